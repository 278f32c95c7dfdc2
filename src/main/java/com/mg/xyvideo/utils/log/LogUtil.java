package com.mg.xyvideo.utils.log;

import android.util.Log;

/**
 * The app's error log.
 */
public class LogUtil {
    public static void e(String msg) {
        Log.e("LogUtil", msg);
    }
}
