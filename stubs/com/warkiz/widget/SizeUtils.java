package com.warkiz.widget;

import android.content.Context;

/**
 * Stand-in for the IndicatorSeekBar library's SizeUtils (the library is not served): dp to pixels.
 */
public final class SizeUtils {
    private SizeUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
