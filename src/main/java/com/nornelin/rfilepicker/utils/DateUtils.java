package com.nornelin.rfilepicker.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * A time in milliseconds as "yyyy-MM-dd HH:mm".
     */
    public static String formatDate(long time) {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe. It uses the
        // default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }
}
