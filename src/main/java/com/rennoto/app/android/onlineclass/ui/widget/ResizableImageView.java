/*
 * Measures an image view so its height follows the drawable's aspect ratio at the width the parent
 * offers.
 */
package com.rennoto.app.android.onlineclass.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Ridimensiona le dimensioni di una ImageView in base alle dimensioni della Drawable dell'immagine.
 */
public class ResizableImageView extends AppCompatImageView {
    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final Drawable drawable = getDrawable();
        if (drawable != null) {
            final int width = MeasureSpec.getSize(widthMeasureSpec);
            // Height is width scaled by intrinsic height over intrinsic width, rounded up. For
            // example, 1080 wide with a 400×300 drawable gives 810.
            final int height = (int)Math.ceil((float)width *
                    (float)drawable.getIntrinsicHeight() / (float)drawable.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else {
            // Without a drawable there is no ratio, so normal ImageView measuring applies.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
