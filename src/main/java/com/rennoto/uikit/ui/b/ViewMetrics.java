/*
 * Converts dp to pixels with the context's density, rounding to the nearest pixel; the View
 * overload uses the view's context.
 */
package com.rennoto.uikit.ui.b;

import android.content.Context;
import android.view.View;

public class ViewMetrics {

    public static int dpToPx(Context context, int dp) {
        // For example, 3 dp at density 1.5 gives 4.5, which rounds to 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dpToPx(View view, int dp) {
        return dpToPx(view.getContext(), dp);
    }
}
