package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.component.XAdView;

/**
 * Plain stand-in for the Baidu Mobads SDK's SplashAd (the SDK is not served): construction starts
 * the request, answered on the main looper by adding a placeholder XAdView (a solid image and an
 * "AD" label) to the container and calling onAdPresent (a tap is a click), or onAdFailed when
 * there is no ad id. No network.
 */
public class SplashAd {
    public SplashAd(Context context, ViewGroup container, SplashLpCloseListener listener, String adId,
                    boolean canClick) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adId)) {
                listener.onAdFailed("no ad id");
                return;
            }
            XAdView adView = new XAdView(context);
            ImageView image = new ImageView(context);
            image.setBackgroundColor(Color.DKGRAY);
            adView.addView(image, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView label = new TextView(context);
            label.setText("AD");
            label.setTextColor(Color.WHITE);
            RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            labelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            adView.addView(label, labelParams);
            adView.setOnClickListener(v -> listener.onAdClick());
            container.addView(adView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdPresent();
        });
    }
}
