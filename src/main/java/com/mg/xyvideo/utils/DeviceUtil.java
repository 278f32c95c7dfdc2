package com.mg.xyvideo.utils;

import android.content.Context;

/**
 * The screen's size and version comparison.
 */
public class DeviceUtil {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Whether newVersion is later than current, comparing the dot-separated numbers in turn (a
     * missing part is 0, a part that is not a number compares by its leading digits).
     */
    public static boolean hasNewVersion(String newVersion, String current) {
        if (newVersion == null || newVersion.isEmpty()) {
            return false;
        }
        String[] a = newVersion.split("\\.");
        String[] b = current == null ? new String[0] : current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? leadingNumber(a[i]) : 0;
            int y = i < b.length ? leadingNumber(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int leadingNumber(String part) {
        int end = 0;
        while (end < part.length() && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Integer.parseInt(part.substring(0, end));
    }
}
