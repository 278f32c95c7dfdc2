/*
 * A JzvdStd player with its own layout, which holds a no-network cover and an ad slot. The detail
 * screen wires it up through setters and bindVideo. Base state callbacks run first and are then
 * passed to the VideoPlayController. A finished video asks the screen for the next queued one.
 * Entries flagged as ads show a loaded draw-feed ad over the player, and its close button hands
 * the entry back to the screen. onActivityDestroy drops both callbacks, so later events reach
 * neither.
 */
package com.mg.xyvideo.views.player;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.mg.xyvideo.R;
import com.mg.xyvideo.common.TTAdManagerHolder;
import com.mg.xyvideo.common.ad.Advertisement;
import com.mg.xyvideo.event.EventHomeViewFullScreen;
import com.mg.xyvideo.module.home.ActivityHomeVideoDetail;
import com.mg.xyvideo.module.home.data.VideoBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import cn.jzvd.JzvdStd;

/**
 * The home video detail's player: the standard player with the no-network tip over it. It tells
 * its controller when a video starts, completes or is reset, plays the detail screen's next
 * queued video after one completes, and announces full screen. An ad entry of the queue shows its
 * ad over the player; closing the ad hands the entry back to the screen, which plays its video.
 */
public class VideoHomePlayer extends JzvdStd {
    public View noWifiLayout;
    private ViewGroup adLayout;
    private VideoPlayController mController;
    private ActivityHomeVideoDetail mActivityHomeVideoDetail;
    private Activity activity;
    private VideoBean detailVideoBean;
    private String videoType;
    private String from;
    private boolean isVideoDetail;
    private int source;
    /**
     * Set on the first playing state after bindVideo, so onStart fires once per bound video even
     * when playback pauses and resumes.
     */
    private boolean started;

    public VideoHomePlayer(Context context) {
        super(context);
    }

    public VideoHomePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_video_home_player;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        noWifiLayout = findViewById(R.id.bg_no_wifi);
        adLayout = findViewById(R.id.fl_ad);
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setmActivityHomeVideoDetail(ActivityHomeVideoDetail activityHomeVideoDetail) {
        this.mActivityHomeVideoDetail = activityHomeVideoDetail;
    }

    public void setmController(VideoPlayController controller) {
        this.mController = controller;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setIsVideoDetail(boolean isVideoDetail) {
        this.isVideoDetail = isVideoDetail;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /** The position (ms) to start the next play at. */
    public void setDuration(long position) {
        // Stored in the base player's seekToInAdvance, which is read when playback next starts.
        // The value is a start position, not a length.
        seekToInAdvance = position;
    }

    /** The video to play: its cover shows until it plays. */
    public void bindVideo(VideoBean videoBean, int position) {
        detailVideoBean = videoBean;
        started = false;
        Glide.with(this).load(videoBean.getBsyImgUrl()).into(thumbImageView);
        // The overlay shows only for ad entries and is hidden otherwise, so a reused player
        // doesn't keep an earlier entry's ad.
        adLayout.setVisibility(videoBean.isChangeAd() ? VISIBLE : GONE);
        if (videoBean.isChangeAd()) {
            showAd(videoBean, position);
        }
    }

    private void showAd(VideoBean entry, int position) {
        ViewGroup slot = findViewById(R.id.fl_home_ad);
        // Emptied first so an earlier entry's ad view is not left in the slot.
        slot.removeAllViews();
        findViewById(R.id.btn_close_ad).setOnClickListener(v -> {
            if (mActivityHomeVideoDetail != null) {
                // The screen receives the entry, its position and the overlay; the player leaves
                // the overlay's visibility unchanged.
                mActivityHomeVideoDetail.onAdSkipped(entry, position, adLayout);
            }
        });
        Advertisement.loadAd(getContext(), entry.getmAdRec25().getAdId(), entry.getmAdRec25().getPositionId(),
                TTAdManagerHolder.get().createAdNative(getContext()), 1, 0, new Advertisement.AdGetListener() {
                    @Override
                    public void onAdLoaded(List<VideoBean> ads) {
                        if (!ads.isEmpty()) {
                            // Only the first returned entry's ad object, cast to TTDrawFeedAd,
                            // goes into the slot. An empty result or a failure leaves the slot
                            // empty.
                            slot.addView(((TTDrawFeedAd) ads.get(0).getAdObject()).getAdView());
                        }
                    }

                    @Override
                    public void onAdFailed() {
                    }
                });
    }

    public VideoBean getDetailVideoBean() {
        return detailVideoBean;
    }

    public void onActivityResume() {
        // Raises the no-network cover above its siblings again after resume.
        noWifiLayout.bringToFront();
    }

    public void onActivityDestroy() {
        mController = null;
        mActivityHomeVideoDetail = null;
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // Needs both a controller and a bound video; if either is missing, the start goes
        // unreported.
        if (!started && mController != null && detailVideoBean != null) {
            started = true;
            mController.onStart(detailVideoBean);
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (mController != null) {
            mController.onComplete();
        }
        if (mActivityHomeVideoDetail != null) {
            // Each completion takes one video from the screen and plays it from position 0. A null
            // result ends playback there.
            VideoBean next = mActivityHomeVideoDetail.pollNextVideo();
            if (next != null) {
                mActivityHomeVideoDetail.playFromPosition(next, 0, 0);
            }
        }
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        if (mController != null) {
            mController.changeUiToNormal();
        }
    }

    @Override
    public void changeUiToPreparing() {
        super.changeUiToPreparing();
        if (mController != null) {
            mController.changeUiToPreparing();
        }
    }

    @Override
    public void reset() {
        super.reset();
        if (mController != null) {
            mController.reset();
        }
    }

    @Override
    public void onClick(View v) {
        // On the normal (not full) screen, back goes to the controller instead of the base player.
        // In full screen, or with no controller, the base handling runs.
        if (v.getId() == R.id.back && screen == SCREEN_NORMAL && mController != null) {
            mController.onBack();
            return;
        }
        super.onClick(v);
    }

    @Override
    public void gotoScreenFullscreen() {
        super.gotoScreenFullscreen();
        // Posted after the base switch: true when entering full screen, false on the way back.
        EventBus.getDefault().post(new EventHomeViewFullScreen(true));
    }

    @Override
    public void gotoScreenNormal() {
        super.gotoScreenNormal();
        EventBus.getDefault().post(new EventHomeViewFullScreen(false));
    }
}
