package com.baidu.mobads.component;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Plain stand-in for the Baidu Mobads SDK's XAdView (the SDK is not served): the layout that
 * holds a splash ad's views.
 */
public class XAdView extends RelativeLayout {
    public XAdView(Context context) {
        super(context);
    }
}
