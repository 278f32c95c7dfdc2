package com.mg.xyvideo.views.player;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Pages a RecyclerView one full-screen item at a time and tells the listener which page was left
 * and which came to rest (the page in view as soon as it is laid out, and again after the whole
 * list changed).
 */
public class RecyclerVideoPlayManager extends LinearLayoutManager {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener listener;
    private int lastPosition = RecyclerView.NO_POSITION;

    public RecyclerVideoPlayManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (lastPosition == RecyclerView.NO_POSITION && getChildCount() > 0) {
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
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            View snap = snapHelper.findSnapView(this);
            if (snap != null) {
                int position = getPosition(snap);
                if (position != lastPosition) {
                    if (listener != null && lastPosition != RecyclerView.NO_POSITION) {
                        listener.onPageRelease(position > lastPosition, lastPosition);
                    }
                    select(position);
                }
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
