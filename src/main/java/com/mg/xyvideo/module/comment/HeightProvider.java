/*
 * Measures the soft keyboard's height with a zero-width, full-height popup set to adjust-resize.
 * Each global layout of its view compares the visible frame's bottom with the tallest bottom seen
 * so far. Callers attach a listener with setHeightListener and call init, which shows the popup
 * once the activity's decor view has a window token. Until it is showing, no layouts happen and
 * nothing is measured.
 */
package com.mg.xyvideo.module.comment;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Measures the soft keyboard's height: an invisible full-height popup that the keyboard resizes;
 * the listener hears each new height (0 when the keyboard hides).
 */
public class HeightProvider extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {
    private final Activity activity;
    private final View rootView;
    private HeightListener listener;
    private int heightMax;
    private int lastHeight;

    public interface HeightListener {
        void onHeightChanged(int height);
    }

    public HeightProvider(Activity activity) {
        super(activity);
        this.activity = activity;
        rootView = new View(activity);
        setContentView(rootView);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        setBackgroundDrawable(new ColorDrawable(0));
        // Zero width gives the popup no area on screen, while the MATCH_PARENT height lets it span
        // the window that the keyboard resizes.
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    }

    public HeightProvider init() {
        if (!isShowing()) {
            View decor = activity.getWindow().getDecorView();
            // Posting waits for the decor view to be attached. Showing without a window token
            // would throw, and init may run twice before the post does, so both checks are
            // repeated inside.
            decor.post(() -> {
                if (!isShowing() && decor.getWindowToken() != null) {
                    showAtLocation(decor, Gravity.NO_GRAVITY, 0, 0);
                }
            });
        }
        return this;
    }

    public HeightProvider setHeightListener(HeightListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        // heightMax is the largest bottom seen, taken as the bottom with the keyboard hidden. For
        // example, bottom 2000 gives height 0, and a later bottom of 1200 gives 800.
        heightMax = Math.max(heightMax, rect.bottom);
        int keyboardHeight = heightMax - rect.bottom;
        // lastHeight only moves while a listener is set, so a change seen before setHeightListener
        // is still reported on the next layout.
        if (keyboardHeight != lastHeight && listener != null) {
            lastHeight = keyboardHeight;
            listener.onHeightChanged(keyboardHeight);
        }
    }
}
