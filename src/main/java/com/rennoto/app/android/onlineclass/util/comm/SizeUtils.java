/*
 * Converts dp to pixels with the system density, rounding half up. For example, 10 dp at density
 * 2.75 gives 27.5 + 0.5, truncated to 28 px.
 */
package com.rennoto.app.android.onlineclass.util.comm;

import android.content.res.Resources;

/**
 * @Description 尺寸换算
 */
public final class SizeUtils {
    private SizeUtils() {
    }

    public static int dp2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
