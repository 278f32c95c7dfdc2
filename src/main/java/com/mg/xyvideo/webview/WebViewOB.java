package com.mg.xyvideo.webview;

import android.app.Activity;

/**
 * The object a page's script reaches as "jsObj".
 */
public class WebViewOB {

    public WebViewOB(Activity activity) {
    }
}
