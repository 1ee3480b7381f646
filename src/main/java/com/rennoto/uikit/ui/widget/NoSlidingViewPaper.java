/*
 * Both touch hooks return false, so the pager neither intercepts drags from its pages nor handles
 * touches itself. Pages still get their own touch events, and page changes come only from
 * setCurrentItem.
 */
package com.rennoto.uikit.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that pages only from code; swiping is off.
 */
public class NoSlidingViewPaper extends ViewPager {

    public NoSlidingViewPaper(Context context) {
        super(context);
    }

    public NoSlidingViewPaper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
