/*
 * Shows an app-served splash ad described by an ADRec. show() loads imgPath into imageView with
 * Glide, reports the show for positionId and calls presentCallback. The click listener set in init
 * reports the click, opens WebViewAct with the record's url and title, then calls clickCallback.
 * failCallback and dismissCallback are never invoked here.
 */
package com.mg.xyvideo.module.common

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.mg.weather.utils.umeng.UmengPointClick
import com.mg.xyvideo.module.common.data.ADRec
import com.mg.xyvideo.webview.WebViewAct

class SelfSplashAD(
    val act: Activity,
    val imageView: ImageView,
    val adRec: ADRec?,
        ) : ISplashAD {
    override var presentCallback: (() -> Unit)? = null
    override var failCallback: (() -> Unit)? = null
    override var clickCallback: (() -> Unit)? = null
    override var dismissCallback: (() -> Unit)? = null

    init {
    // The listener is attached at construction, so clicks are handled even before show() is
    // called.
    imageView.setOnClickListener(object :View.OnClickListener{
        override fun onClick(v: View?) {
            adRec?.positionId?.let { UmengPointClick.reportAdZoneClick(act,it) }

            act.startActivity(
                WebViewAct.createIntent(
                    act,
                    adRec?.url,
                    adRec?.title,
                    null,
                    null
                )
            )
            clickCallback?.invoke()
        }

    })
    }

    override fun show() {
        // presentCallback fires right after this load request, not after Glide has finished
        // loading the image.
        Glide.with(act).load(adRec?.imgPath).into(imageView)
        adRec?.positionId?.let { UmengPointClick.reportAdZoneShow(act,it) }
        presentCallback?.invoke()
    }
}
