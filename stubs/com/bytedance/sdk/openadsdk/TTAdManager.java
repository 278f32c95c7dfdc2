package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Plain stand-in for the ByteDance (Pangle) ad SDK's TTAdManager (the SDK is not served):
 * creates ad loaders.
 */
public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
