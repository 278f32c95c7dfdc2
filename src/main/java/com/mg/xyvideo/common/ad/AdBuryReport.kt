/*
 * Reports an ad's download or install state to Umeng by passing an integer event code to the
 * matching UmengPointClick tracking call.
 */
package com.mg.xyvideo.common.ad

import android.content.Context
import com.mg.xyvideo.module.common.data.ADRec25
import com.mg.xyvideo.utils.umeng.UmengPointClick

/**
 * Description 广告埋点统计
 */
object AdBuryReport {
    @JvmOverloads
    fun report(context: Context, type: Int, adRec: ADRec25, finish: Boolean = false) {
        // Ads with a null or empty positionId are never reported, whatever the type.
        if (adRec.positionId.isNullOrEmpty()) return
        // Codes 0 to 6 each map to one Umeng event, and any other code is silently ignored; finish
        // is passed on only for code 6.
        when (type) {
            0 -> {
                UmengPointClick.buryOpen(context, adRec)
            }
            1 -> {
                UmengPointClick.buryNotDownload(context, adRec)
            }
            2 -> {
                UmengPointClick.buryNotInstall(context, adRec)
            }
            3 -> {
                UmengPointClick.buryDownloading(context, adRec)
            }
            4 -> {
                UmengPointClick.buryInstalling(context, adRec)
            }
            5 -> {
                UmengPointClick.buryInstalled(context, adRec)
            }
            6 -> {
                UmengPointClick.buryFinish(context, adRec, finish)
            }
        }
    }
}
