package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Plain stand-in for the Umeng analytics SDK's MobclickAgent (the SDK is not served):
 * events go to the log, tag "Umeng".
 */
public final class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> props) {
        Log.d("Umeng", "event " + eventId + " " + props);
    }
}
