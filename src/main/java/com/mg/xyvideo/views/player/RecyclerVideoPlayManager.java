package com.mg.xyvideo.views.player;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Pages a RecyclerView one full-screen item at a time and tells the listener which page was left
 * (as its view leaves the list, while it is still attached: the first child when moving on, the
 * second when moving back) and which came to rest (the page in view as soon as it is laid out,
 * and again after the whole list changed, unless a scroll to another page is on its way then).
 */
public class RecyclerVideoPlayManager extends LinearLayoutManager {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener listener;
    private int lastPosition = RecyclerView.NO_POSITION;
    private int drift;
    private int scrollTarget = RecyclerView.NO_POSITION;
    private boolean scrolling;

    private final RecyclerView.OnChildAttachStateChangeListener detachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            if (listener != null && lastPosition != RecyclerView.NO_POSITION && getPosition(view) == lastPosition) {
                listener.onPageRelease(drift >= 0, lastPosition);
            }
        }
    };

    public RecyclerVideoPlayManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Pages change without animation: a view kept for an animation would take a page's child index.
        view.setItemAnimator(null);
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(detachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeOnChildAttachStateChangeListener(detachListener);
        super.onDetachedFromWindow(view, recycler);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        scrollTarget = position;
        super.smoothScrollToPosition(recyclerView, state, position);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (lastPosition == RecyclerView.NO_POSITION && getChildCount() > 0
                && (!isSmoothScrolling() && !scrolling || getPosition(getChildAt(0)) == scrollTarget)) {
            select(getPosition(getChildAt(0)));
        }
    }

    @Override
    public void onItemsChanged(RecyclerView recyclerView) {
        super.onItemsChanged(recyclerView);
        lastPosition = RecyclerView.NO_POSITION;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        scrolling = state != RecyclerView.SCROLL_STATE_IDLE;
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            View snap = snapHelper.findSnapView(this);
            // A scroll can stop short of a page; the snap that follows brings it to rest.
            if (snap != null && getPosition(snap) != lastPosition && snapHelper.calculateDistanceToFinalSnap(this, snap)[1] == 0) {
                select(getPosition(snap));
            }
        }
    }

    private void select(int position) {
        lastPosition = position;
        if (listener != null) {
            listener.onPageSelected(position, position == getItemCount() - 1);
        }
    }
}
