package com.mg.xyvideo.module.common

/**
 * A splash ad of one SDK: show() requests and shows it, and the callbacks tell what became of it.
 */
interface ISplashAD {
    var presentCallback: (() -> Unit)?
    var failCallback: (() -> Unit)?
    var clickCallback: (() -> Unit)?
    var dismissCallback: (() -> Unit)?

    fun show()
}
