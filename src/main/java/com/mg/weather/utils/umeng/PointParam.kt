/*
 * Each function builds its pair afresh at every call, so page, user id and app details reflect the
 * moment an event is built. Only launchId is fixed: it is drawn once when the object is first
 * used. All events of one process share it, and a restart gets a new one.
 */
package com.mg.weather.utils.umeng

import com.erongdu.wireless.tools.utils.ActivityStackManager
import com.mg.global.application
import com.mg.xyvideo.module.login.UserInfoStore
import com.mg.xyvideo.utils.AndroidUtils
import java.util.UUID

/**
 * The pairs every analytics event carries.
 */
object PointParam {
    /** This run of the app. */
    private val launchId = UUID.randomUUID().toString()

    fun launchParam(): Pair<String, Any> = Pair("launch_id", launchId)

    /** The screen in front. */
    fun pageParam(): Pair<String, Any> =
        Pair("page", ActivityStackManager.currentActivity()?.javaClass?.simpleName ?: "")

    fun deviceParam(): Pair<String, Any> = Pair("device_id", AndroidUtils.getDeviceId(application.appContext, true))

    fun channelParam(): Pair<String, Any> = Pair("channel", AndroidUtils.getChannel(application.appContext))

    fun userIdParam(): Pair<String, Any> = Pair("user_id", UserInfoStore.getId())

    fun versionParam(): Pair<String, Any> = Pair("version", AndroidUtils.getAppVersion(application.appContext))
}
