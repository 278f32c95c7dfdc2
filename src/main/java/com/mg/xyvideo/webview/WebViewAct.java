/*
 * An activity showing a title bar over a WebView. createIntent packs the url, the title and two
 * share extras. onCreate reads the title and url back, sets the title text and loads the page. The
 * back icon finishes the activity.
 */
package com.mg.xyvideo.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.mg.xyvideo.R;
import com.mg.xyvideo.common.ui.BaseActivity;

/**
 * Shows a web page under its title.
 */
public class WebViewAct extends BaseActivity {
    private static final String KEY_URL = "url";
    private static final String KEY_TITLE = "title";
    private static final String KEY_SHARE_TITLE = "share_title";
    private static final String KEY_SHARE_IMAGE = "share_image";

    public static Intent createIntent(Context context, String url, String title, String shareTitle, String shareImage) {
        Intent intent = new Intent(context, WebViewAct.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_SHARE_TITLE, shareTitle);
        intent.putExtra(KEY_SHARE_IMAGE, shareImage);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra(KEY_TITLE));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra(KEY_URL);
        // With no url extra the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
