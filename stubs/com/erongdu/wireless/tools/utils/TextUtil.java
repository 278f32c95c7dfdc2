package com.erongdu.wireless.tools.utils;

/**
 * Stand-in for the erongdu tools library's TextUtil (the library is not served).
 */
public final class TextUtil {
    private TextUtil() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
