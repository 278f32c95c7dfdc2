/*
 * A FrameLayout that lets a ViewDragHelper drag any child to the right. Touches go through the
 * helper both for interception and for handling. On release the child settles either at the right
 * edge or back at 0, and computeScroll keeps redrawing until that settle ends. The listener is
 * called at release time, before the slide-out finishes.
 */
package com.mg.xyvideo.views;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A layout whose child can be dragged to the right: released past a third of the width it slides
 * out and the listener hears it, otherwise it slides back.
 */
public class SlideRightViewDragHelper extends FrameLayout {
    private final ViewDragHelper dragHelper;
    private OnReleasedListener onReleasedListener;

    public interface OnReleasedListener {
        void onReleased();
    }

    public SlideRightViewDragHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Any child under the finger can be captured; no child is singled out.
                return true;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps the left edge at 0 or more, so the child only moves right. Vertical
                // position stays at the callback's default of 0.
                return Math.max(0, left);
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getWidth();
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                // Example: width 900 gives a threshold of 300. Released at left 301, the child
                // slides to 900 and the listener runs; released at 300, it slides back to 0.
                if (child.getLeft() > getWidth() / 3) {
                    dragHelper.settleCapturedViewAt(getWidth(), child.getTop());
                    if (onReleasedListener != null) {
                        onReleasedListener.onReleased();
                    }
                } else {
                    dragHelper.settleCapturedViewAt(0, child.getTop());
                }
                invalidate();
            }
        });
    }

    public void setOnReleasedListener(OnReleasedListener onReleasedListener) {
        this.onReleasedListener = onReleasedListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame advances the settle; the view keeps invalidating until the helper reports the
        // motion is done.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }
}
