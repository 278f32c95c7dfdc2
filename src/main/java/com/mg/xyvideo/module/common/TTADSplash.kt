/*
 * Wraps TTAdNative splash loading behind ISplashAD. show() requests an ad for adId or
 * TTADConstant.defaultCodeId, and splashAdListener handles the result. An error, a timeout or a
 * null ad calls failCallback. A loaded ad replaces container's children with its splash view and
 * gets an interaction listener. That listener reports click and show for posId through
 * UmengPointClick and forwards them to the callbacks, while both skip and time-over end in
 * dismissCallback.
 */
package com.mg.xyvideo.module.common

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.mg.global.TTADConstant
import com.mg.weather.utils.umeng.UmengPointClick
import com.wittyneko.base.utils.d

class TTADSplash(
    val act: Activity,
    val container: ViewGroup,
    val ttAdNative: TTAdNative,
    val adId: String?,
    val posId:String?
) : ISplashAD {

    override var presentCallback: (() -> Unit)? = null
    override var failCallback: (() -> Unit)? = null
    override var clickCallback: (() -> Unit)? = null
    override var dismissCallback: (() -> Unit)? = null

    /**
     * Held as a property so each show() passes the same listener; callbacks are read only when
     * events fire.
     */
    val splashAdListener = object : TTAdNative.SplashAdListener {
        override fun onError(code: Int, message: String?) {
            failCallback?.invoke()
        }

        override fun onTimeout() {
            failCallback?.invoke()
        }


        override fun onSplashAdLoad(ad: TTSplashAd?) {
            if (ad == null) {
                failCallback?.invoke()
                return
            }

            val view: View = ad.splashView
            // Clears anything already in container so only the splash view remains.
            container.removeAllViews()
            container.addView(view)

            ad.setNotAllowSdkCountdown()
            ad.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                override fun onAdClicked(view: View, type: Int) {
                    "onAdClicked".d()
                    posId?.let {
                        UmengPointClick.reportAdZoneClick(act,posId)
                    }
                    clickCallback?.invoke()
                }

                override fun onAdShow(view: View, type: Int) {
                    "onAdShow".d()
                    // Unlike the click handler, this runs presentCallback before reporting the
                    // show.
                    presentCallback?.invoke()
                    posId?.let {
                        UmengPointClick.reportAdZoneShow(act,posId)
                    }
                }

                override fun onAdSkip() {
                    "onAdSkip".d()
                  dismissCallback?.invoke()
                }

                override fun onAdTimeOver() {
                    "onAdTimeOver".d()
                    dismissCallback?.invoke()
                }

            })
        }

    }

    override fun show() {
        ttAdNative.loadSplashAd(
            AdSlot.Builder()
                .setCodeId(adId?:TTADConstant.defaultCodeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build(),
            splashAdListener,
            2000
        )

    }
}
