/*
 * Holds the event-type names of the app's own statistics and sends each report to the backend.
 * report stamps the type onto the given BuryingPointSub and queues it through the common service
 * without waiting. reportAdverts sends one ad-zone show report per advert that has a position id.
 */
package com.mg.xyvideo.utils.statistics

import com.erongdu.wireless.network.entity.HttpResult
import com.mg.phonecall.utils.statistics.BuryingPointSub
import com.mg.xyvideo.module.common.data.ADRec25
import com.mg.xyvideo.network.RDClient
import com.mg.xyvideo.network.RequestCallBack
import com.mg.xyvideo.network.api.CommonService
import retrofit2.Call
import retrofit2.Response

/**
 * The app's own statistics: each report goes to the backend with its event type.
 */
object BuryingPoint {
    /**
     * Event-type strings written into the report's eventType; callers pass one of these to report.
     */
    const val APP_START = "app_start"
    const val APP_END = "app_end"
    const val ICON_CLICK = "icon_click"
    const val VIDEO_INDEX = "xy_index"
    const val VIDEO_CATEGORY = "xy_category"
    const val VIDEO_RUN = "xy_video_run"
    const val VIDEO_DETAIL = "xy_video_detail"
    const val VIDEO_PRAISE = "xy_video_praise"
    const val VIDEO_COLLECT = "xy_video_collect"
    const val VIDEO_UNLIKE = "xy_video_unlike"
    const val VIDEO_COMMENT = "xy_video_comment"
    const val SMALL_VIDEO_PLAY = "smallv_play"
    const val SMALL_VIDEO_PRAISE = "smallv_praise"
    const val SMALL_VIDEO_COLLECT = "smallv_collect"
    const val SMALL_VIDEO_UNLIKE = "smallv_unlike"
    const val SMALL_VIDEO_COMMENT = "smallv_comment"
    const val SHARE_CLICK = "share_click"
    const val SHARE_WAY = "share_way"
    const val WIFI_CLICK = "wifi_click"
    const val VIDEO_PLAY_OVER = "xy_video_playover"
    const val AD_ZONE_SHOW = "ad_zone_show"
    const val AD_ZONE_CLICK = "ad_zone_click"

    fun report(buryingPointSub: BuryingPointSub, eventType: String) {
        // The caller's object is changed in place, so reusing one object for several reports
        // leaves it holding the last type.
        buryingPointSub.eventType = eventType
        RDClient.getService(CommonService::class.java).report(buryingPointSub)
            .enqueue(object : RequestCallBack<HttpResult<String>>() {
                // Success needs no handling; the backend's answer is not read.
                override fun onSuccess(call: Call<HttpResult<String>>, response: Response<HttpResult<String>>) {
                }
            })
    }

    /** Reports the zone show of each advert placed in a list. */
    fun reportAdverts(adverts: List<ADRec25>) {
        // Adverts with a null positionId are dropped. For example, three adverts where one lacks
        // an id send two reports.
        adverts.mapNotNull { it.positionId }.forEach {
            report(BuryingPointSub().apply { adZoneId = it }, AD_ZONE_SHOW)
        }
    }
}
