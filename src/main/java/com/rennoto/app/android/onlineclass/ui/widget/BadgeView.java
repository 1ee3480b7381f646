/*
 * A TextView styled as a red pill with white centred text. Every size is given in dp and converted
 * to pixels with the screen density. setBadgeMargins pins the badge to the top end of a
 * FrameLayout parent.
 */
package com.rennoto.app.android.onlineclass.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Small red count badge: white centred text on a rounded red background.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        // A 9 dp radius on an 18 dp minimum height makes a one-digit badge a circle and longer
        // counts a rounded pill.
        background.setCornerRadius(dp2px(9));
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setMinWidth(dp2px(18));
        setMinHeight(dp2px(18));
        setPadding(dp2px(5), 0, dp2px(5), 0);
    }

    /**
     * Places the badge at the top end of its parent with the given margins in dp.
     */
    public void setBadgeMargins(int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END);
        params.setMargins(dp2px(left), dp2px(top), dp2px(right), dp2px(bottom));
        setLayoutParams(params);
    }

    private int dp2px(float dp) {
        // Adding 0.5 rounds to the nearest pixel: 9 dp at density 1.5 gives 13.5 + 0.5 = 14 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
