/*
 * Keeps one shared instance that passes an event id, its property map and the caller's context to
 * the Umeng analytics agent's object-valued event call.
 */
package com.mg.xyvideo.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Sends the app's Umeng events.
 */
public class UmengClick {
    private static final UmengClick INSTANCE = new UmengClick();

    public static UmengClick getInstance() {
        return INSTANCE;
    }

    public void onEvent(Context context, String eventId, HashMap<String, Object> props) {
        MobclickAgent.onEventObject(context, eventId, props);
    }
}
