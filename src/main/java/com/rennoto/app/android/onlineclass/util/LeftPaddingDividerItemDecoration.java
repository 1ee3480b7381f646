/*
 * Draws the theme's list divider after every item of a RecyclerView. getItemOffsets reserves a
 * strip the size of the divider below each item in vertical lists, or to its right otherwise, and
 * onDraw paints the divider into that strip. Vertical dividers can start further right by an
 * indent set in pixels.
 */
package com.rennoto.app.android.onlineclass.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * @Description 列表分割线（系统 listDivider），竖直列表的分割线可从左侧缩进
 */
public class LeftPaddingDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final int orientation;
    private int verticalPaddingLeft;

    public LeftPaddingDividerItemDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
        this.orientation = orientation;
    }

    /**
     * 竖直列表中分割线左侧的缩进（px）
     */
    public void setVerticalPaddingLeft(int paddingLeft) {
        this.verticalPaddingLeft = paddingLeft;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Themes without a listDivider draw nothing and, in getItemOffsets, reserve no space.
        if (divider == null) {
            return;
        }
        Rect bounds = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // Any orientation other than vertical is treated as horizontal.
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Adding the translation keeps the divider attached to an item while an animation
                // moves it.
                int bottom = bounds.bottom + Math.round(child.getTranslationY());
                // The indent only moves the left edge: with parent padding 16 and indent 72 the
                // line starts at x = 88 and still reaches the right padding.
                divider.setBounds(parent.getPaddingLeft() + verticalPaddingLeft, bottom - divider.getIntrinsicHeight(),
                        parent.getWidth() - parent.getPaddingRight(), bottom);
            } else {
                int right = bounds.right + Math.round(child.getTranslationX());
                divider.setBounds(right - divider.getIntrinsicWidth(), parent.getPaddingTop(),
                        right, parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            outRect.setEmpty();
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
