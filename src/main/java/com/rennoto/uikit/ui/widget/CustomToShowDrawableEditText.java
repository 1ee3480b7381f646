/*
 * Reads four compound-drawable attributes from the layout XML and shows them on the left, top,
 * right and bottom of an AppCompat edit text. The two- and three-argument constructors call
 * applyCompoundDrawables once the superclass is set up, so the attributes are applied after any
 * drawables the superclass set. On API 21 and above the drawables come straight from the
 * TypedArray. On older versions the resource ids are read and resolved through AppCompatResources.
 */
package com.rennoto.uikit.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.rennoto.wiget.uikit.R;

@Deprecated
public class CustomToShowDrawableEditText extends AppCompatEditText {

    /**
     * With no AttributeSet there is nothing to read, so this constructor leaves the compound
     * drawables as the superclass set them.
     */
    public CustomToShowDrawableEditText(Context context) {
        super(context);
    }

    public CustomToShowDrawableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCompoundDrawables(context, attrs);
    }

    public CustomToShowDrawableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        /**
         * 通过TypeArray获取TextViewDrawableLeft等属性的Drawable
         * API >= 21时,可以通过TypeArray直接获取Drawable,否则则通过Drawable的ID 和AppCompatResources获取Drawable
         */
        applyCompoundDrawables(context, attrs);
    }

    /**
     * Does nothing when attrs is null. An attribute that is absent gives a null drawable for that
     * side. setCompoundDrawablesWithIntrinsicBounds replaces all four sides at once, so a side
     * without its attribute ends up with no drawable, even if one was set earlier.
     */
    void applyCompoundDrawables(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomToShowDrawableEditText);
            Drawable drawableLeft = null, drawableTop = null, drawableRight = null, drawableBottom = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawableLeft = typedArray.getDrawable(R.styleable.CustomToShowDrawableEditText_drawableLeftCompat);
                drawableRight = typedArray.getDrawable(R.styleable.CustomToShowDrawableEditText_drawableRightCompat);
                drawableBottom = typedArray.getDrawable(R.styleable.CustomToShowDrawableEditText_drawableBottomCompat);
                drawableTop = typedArray.getDrawable(R.styleable.CustomToShowDrawableEditText_drawableTopCompat);
            } else {
                // -1 marks an absent attribute, so only sides that were actually set are resolved
                // below.
                int drawableLeftId = typedArray.getResourceId(R.styleable.CustomToShowDrawableEditText_drawableLeftCompat, -1);
                int drawableRightId = typedArray.getResourceId(R.styleable.CustomToShowDrawableEditText_drawableRightCompat, -1);
                int drawableBottomId = typedArray.getResourceId(R.styleable.CustomToShowDrawableEditText_drawableBottomCompat, -1);
                int drawableTopId = typedArray.getResourceId(R.styleable.CustomToShowDrawableEditText_drawableTopCompat, -1);
                if (drawableLeftId != -1)
                    drawableLeft = AppCompatResources.getDrawable(context, drawableLeftId);
                if (drawableRightId != -1)
                    drawableRight = AppCompatResources.getDrawable(context, drawableRightId);
                if (drawableBottomId != -1)
                    drawableBottom = AppCompatResources.getDrawable(context, drawableBottomId);
                if (drawableTopId != -1)
                    drawableTop = AppCompatResources.getDrawable(context, drawableTopId);
            }
            setCompoundDrawablesWithIntrinsicBounds(drawableLeft, drawableTop, drawableRight, drawableBottom);
            // The TypedArray is recycled only after every read is done; it must not be used after
            // this call.
            typedArray.recycle();
        }
    }

}
