package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Plain stand-in for the ByteDance (Pangle) ad SDK's TTSplashAd (the SDK is not served):
 * a placeholder "AD" view that reports its show (when attached to a window) and its taps.
 */
public class TTSplashAd {
    private static final int INTERACTION_TYPE = 0;

    private final TextView splashView;
    private AdInteractionListener listener;
    private boolean shown;

    TTSplashAd(Context context) {
        splashView = new TextView(context);
        splashView.setText("AD");
        splashView.setGravity(Gravity.CENTER);
        splashView.setTextColor(Color.WHITE);
        splashView.setBackgroundColor(Color.DKGRAY);
        splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                reportShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        splashView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, INTERACTION_TYPE);
            }
        });
    }

    public View getSplashView() {
        return splashView;
    }

    /** The placeholder runs no countdown of its own, so there is nothing to turn off. */
    public void setNotAllowSdkCountdown() {
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        splashView.post(this::reportShow);
    }

    /** The show is reported once, when the view is on a window and a listener is set. */
    private void reportShow() {
        if (!shown && listener != null && splashView.isAttachedToWindow()) {
            shown = true;
            listener.onAdShow(splashView, INTERACTION_TYPE);
        }
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
