/*
 * Converts dp to whole pixels with the system display density, rounded to the nearest pixel.
 */
package com.nornelin.rfilepicker.utils;

import android.content.res.Resources;

/**
 * 屏幕工具
 */
public class ScreenUtils {

    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
