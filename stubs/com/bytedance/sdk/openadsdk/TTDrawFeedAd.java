package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Plain stand-in for the ByteDance (Pangle) ad SDK's TTDrawFeedAd (the SDK is not served):
 * one placeholder "AD" view per ad.
 */
public class TTDrawFeedAd {
    private final TextView adView;

    TTDrawFeedAd(Context context) {
        adView = new TextView(context);
        adView.setText("AD");
        adView.setGravity(Gravity.CENTER);
        adView.setTextColor(Color.WHITE);
        adView.setBackgroundColor(Color.DKGRAY);
    }

    public View getAdView() {
        return adView;
    }
}
