package com.bytedance.sdk.openadsdk;

/**
 * Plain stand-in for the ByteDance (Pangle) ad SDK entry point (the SDK is not served):
 * hands out the one ad manager.
 */
public final class TTAdSdk {
    private static final TTAdManager AD_MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
