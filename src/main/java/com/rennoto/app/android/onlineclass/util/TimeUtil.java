/*
 * Formats millisecond timestamps with a pattern chosen by how close the time is to now, using the
 * default time zone and locale, and parses text back to milliseconds. isSameDay and isSameYear
 * each read the current time again and compare calendar fields.
 */
package com.rennoto.app.android.onlineclass.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * @Description 时间格式化（毫秒时间戳）
 */
public final class TimeUtil {
    private TimeUtil() {
    }

    /**
     * 今天 "HH:mm"，今年 "MM-dd HH:mm"，更早 "yy-MM-dd HH:mm"
     */
    public static String formatDisplayTime(Long timestamp) {
        // A null timestamp shows as an empty string.
        if (timestamp == null) {
            return "";
        }
        // The day check comes first because every same-day time is also same-year.
        if (isSameDay(timestamp)) {
            return format(timestamp, "HH:mm");
        }
        // For example, a time from an earlier year shows as "yy-MM-dd HH:mm" with a two-digit
        // year.
        return format(timestamp, isSameYear(timestamp) ? "MM-dd HH:mm" : "yy-MM-dd HH:mm");
    }

    /**
     * 今天 "HH:mm"，今年 "MM-dd"，更早 "yy-MM-dd"
     */
    public static String formatDisplayTinySessionTime(long timestamp) {
        if (isSameDay(timestamp)) {
            return format(timestamp, "HH:mm");
        }
        return format(timestamp, isSameYear(timestamp) ? "MM-dd" : "yy-MM-dd");
    }

    /**
     * 星期几
     */
    public static String dateToWeek(long timestamp) {
        // "EEEE" gives the full weekday name in the default locale.
        return format(timestamp, "EEEE");
    }

    public static String timestampToNoYearDateStr(long timestamp) {
        return format(timestamp, "MM-dd HH:mm");
    }

    public static String timestampToSimpleDateStr(long timestamp) {
        return format(timestamp, "yy-MM-dd HH:mm");
    }

    public static long getNowTimeStamp() {
        return System.currentTimeMillis();
    }

    /**
     * 按 pattern 解析时间字符串，返回毫秒时间戳；无法解析时返回 0
     */
    public static long timeStampMicrosecond(String date, String pattern) {
        try {
            // A new formatter per call means no formatter state is shared between calls or
            // threads.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0L;
        }
    }

    private static String format(long timestamp, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timestamp));
    }

    private static boolean isSameDay(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timestamp);
        // Day-of-year alone would match the same date in other years, so the year must match too.
        // For example, 10 March last year and 10 March this year differ only in YEAR.
        return isSameYear(timestamp) && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }

    private static boolean isSameYear(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timestamp);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR);
    }
}
