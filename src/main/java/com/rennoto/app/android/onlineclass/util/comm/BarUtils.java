/*
 * Status bar helpers. getStatusBarHeight reads the framework's height. The other method colors the
 * bar and sets its icons dark or light, first through a MIUI window method found by reflection,
 * then through the platform flag on Android 6.0 and later.
 */
package com.rennoto.app.android.onlineclass.util.comm;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

/**
 * @Description 状态栏
 */
public final class BarUtils {
    private BarUtils() {
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        // Looks up the framework dimen by name and gives 0 when it is absent.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * 设置状态栏颜色，dark 为 true 时状态栏文字与图标为深色（MIUI 的私有接口与 Android 6.0 起的系统接口）
     *
     * @return 深浅模式是否设置成功
     */
    public static boolean MIUISetStatusBarLightMode(Activity activity, boolean dark, int color) {
        Window window = activity.getWindow();
        boolean result = false;
        try {
            // Any reflection failure, such as a missing class, field or method, is caught below
            // and leaves result false for now.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            // In setExtraFlags(value, mask), passing the flag as value sets dark mode and passing
            // 0 clears it. The mask limits the change to that one bit.
            setExtraFlags.invoke(window, dark ? darkModeFlag : 0, darkModeFlag);
            result = true;
        } catch (Exception e) {
            // 不是 MIUI
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar color applies only with this flag set, on API 21 and later.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            int flags = decorView.getSystemUiVisibility();
            // LIGHT_STATUS_BAR means dark icons; OR and AND-NOT change only that bit and keep the
            // other visibility flags.
            decorView.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            result = true;
        }
        // Returns false only below API 23 on a device without the MIUI method.
        return result;
    }
}
