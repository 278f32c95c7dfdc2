/*
 * Binds each page of the small-video list, choosing per item between the video's own views and an
 * ad container. On an ad page, the draw-feed ad's view is moved into the container. On a video
 * page, Glide loads the cover image.
 */
package com.mg.xyvideo.module.smallvideo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mg.xyvideo.R;
import com.mg.xyvideo.module.home.data.VideoBean;

import java.util.List;

/**
 * The pages of the small-video pager: a video's cover over its player, or a draw-feed ad.
 */
public class SmallVideoDetailAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {
    private final Context context;

    public SmallVideoDetailAdapter(Context context, int layoutResId, List<VideoBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean item) {
        FrameLayout adContainer = helper.getView(R.id.fl_ad);
        // Holders are recycled, so the ad view from the previous page is cleared first.
        adContainer.removeAllViews();
        boolean isAd = item.isAd();
        // setGone(id, true) shows the view and false hides it. A video page shows the player, the
        // cover and the start button, and an ad page shows only the ad container.
        helper.setGone(R.id.video_view, !isAd)
                .setGone(R.id.iv_thumb, !isAd)
                .setGone(R.id.iv_start, !isAd)
                .setGone(R.id.fl_ad, isAd);
        if (isAd) {
            if (item.getAdObject() instanceof TTDrawFeedAd) {
                View adView = ((TTDrawFeedAd) item.getAdObject()).getAdView();
                // A view can have only one parent. An ad view still attached to another recycled
                // page must be detached before it is added here, or addView would throw.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                adContainer.addView(adView);
            }
        } else {
            Glide.with(context).load(item.getBsyImgUrl()).into((ImageView) helper.getView(R.id.iv_thumb));
        }
    }
}
