/*
 * Hides the soft keyboard for a window token, or focuses a view and asks the input method to show
 * the keyboard for it.
 */
package com.rennoto.app.android.onlineclass.util.view;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * @Description 软键盘显示与隐藏
 */
public final class KeyboardUtil {
    private KeyboardUtil() {
    }

    public static void dismissKeyboard(Activity activity, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(windowToken, 0);
    }

    public static void showSoftKeyboard(Activity activity, View view) {
        // Focus comes first because showSoftInput acts on the view that has input focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a request the system may decline.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
