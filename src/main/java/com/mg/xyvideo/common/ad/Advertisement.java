/*
 * Shows splash-style ads from three ad SDKs and loads draw-feed ads as list items. Each show
 * method wraps the given ids in the matching ISplashAD and passes it to show. show forwards
 * present, fail and dismiss to one AdListener, along with the caller's code, and then starts the
 * ad. loadAd asks the CSJ ad SDK for a batch of draw-feed ads and hands them back as VideoBean
 * items through AdGetListener.
 */
package com.mg.xyvideo.common.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.mg.weather.utils.umeng.UmengPointClick;
import com.mg.xyvideo.module.common.BDSplashAD;
import com.mg.xyvideo.module.common.GDTSplashAD;
import com.mg.xyvideo.module.common.ISplashAD;
import com.mg.xyvideo.module.common.TTADSplash;
import com.mg.xyvideo.module.home.data.VideoBean;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * The ads of the screens: splash-style ads of one SDK shown in a container, and draw-feed ads
 * loaded as video list items.
 */
public class Advertisement {

    /**
     * Each callback gets back the code passed to the show method, so one listener serving several
     * ads can tell which one reported. onAdPresent also gets the container and skip view given at
     * show time.
     */
    public interface AdListener {
        void onAdPresent(int code, ViewGroup adContainer, TextView skipView);

        void onAdError(int code);

        void onAdClosed(int code);
    }

    /**
     * onAdFailed answers an SDK error and carries no detail. onAdLoaded answers a successful load,
     * possibly with an empty list.
     */
    public interface AdGetListener {
        void onAdLoaded(List<VideoBean> ads);

        void onAdFailed();
    }

    /** Shows a GDT (Tencent) ad; code is handed back to the listener. */
    public static void showGdtAd(Activity act, String adId, String positionId, int code, ViewGroup container,
                                 AdListener listener, TextView skipView) {
        show(new GDTSplashAD(act, container, adId, positionId, 1000), code, container, listener, skipView);
    }

    /** Shows a Baidu ad. */
    public static void showBaiduAd(Activity act, String adId, String positionId, int code, ViewGroup container,
                                   AdListener listener, TextView skipView) {
        show(new BDSplashAD(act, container, adId, positionId), code, container, listener, skipView);
    }

    /** Shows a CSJ ad through adNative. */
    public static void showTTAd(Activity act, String adId, String positionId, TTAdNative adNative, int code,
                                ViewGroup container, TextView skipView, boolean fullScreen, AdListener listener,
                                ViewGroup skipContainer) {
        show(new TTADSplash(act, container, adNative, adId, positionId), code, container, listener, skipView);
    }

    /**
     * All three callbacks are set before show is called, so they are in place when the ad starts.
     * Each lambda returns Unit.INSTANCE because the callbacks are Kotlin functions returning Unit.
     */
    private static void show(ISplashAD ad, int code, ViewGroup container, AdListener listener, TextView skipView) {
        ad.setPresentCallback(() -> {
            listener.onAdPresent(code, container, skipView);
            return Unit.INSTANCE;
        });
        ad.setFailCallback(() -> {
            listener.onAdError(code);
            return Unit.INSTANCE;
        });
        ad.setDismissCallback(() -> {
            listener.onAdClosed(code);
            return Unit.INSTANCE;
        });
        ad.show();
    }

    /**
     * Loads count draw-feed ads of the CSJ ad id as video items (ad = true), each reporting its
     * zone show.
     */
    public static void loadAd(Context context, String adId, String positionId, TTAdNative adNative, int count,
                              int type, AdGetListener listener) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setAdCount(count)
                .build();
        adNative.loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int errorCode, String message) {
                listener.onAdFailed();
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                // A null ad list from the SDK becomes an empty list, so onAdLoaded never receives
                // null.
                List<VideoBean> videos = new ArrayList<>();
                if (ads != null) {
                    for (TTDrawFeedAd ad : ads) {
                        VideoBean video = new VideoBean();
                        video.setAd(true);
                        video.setmAdId(adId);
                        video.setAdObject(ad);
                        videos.add(video);
                        // The zone show is reported once per ad built, so a batch of three ads
                        // reports three shows. With no positionId, nothing is reported.
                        if (positionId != null) {
                            UmengPointClick.INSTANCE.reportAdZoneShow(context, positionId);
                        }
                    }
                }
                listener.onAdLoaded(videos);
            }
        });
    }
}
