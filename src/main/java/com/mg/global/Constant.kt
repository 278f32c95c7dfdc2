/*
 * Shared globals: one lazily built Gson, plus getters that fetch the singletons on each access.
 */
package com.mg.global

import com.google.gson.Gson
import com.mg.xyvideo.MyApplication

val GSON by lazy {
    Gson()
}

inline val sharedBaseInfo: SharedBaseInfo
    get() = SharedBaseInfo.getInstance()

inline val application
    get() = MyApplication.getInstance()
