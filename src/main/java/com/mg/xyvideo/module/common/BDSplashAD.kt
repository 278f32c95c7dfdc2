/*
 * Wraps the SplashAd class from com.baidu.mobads behind ISplashAD. show() constructs a SplashAd in
 * container, and the SDK then drives splashLpCloseListener. That listener logs each event, reports
 * show and click for posId through UmengPointClick, and forwards present, fail, click and dismiss
 * to the optional callbacks. Callbacks are read only when an event fires, so they should be set
 * before show() to catch early events.
 */
package com.mg.xyvideo.module.common

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.baidu.mobads.SplashAd
import com.baidu.mobads.SplashLpCloseListener
import com.baidu.mobads.component.XAdView
import com.mg.global.BaiduConstant
import com.mg.weather.utils.umeng.UmengPointClick
import com.wittyneko.base.utils.d

class BDSplashAD(
    val act: Activity,
    val container: ViewGroup,
    val adId: String?,
    val posId:String?
) :
    ISplashAD {

    override var presentCallback: (() -> Unit)? = null
    override var failCallback: (() -> Unit)? = null
    override var clickCallback: (() -> Unit)? = null
    override var dismissCallback: (() -> Unit)? = null

    /**
     * Landing-page close (onLpClosed) is only logged and reaches no callback.
     */
    private val splashLpCloseListener = object : SplashLpCloseListener {
        override fun onAdFailed(reason: String?) {
            "splashLpCloseListener ---->onAdFailed ${reason} ".d()
            failCallback?.invoke()
        }

        override fun onAdDismissed() {
            "splashLpCloseListener ---->onAdDismissed  ".d()
            dismissCallback?.invoke()
        }

        override fun onAdPresent() {
            "splashLpCloseListener ---->onAdPresent  ".d()
            // posId is optional; without it nothing is reported, but the callback below still
            // runs.
            posId?.let {
                UmengPointClick.reportAdZoneShow(act,posId)
            }
            presentCallback?.invoke()

            // 隐藏百度开屏广告视图中除图片外的子视图
            val count  = container.childCount
            for (i in 0 until count){

                if (container.getChildAt(i) is XAdView) {
                    val xAdView = container.getChildAt(i) as XAdView
                    for (j in 0 until xAdView.childCount) {

                        val child = xAdView.getChildAt(j)
                        if (child !is ImageView&& child!=null) {
                            child.visibility = View.INVISIBLE
                        }
                    }
                }
            }
        }

        override fun onAdClick() {
            "splashLpCloseListener ---->onAdClick  ".d()
            posId?.let {
                UmengPointClick.reportAdZoneClick(act,posId)
            }
            clickCallback?.invoke()
        }

        override fun onLpClosed() {
            "splashLpCloseListener ---->onLpClosed  ".d()
        }
    }


    override fun show() {
        // The SplashAd object is not stored; a null adId falls back to BaiduConstant.defaultAdId.
        SplashAd(act, container, splashLpCloseListener, adId?:BaiduConstant.defaultAdId, true)
    }
}
