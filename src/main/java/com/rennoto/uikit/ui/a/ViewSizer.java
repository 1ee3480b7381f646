/*
 * Static helpers that set an ImageView's image resource and resize a view through its current
 * layout params.
 */
package com.rennoto.uikit.ui.a;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rennoto.uikit.ui.b.ViewMetrics;

public class ViewSizer {

    public static void applyImageResource(ImageView view, int imgResId) {
        view.setImageResource(imgResId);

    }

    public static void applyWidth(View component,float w) {
        ViewGroup.LayoutParams params = component.getLayoutParams();
        params.width = (int)w;
        // The height is reset on every call to ViewMetrics.dpToPx of 34, so only the width comes
        // from the caller.
        params.height= ViewMetrics.dpToPx(component, 34);
        component.setLayoutParams(params);
    }
}
