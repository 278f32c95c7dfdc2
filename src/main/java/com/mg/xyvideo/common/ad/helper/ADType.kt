/*
 * Defines compile-time string constants that name ad formats and ad sources, grouped in one
 * stateless object with no logic.
 */
package com.mg.xyvideo.common.ad.helper

/**
 * Only const vals live here, so Kotlin callers inline the values at compile time, and changing a
 * value requires recompiling them.
 */
object ADType {
    //广告创意代码位Id
    const val creativityType = "98_creativity"

    //开屏广告
    const val cOpenScreen = "c_open_screen"

    //绘制信息流广告
    const val cDrawFlow = "c_draw_flow"

    //信息流广告
    const val cFlow = "c_flow"

    //Banner广告
    const val cBanner = "c_banner"

    //插屏广告
    const val cTableScreen = "c_table_screen"

    //激励视频广告
    const val cInspireVideo = "c_inspire_video"

    //全屏视频广告
    const val cFullScreenVideo = "c_full_screen_video"

    //自定义旧信息流
    const val cOldNative = "c_old_native"

    //自定义旧绘制信息流
    const val cOldDrawNative = "c_old_drawnative"

    //自定义旧信息流
    const val cOldNativeFlow = "c_old_nativeflow"

    //优量汇旧信息流
    const val gOldNative = "g_old_native"

    //优量汇旧开屏广告
    const val gOpenScreen ="g_open_screen"

    //优量汇banner
    const val gBanner = "g_banner"

    //优量汇原生模版
    const val gNative = "g_native"

    //百度开屏
    const val typeOne = "1"

    //百度插屏11
    const val typeEleven ="11"

    //百度锁屏19
    const val typeNineteen ="19"

    /**
     * Unlike typeOne, typeEleven and typeNineteen, whose digit values ("1", "11", "19") equal
     * position codes in ADPositionIdData, this key is not a number.
     */
    const val baiduSplash = "baidu_splash"
}
