/*
 * Sends named events with JSON properties through the shared SensorsDataAPI instance. Each public
 * function fills one JSONObject and passes it to track.
 */
package com.mg.xyvideo.common

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * Sensors analytics events.
 */
object SensorsUtils {

    fun trackGatherClick(gatherId: String, gatherTitle: String, source: String, position: String) {
        track("GatherClick", JSONObject()
            .put("gather_id", gatherId)
            .put("gather_title", gatherTitle)
            .put("source", source)
            .put("position", position))
    }

    /**
     * A null gatherTitle is sent as an empty string. JSONObject.put with a null value removes the
     * key instead of storing it, which would drop gather_title from the event.
     */
    fun trackVideoPlay(videoId: String, source: String, position: String, catName: String, isAuto: Boolean,
                       gatherId: String, gatherTitle: String?, isGather: Boolean) {
        track("VideoPlay", JSONObject()
            .put("video_id", videoId)
            .put("source", source)
            .put("position", position)
            .put("cat_name", catName)
            .put("is_auto", isAuto)
            .put("gather_id", gatherId)
            .put("gather_title", gatherTitle ?: "")
            .put("is_gather", isGather))
    }

    private fun track(event: String, properties: JSONObject) {
        SensorsDataAPI.sharedInstance().track(event, properties)
    }
}
