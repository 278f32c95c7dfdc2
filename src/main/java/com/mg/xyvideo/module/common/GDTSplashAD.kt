/*
 * Wraps SplashAD from com.qq.e.ads behind ISplashAD. show() builds a SplashAD from the app id, the
 * given or default position id and an inline listener, stores it in splashAD, then fetches and
 * shows it into container. Listener events report show and click for posId through UmengPointClick
 * and forward to the optional callbacks, with onNoAD mapped to failCallback.
 */
package com.mg.xyvideo.module.common

import android.app.Activity
import android.view.ViewGroup
import com.mg.global.GTDConstant
import com.mg.weather.utils.umeng.UmengPointClick
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError

class GDTSplashAD(
    val act: Activity,
    val container: ViewGroup,
    val adId: String?,
    val posId:String?,
    val fetchDelay: Int = 1000
) :
    ISplashAD {

    override var presentCallback: (() -> Unit)? = null
    override var failCallback: (() -> Unit)? = null
    override var clickCallback: (() -> Unit)? = null
    override var dismissCallback: (() -> Unit)? = null

    /**
     * Assigned only in show(); reading it before show() throws
     * UninitializedPropertyAccessException.
     */
    lateinit var splashAD: SplashAD


    override fun show() {
        splashAD = SplashAD(
            act,
            container,
            GTDConstant.appId,
            adId?:GTDConstant.defaultPositionId,
            object : SplashADListener {
                override fun onADDismissed() {
                    dismissCallback?.invoke()
                }

                override fun onADPresent() {
                 posId?.let {
                     UmengPointClick.reportAdZoneShow(act,posId)
                 }
                    presentCallback?.invoke()
                }

                override fun onADClicked() {
                    posId?.let {
                        UmengPointClick.reportAdZoneClick(act,posId)
                    }
                    clickCallback?.invoke()
                }



                // The AdError detail is dropped, so callers learn only that loading failed.
                override fun onNoAD(adError: AdError?) {
                    failCallback?.invoke()
                }

                // Exposure and countdown ticks are ignored, and no callback fires for them.
                override fun onADExposure() {

                }

                override fun onADTick(millisUntilFinished: Long) {

                }
            },
            fetchDelay
        )

        splashAD.fetchAndShowIn(container)
    }
}
