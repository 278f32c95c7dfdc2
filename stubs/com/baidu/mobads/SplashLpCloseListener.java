package com.baidu.mobads;

/**
 * Plain stand-in for the Baidu Mobads SDK's SplashLpCloseListener (the SDK is not served).
 */
public interface SplashLpCloseListener {
    void onAdFailed(String reason);

    void onAdDismissed();

    void onAdPresent();

    void onAdClick();

    void onLpClosed();
}
