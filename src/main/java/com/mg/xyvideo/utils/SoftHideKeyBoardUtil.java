/*
 * Resizes an activity's first content child to the part of the window the soft keyboard leaves
 * visible, checking again on each global layout pass. The layout listener holds the instance, so
 * attach needs no reference kept. usableHeight remembers the last visible bottom, so an unchanged
 * frame requests no layout.
 */
package com.mg.xyvideo.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Keeps a full-screen activity's content above the soft keyboard: the content is resized to the
 * part of the window the keyboard leaves visible.
 */
public class SoftHideKeyBoardUtil {
    private final View content;
    private final FrameLayout.LayoutParams params;
    private int usableHeight;

    public static void attach(Activity activity) {
        new SoftHideKeyBoardUtil(activity);
    }

    private SoftHideKeyBoardUtil(Activity activity) {
        FrameLayout frame = activity.findViewById(android.R.id.content);
        content = frame.getChildAt(0);
        params = (FrameLayout.LayoutParams) content.getLayoutParams();
        content.getViewTreeObserver().addOnGlobalLayoutListener(this::resize);
    }

    private void resize() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int height = visible.bottom;
        if (height != usableHeight && height > 0) {
            int full = content.getRootView().getHeight();
            // The keyboard counts as shown when it hides more than a quarter of the root height.
            // Example: root 2000 with visible bottom 1200 hides 800 > 500, so the height becomes
            // 1200; with bottom 1900 it hides 100, so MATCH_PARENT.
            params.height = full - height > full / 4 ? height : FrameLayout.LayoutParams.MATCH_PARENT;
            content.requestLayout();
            usableHeight = height;
        }
    }
}
