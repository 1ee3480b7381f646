/*
 * Turns off shifting mode on a BottomNavigationView by setting the menu view's private
 * mShiftingMode field through reflection, then clearing each item's own shifting flag.
 */
package com.rennoto.app.android.onlineclass.util.view;

import android.annotation.SuppressLint;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;

import java.lang.reflect.Field;

/**
 * @Description 关闭 BottomNavigationView 的位移动画，所有标签都显示文字
 */
public final class BottomNavigationViewHelper {
    private BottomNavigationViewHelper() {
    }

    @SuppressLint("RestrictedApi")
    public static void disableShiftMode(BottomNavigationView view) {
        // Expects the first child to be the menu view; the cast throws otherwise.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        try {
            // If the field doesn't exist, the exception is printed and no item is changed.
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                item.setShiftingMode(false);
                // Re-applying the checked state makes each item update its display under the new
                // mode.
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
