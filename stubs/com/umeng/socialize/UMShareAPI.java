package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Plain stand-in for the Umeng share SDK's UMShareAPI (the SDK is not served):
 * activity results reach the log, tag "Umeng".
 */
public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("Umeng", "share onActivityResult " + requestCode + " " + resultCode);
    }
}
