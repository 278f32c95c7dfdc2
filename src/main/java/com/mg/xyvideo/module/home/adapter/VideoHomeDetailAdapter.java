/*
 * Binds the home detail screen's mixed list: the constructor maps each item type to a layout, and
 * convert fills the row for that type. Ad rows go through bindAd, which either loads an SDK ad
 * into the row's container through Advertisement.loadAd and a shared TTAdNative, or shows the ad's
 * image with a click that opens the ad. Views of loaded SDK ads are kept in adViews so destroyAds
 * can detach them. resumeAds rebinds every ad row, and releaseAdNative drops the loader so the
 * next SDK ad row creates a new one.
 */
package com.mg.xyvideo.module.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mg.xyvideo.R;
import com.mg.xyvideo.common.TTAdManagerHolder;
import com.mg.xyvideo.common.ad.Advertisement;
import com.mg.xyvideo.common.ad.helper.AdSelfHelper;
import com.mg.xyvideo.module.comment.CommentRows;
import com.mg.xyvideo.module.common.data.ADRec25;
import com.mg.xyvideo.module.home.data.VideoBean;
import com.mg.xyvideo.module.home.data.VideoMultipleItem;
import com.mg.xyvideo.utils.binding.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The home detail's lists: related videos (2), the load-more row (3), ads (8); comments (4), the
 * no-comment row (5) and the comments' header with their order (7). An SDK ad (ad type "2") is
 * loaded into its row; the app's own ads show their image and open their page.
 */
public class VideoHomeDetailAdapter extends BaseMultiItemQuickAdapter<VideoMultipleItem, BaseViewHolder> {
    private final Context context;
    /**
     * Created by the first SDK ad row bound and reused by later ones until releaseAdNative clears
     * it.
     */
    private TTAdNative adNative;
    /**
     * Grows by one for each SDK ad that loads; only destroyAds empties it.
     */
    private final List<View> adViews = new ArrayList<>();

    public VideoHomeDetailAdapter(Context context, List<VideoMultipleItem> data) {
        super(data);
        this.context = context;
        addItemType(2, R.layout.item_home_detail_video);
        addItemType(3, R.layout.item_home_load_more);
        addItemType(4, R.layout.item_comment);
        addItemType(5, R.layout.item_comment_empty);
        addItemType(7, R.layout.item_comment_header);
        addItemType(8, R.layout.item_home_ad);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoMultipleItem item) {
        switch (item.getItemType()) {
            case 2: {
                VideoBean video = item.getmVideoBean();
                helper.setText(R.id.tv_title, video.getTitle())
                        .setText(R.id.tv_author, video.getVideoAuthor())
                        .setText(R.id.tv_watch, StringUtils.formatCount(video.getWatchCount()));
                Glide.with(context).load(video.getBsyImgUrl()).into((ImageView) helper.getView(R.id.iv_cover));
                break;
            }
            case 3:
                // Resets the load-more row to idle with the progress bar gone and the button
                // showing the load-more text, whatever an earlier bind left there.
                helper.setGone(R.id.pb_progressbar, false).setVisible(R.id.view_load, true)
                        .setText(R.id.load_more_btn, R.string.load_more);
                break;
            case 4:
                CommentRows.bind(helper, item.getmCommentBean());
                // Only the heart gets a click listener here; unlike CommentAdapter, the row itself
                // gets none.
                helper.setText(R.id.tv_reply_num, context.getString(R.string.reply_count, item.getmCommentBean().getReplyNum()))
                        .addOnClickListener(R.id.iv_like);
                break;
            case 7: {
                // The header reads the comment order from its VideoBean's videoType. -1 hides the
                // sort control, 10 shows oldest, 20 newest and anything else hot; for example, 30
                // (CommentType.DEFAULT_TYPE) shows hot.
                int sortType = item.getmVideoBean().getVideoType();
                helper.setGone(R.id.layout_sort, sortType != -1)
                        .setText(R.id.tv_sort, sortType == 10 ? R.string.sort_oldest
                                : sortType == 20 ? R.string.sort_newest : R.string.sort_hot)
                        .addOnClickListener(R.id.layout_sort);
                break;
            }
            case 8:
                // An ad row carries its ADRec25 on the item's VideoBean.
                bindAd(helper, item.getmVideoBean().getmAdRec25());
                break;
        }
    }

    private void bindAd(BaseViewHolder helper, ADRec25 adRec25) {
        FrameLayout container = helper.getView(R.id.fl_home_ad);
        // Emptying the container first keeps a rebound row from stacking a new ad on top of the
        // old one.
        container.removeAllViews();
        // Ad type "2" means an SDK ad. Anything else, null included, is handled as the app's own
        // image ad.
        if ("2".equals(adRec25.getAdType())) {
            if (adNative == null) {
                adNative = TTAdManagerHolder.get().createAdNative(context);
            }
            // The listener adds only the first loaded ad's view; a failure or an empty result
            // leaves the container empty.
            Advertisement.loadAd(context, adRec25.getAdId(), adRec25.getPositionId(), adNative, 1, 0,
                    new Advertisement.AdGetListener() {
                        @Override
                        public void onAdLoaded(List<VideoBean> ads) {
                            if (!ads.isEmpty()) {
                                // The loaded item's ad object must be a TTDrawFeedAd, or this cast
                                // throws.
                                View adView = ((TTDrawFeedAd) ads.get(0).getAdObject()).getAdView();
                                adViews.add(adView);
                                container.addView(adView);
                            }
                        }

                        @Override
                        public void onAdFailed() {
                        }
                    });
        } else {
            ImageView image = new ImageView(context);
            container.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(context).load(adRec25.getImgPath()).into(image);
            // The click is set on the container and needs context to be an Activity, or the cast
            // throws.
            container.setOnClickListener(v -> AdSelfHelper.INSTANCE.openAd((Activity) context, adRec25));
        }
        // Both kinds of ad row show the advert's title.
        helper.setText(R.id.tv_ad_title, adRec25.getTitle());
    }

    /** Shows the ad rows again, loading their ads anew. */
    public void resumeAds() {
        // notifyItemChanged makes convert run again for each ad row, so each one goes back through
        // bindAd.
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getItemType() == 8) {
                notifyItemChanged(i);
            }
        }
    }

    /** Takes the loaded ads out of their rows. */
    public void destroyAds() {
        for (View adView : adViews) {
            // Views already detached are skipped; the list is emptied either way.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
        }
        adViews.clear();
    }

    public void releaseAdNative() {
        // The next SDK ad row bound after this creates a new TTAdNative.
        adNative = null;
    }
}
