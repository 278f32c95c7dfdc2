package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

/**
 * Plain stand-in for the Tencent GDT ad SDK's SplashAD (the SDK is not served): fetchAndShowIn
 * answers on the main looper by adding a placeholder "AD" view to the container (present and
 * exposure follow; a tap is a click), or with onNoAD when there is no position id. No network.
 */
public class SplashAD {
    private static final int ERROR_NO_POS_ID = -1;

    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, ViewGroup container, String appId, String posId,
                    SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(ERROR_NO_POS_ID, "no position id"));
                return;
            }
            TextView adView = new TextView(activity);
            adView.setText("AD");
            adView.setGravity(Gravity.CENTER);
            adView.setTextColor(Color.WHITE);
            adView.setBackgroundColor(Color.DKGRAY);
            adView.setOnClickListener(v -> listener.onADClicked());
            container.addView(adView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADPresent();
            listener.onADExposure();
        });
    }
}
