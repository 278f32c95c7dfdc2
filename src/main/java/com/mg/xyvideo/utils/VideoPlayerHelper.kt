package com.mg.xyvideo.utils

import cn.jzvd.Jzvd

/**
 * The home video player that is playing.
 */
object VideoPlayerHelper {
    fun pause() {
        Jzvd.goOnPlayOnPause()
    }
}
