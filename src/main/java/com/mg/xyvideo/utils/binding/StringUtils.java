package com.mg.xyvideo.utils.binding;

/**
 * Counts as shown: from ten thousand on, in 万 with one decimal.
 */
public class StringUtils {

    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format(java.util.Locale.CHINA, "%.1f万", count / 10000f);
    }
}
