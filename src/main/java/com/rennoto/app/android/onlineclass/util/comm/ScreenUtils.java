/*
 * Screen and view geometry helpers. Screen width and height come from the Application's display
 * metrics. The keyboard height is derived from the window's visible frame minus the navigation bar
 * height, which is the difference between the display's real height and its reported height.
 */
package com.rennoto.app.android.onlineclass.util.comm;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.rennoto.app.android.onlineclass.util.Utils;

/**
 * @Description 屏幕尺寸、软键盘高度与 View 位置
 */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Utils.getApp().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 软键盘高度，未弹出时为 0（除去底部导航栏）
     */
    public static int getSupportSoftInputHeight(Activity activity) {
        Rect visible = new Rect();
        View decorView = activity.getWindow().getDecorView();
        decorView.getWindowVisibleDisplayFrame(visible);
        // Root height minus the visible frame's bottom is everything covered at the bottom. For
        // example, root 2000, visible bottom 1200 and nav bar 120 give 680.
        int height = decorView.getRootView().getHeight() - visible.bottom - getNavigationBarHeight(activity);
        // Clamped so the result is never negative when the nav bar estimate exceeds the covered
        // height.
        return Math.max(height, 0);
    }

    /**
     * 屏幕坐标 (x, y) 是否落在 view 内
     */
    public static boolean isTouchPointInView(View view, float x, float y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        // The location is in screen coordinates, so x and y must be raw screen values rather than
        // view-local ones.
        view.getLocationOnScreen(location);
        // Uses the measured size and inclusive edges. For example, a 50x40 view at (100, 200)
        // accepts x from 100 to 150 and y from 200 to 240.
        return x >= location[0] && x <= location[0] + view.getMeasuredWidth()
                && y >= location[1] && y <= location[1] + view.getMeasuredHeight();
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // Views whose LayoutParams carry no margins are left unchanged.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            // requestLayout makes the new margins take effect on the next layout pass.
            view.requestLayout();
        }
    }

    private static int getNavigationBarHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        DisplayMetrics realMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(realMetrics);
        // Real metrics include the system bars that the reported metrics leave out. For example,
        // 2160 minus 2040 gives 120, clamped at 0.
        return Math.max(realMetrics.heightPixels - metrics.heightPixels, 0);
    }
}
