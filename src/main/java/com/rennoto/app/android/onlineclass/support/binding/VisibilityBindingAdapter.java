/*
 * Shows the view when the flag is true and otherwise sets it GONE, removing it from layout.
 */
package com.rennoto.app.android.onlineclass.support.binding;

import android.view.View;

/**
 * @Description VisibilityBindingAdapter
 */
public class VisibilityBindingAdapter {
    public static void setVisible(View view, boolean isVisible) {
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
