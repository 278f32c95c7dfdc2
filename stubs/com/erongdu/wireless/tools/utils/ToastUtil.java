package com.erongdu.wireless.tools.utils;

import android.widget.Toast;

import loan.BaseApplication;

/**
 * Stand-in for the erongdu tools library's ToastUtil (the library is not served): short toasts on
 * the application context.
 */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(int resId) {
        Toast.makeText(BaseApplication.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(String text) {
        Toast.makeText(BaseApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
