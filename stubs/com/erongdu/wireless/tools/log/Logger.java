package com.erongdu.wireless.tools.log;

import android.util.Log;

/**
 * Stand-in for the erongdu tools library's Logger (the library is not served): writes to android.util.Log.
 */
public final class Logger {
    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
