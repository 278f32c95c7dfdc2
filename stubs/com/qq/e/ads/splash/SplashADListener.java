package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

/**
 * Plain stand-in for the Tencent GDT ad SDK's SplashADListener (the SDK is not served).
 */
public interface SplashADListener {
    void onADDismissed();

    void onADPresent();

    void onADClicked();

    void onNoAD(AdError adError);

    void onADExposure();

    void onADTick(long millisUntilFinished);
}
