package com.mg.xyvideo.common

import com.mg.global.sharedBaseInfo
import com.mg.xyvideo.module.common.data.ADRec25

/**
 * Values the screens share while the app runs.
 */
object ConstHelper {

    /** Shows the mobile-data tip before a home video plays. */
    var isMobileDataTipEnabled = true

    /** Home videos played on mobile data after the tip. */
    var mobileDataPlayCount = 0

    /** The self ad offered on the mobile-data tip. */
    var noWifiAd: ADRec25? = null

    private var history: String? = null

    /** The watch history sent with the small-video list requests; at start, the kept one. */
    fun getHistory(): String = history ?: sharedBaseInfo.videoHistory

    fun saveHistory(history: String) {
        this.history = history
    }

    /** The history as it is sent: the ids in order, comma-separated, without empty entries. */
    fun encodeHistory(history: String): String =
        history.split(",").filter { it.isNotBlank() }.joinToString(",")
}
