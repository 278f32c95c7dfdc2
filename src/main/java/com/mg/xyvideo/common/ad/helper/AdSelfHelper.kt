package com.mg.xyvideo.common.ad.helper

import android.app.Activity
import com.mg.weather.utils.umeng.UmengPointClick
import com.mg.xyvideo.module.common.data.ADRec25
import com.mg.xyvideo.webview.WebViewAct

/**
 * The app's own ads: a page opened in the web screen.
 */
object AdSelfHelper {

    fun openAd(activity: Activity, adRec25: ADRec25) {
        adRec25.positionId?.let { UmengPointClick.reportAdZoneClick(activity, it) }
        activity.startActivity(WebViewAct.createIntent(activity, adRec25.url, adRec25.title, null, null))
    }
}
