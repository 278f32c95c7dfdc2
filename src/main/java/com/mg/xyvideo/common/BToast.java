/*
 * Shows short toasts through the application context, so no activity is held by the toast.
 * showShort and showSuccess both end in show, the latter with the post_success string.
 */
package com.mg.xyvideo.common;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's short messages.
 */
public class BToast {

    public static void show(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, String msg) {
        show(context, msg);
    }

    public static void showSuccess(Context context) {
        show(context, context.getString(com.mg.xyvideo.R.string.post_success));
    }
}
