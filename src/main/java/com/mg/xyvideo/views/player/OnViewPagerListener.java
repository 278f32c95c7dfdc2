package com.mg.xyvideo.views.player;

/**
 * The pages of a RecyclerVideoPlayManager: the page left (the one after or before the new one)
 * and the page that came to rest.
 */
public interface OnViewPagerListener {
    void onPageRelease(boolean isNext, int position);

    void onPageSelected(int position, boolean isBottom);
}
