package com.mg.global

/** The GDT (Tencent) ad SDK's app id and the splash position used when none is configured. */
object GTDConstant {
    const val appId = "1110000000"
    const val defaultPositionId = "5000000000000000"
}

/** The Baidu ad SDK's splash ad id used when none is configured. */
object BaiduConstant {
    const val defaultAdId = "6000000"
}

/** The CSJ (Pangle) ad SDK's splash code id used when none is configured. */
object TTADConstant {
    const val defaultCodeId = "887000000"
}
