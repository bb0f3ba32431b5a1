/*
 * Returns fixed pattern strings for formatting dates and timestamps.
 */
package com.meltavan.core.util;

/**
 *
 * 日期格式
 *
 */
public class DateUtil {

    public static String getDatePattern() {
        return "yyyy-MM-dd";
    }

    public static String getDateTimePattern() {
        // HH gives hours on a 24-hour clock.
        return "yyyy-MM-dd HH:mm:ss";
    }
}
