/*
 * Formats the current moment as three texts with China-locale patterns: 24-hour hours and minutes,
 * month and day, and the full weekday name.
 */
package com.mg.xyvideo.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The clock's texts: the time, the date and the weekday.
 */
public class DateUtils {

    public static String getTime() {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
    }

    public static String getDate() {
        return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new Date());
    }

    public static String getWeek() {
        return new SimpleDateFormat("EEEE", Locale.CHINA).format(new Date());
    }
}
