/*
 * Puts one drawable on a chosen side of a TextView at its intrinsic size and clears the other
 * three sides.
 */
package com.rennoto.app.android.onlineclass.util.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

/**
 * @Description TextView 图标
 */
public final class BasicViewUtil {
    private BasicViewUtil() {
    }

    /**
     * 给 TextView 设置一个图标，position 0 左、1 上、2 右、3 下
     */
    public static void textViewSetCompoundDrawables(Context context, int drawableRes, int position, TextView textView) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        // setCompoundDrawables draws a drawable only within bounds that are set, so they are set
        // to its intrinsic size here.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Drawable[] drawables = new Drawable[4];
        // A position outside 0..3 throws ArrayIndexOutOfBoundsException.
        drawables[position] = drawable;
        // The null entries remove any drawables set earlier on the other sides.
        textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
