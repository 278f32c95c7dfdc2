// Stand-in for the wittyneko base library's logcat helpers (the library is not served):
// lines go to android.util.Log, tag "logcat".
package com.wittyneko.base.utils

import android.util.Log

fun String.d() {
    Log.d("logcat", this)
}

fun log(msg: String) {
    Log.d("logcat", msg)
}
