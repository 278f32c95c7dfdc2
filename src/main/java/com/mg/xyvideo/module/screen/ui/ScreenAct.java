/*
 * Shows a full-screen page over the lock screen with a clock, the date and one ad, chosen from
 * JSON saved in shared preferences. onCreate sets the window flags and registers with
 * ScreenListener. It then starts the clock, reads the ad config, and wires the slide and close
 * controls; a config that parses to null finishes the activity at once. The ad is either an SDK ad
 * placed in adContainer or a web page in webView with a JavaScript bridge, and only one of the two
 * is made visible. A background thread posts a message every 20 seconds so the handler refreshes
 * the static time view, and onDestroy interrupts that thread.
 */
package com.mg.xyvideo.module.screen.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.google.gson.Gson;
import com.mg.global.SharedBaseInfo;
import com.mg.weather.utils.umeng.UmengPointClick;
import com.mg.xyvideo.R;
import com.mg.xyvideo.common.TTAdManagerHolder;
import com.mg.xyvideo.common.ad.Advertisement;
import com.mg.xyvideo.common.ui.BaseActivity;
import com.mg.xyvideo.databinding.ActivityScreenBinding;
import com.mg.xyvideo.module.common.data.ADRec;
import com.mg.xyvideo.module.screen.service.ScreenListener;
import com.mg.xyvideo.utils.AndroidUtils;
import com.mg.xyvideo.utils.DateUtils;
import com.mg.xyvideo.views.SlideRightViewDragHelper;
import com.mg.xyvideo.webview.WebViewOB;

import java.lang.ref.WeakReference;

/**
 * 锁屏
 */
public class ScreenAct extends BaseActivity implements  Advertisement.AdListener, ScreenListener.ScreenStateListener {
    /**
     * Built during activity construction, so it posts to the main thread's looper; it holds the
     * activity only through a weak reference.
     */
    private TimeHandler timeHandler = new TimeHandler(this);
    /**
     * Static so the static TimeHandler can reach it; it is set in initTime and rewritten on each
     * tick.
     */
    private static TextView timeText;
    /**
     * Started in initTime; interrupting it in onDestroy makes its run loop return.
     */
    private TimeThread timeThread;
    ActivityScreenBinding binding;
    TTAdNative adNative;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context, such as a service or
     * receiver, where Android refuses startActivity without it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ScreenAct.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flags are ORed together so the window shows over the lock screen, asks to dismiss
        // the keyguard and runs full screen; assigning them replaces any flags lp already held.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_FULLSCREEN;

        super.onCreate(savedInstanceState);
        // Registers for screen on, off and user-present events, whose callbacks below do nothing.
        ScreenListener.getInstance().setStateListener(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_screen);
        // Only the "6" branch of showAd needs adNative, so it must exist before loadAdConfig runs.
        adNative = TTAdManagerHolder.get().createAdNative(this);
        // binding must be set before these calls, since each one reads its views.
        initTime();
        loadAdConfig();
        bindSlideRelease();
        bindCloseListeners();

    }

    /**
     * Fills the time and date once straight away, because the thread's first tick comes only after
     * 20 seconds.
     */
    private void initTime() {
        timeThread = new TimeThread();
        timeThread.start();
        timeText = binding.tvTime;
        TextView dateText = binding.tvDate;
        Button closeBtn = binding.btnCloseAd;
        timeText.setText(DateUtils.getTime());
        dateText.setText(DateUtils.getDate() + " " + DateUtils.getWeek());
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup only reveals the confirm tip; nothing closes until the user confirms
                // there.
                showClosePopup(closeBtn);
            }
        });
    }

    /**
     * Cancel only hides the tip and keeps the lock page open; confirm hides it and finishes the
     * activity.
     */
    private void bindCloseListeners() {
        binding.btnCancelClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               binding.layoutCloseTip.setVisibility(View.GONE);
            }
        });

        binding.btnConfirmClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.layoutCloseTip.setVisibility(View.GONE);
                finish();
            }
        });
    }

    /**
     * The popup is sized by the WRAP_CONTENT values given to PopupWindow and anchored just below
     * closeBtn; its single entry dismisses it and shows layoutCloseTip.
     */
    private void showClosePopup(Button closeBtn) {
        LayoutInflater inflater = (LayoutInflater)
                this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(R.layout.pop_close_ad, null);
        final PopupWindow window = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setOutsideTouchable(true);
        window.showAsDropDown(closeBtn);
        popView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                binding.layoutCloseTip.setVisibility(View.VISIBLE);
            }
        });


    }

    /**
     * Parses the saved screen-ad JSON into ADRec; a result of null reaches the finish branch in
     * showAd.
     */
    private void loadAdConfig() {
        Gson gson = new Gson();
        ADRec adRec = gson.fromJson(SharedBaseInfo.Companion.getInstance().getScreenAdInfo(), ADRec.class);
        showAd(adRec);
    }

    /**
     * adType "2" selects an SDK ad by adCode ("1", "2" or "6"). Any other type loads the web page
     * with a channel query appended, and a null type loads the stored URL unchanged. For example,
     * URL U with channel c1 becomes U?channel=c1. An adCode outside the three cases leaves the
     * visible container empty.
     */
    private void showAd(ADRec adRec) {
        if (adRec != null) {
            if (adRec.getAdType() != null) {
                if ("2".equals(adRec.getAdType())) {
                    binding.adContainer.setVisibility(View.VISIBLE);
                    binding.webView.setVisibility(View.GONE);
                    switch (adRec.getAdCode()) {
                        case "1": {
                            Advertisement.showGdtAd(this, adRec.getAdId(), adRec.getPositionId(), 1, binding.adContainer, this, null);
                        }
                        break;
                        case "2": {
                            Advertisement.showBaiduAd(this, adRec.getAdId(), adRec.getPositionId(), 1, binding.adContainer, this, null);
                        }
                        break;
                        case "6": {
                            //穿山甲
                            Advertisement.showTTAd(this, adRec.getAdId(), adRec.getPositionId(), adNative, 1, binding.adContainer, null, false, this, null);
                        }
                        break;
                    }
                } else {
                    binding.adContainer.setVisibility(View.GONE);
                    binding.webView.setVisibility(View.VISIBLE);
                    // The channel is written back into adRec before loadWebPage, so the host check
                    // there compares against this same URL.
                    if (adRec.getUrl() != null)
                        adRec.setUrl(adRec.getUrl() + "?channel=" + AndroidUtils.getChannel(this));
                    loadWebPage(adRec);
                }
            } else {
                binding.adContainer.setVisibility(View.GONE);
                binding.webView.setVisibility(View.VISIBLE);
                loadWebPage(adRec);
            }
        } else {
            finish();
        }
    }

    /**
     * Releasing the slide handle ends the page.
     */
    private void bindSlideRelease() {
        binding.slideView.setOnReleasedListener(new SlideRightViewDragHelper.OnReleasedListener() {
            @Override
            public void onReleased() {
                finish();
            }
        });
    }


    /**
     * Reports an ad-zone show only when a position id exists, then sets up the WebView. Zoom and
     * wide viewport are off and overview mode is on. JavaScript and DOM storage are on, and
     * WebViewOB is exposed to page scripts as "jsObj".
     */
    @SuppressLint("JavascriptInterface")
    private void loadWebPage(ADRec adRec) {
        if (adRec.getPositionId() != null) {
            UmengPointClick.INSTANCE.reportAdZoneShow(this, adRec.getPositionId());
        }

        WebSettings webSettings = binding.webView.getSettings();
        //支持缩放，默认为true
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小

        webSettings.setJavaScriptEnabled(true); // 开启JavaScript支持
        webSettings.setSavePassword(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        // The whole user agent is replaced by "Android", and the value read back is only printed.
        webSettings.setUserAgentString("Android");
        String userAgent = webSettings.getUserAgentString();
        System.out.print("UserAgentString" + userAgent);


        WebViewOB ob = new WebViewOB(this);
        binding.webView.addJavascriptInterface(ob, "jsObj");

        // Because true is returned for every link, the WebView never navigates by itself;
        // same-host pages arrive only through the explicit loadUrl. Hosts must match exactly, so a
        // page on m.x.com reached from an ad on x.com opens in the browser.
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the ad's own site opens here, with the bridge; any other opens in the browser.
                Uri uri = Uri.parse(url);
                if (uri.getHost() != null && uri.getHost().equals(Uri.parse(adRec.getUrl()).getHost())) {
                    view.loadUrl(url);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
                // 如果不需要其他对点击链接事件的处理返回true，否则返回false
                return true;
            }

        });

        // While webView has history, Back steps back inside it; once the history is empty, false
        // lets the activity handle Back. Only ACTION_DOWN is acted on.
        binding.webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && binding.webView.canGoBack()) {
                        binding.webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });

        // With a null URL the WebView is visible but stays blank.
        if (adRec.getUrl() != null) {
            binding.webView.loadUrl(adRec.getUrl());
        }

    }

    @Override
    protected void onDestroy() {
        // The interrupt wakes the thread from sleep, and its catch returns, so no further ticks
        // are posted.
        super.onDestroy();
        timeThread.interrupt();
    }

    /**
     * Screen state changes do not affect this page.
     */
    @Override
    public void onScreenOn() {

    }

    @Override
    public void onScreenOff() {

    }

    @Override
    public void onUserPresent() {

    }

    /**
     * Ad errors and closes are ignored, so a failed SDK ad leaves the container visible but empty.
     */
    @Override
    public void onAdError(int code) {

    }

    @Override
    public void onAdClosed(int code) {

    }

    /**
     * 时间刷新线程
     */
    class TimeThread extends Thread {
        /**
         * Loops forever, sleeping 20000 ms and then sending message 1. An interrupt during sleep
         * ends the loop; one arriving between sleeps makes the next sleep throw at once.
         */
        @Override
        public void run() {
            do {
                try {
                    Thread.sleep(20000);
                    Message msg = new Message();
                    msg.what = 1;
                    timeHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    return;
                }
            } while (true);
        }
    }

    /**
     * Static so it keeps no implicit reference to the activity; handleMessage uses only the static
     * timeText.
     */
    static class TimeHandler extends Handler {
        WeakReference<Context> contextRef;

        public TimeHandler(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 1 is the only code TimeThread sends.
            if (msg.what == 1) {
                timeText.setText(DateUtils.getTime());
            }
        }
    }

    /**
     * The SDK's show callback needs no action here.
     */
    @Override
    public void onAdPresent(int code, ViewGroup adContainerView, TextView skipView) {

    }
}
