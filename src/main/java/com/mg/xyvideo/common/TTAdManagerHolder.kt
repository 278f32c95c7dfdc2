package com.mg.xyvideo.common

import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk

/**
 * The CSJ ad SDK's manager.
 */
object TTAdManagerHolder {
    @JvmStatic
    fun get(): TTAdManager = TTAdSdk.getAdManager()
}
