/*
 * Display model for a row with a left title, an optional right title, an optional right arrow and
 * a title colour, plus a nested click callback. Only rightTitle and the colour can change after
 * construction.
 */
package com.rennoto.uikit.vo;

import android.support.annotation.ColorInt;
import android.view.View;

import com.rennoto.wiget.uikit.R;

public class PostItem {

    private String leftTitle;


    private String rightTitle;
    /**
     * Stays off unless the three-argument constructor turns it on.
     */
    private boolean showArrowRight = false;

    @ColorInt
    private int titleColor = R.color.color_black_2A2A2A;

    public PostItem() {
    }

    public PostItem(String leftTitle) {
        this.leftTitle = leftTitle;
    }

    public PostItem(String leftTitle, String rightTitle, boolean isShowArrowRight) {
        this.leftTitle = leftTitle;
        this.rightTitle = rightTitle;
        this.showArrowRight = isShowArrowRight;
    }

    public String getLeftTitle() {
        return leftTitle;
    }


    public String getRightTitle() {
        return rightTitle;
    }

    public void setRightTitle(String rightTitle) {
        this.rightTitle = rightTitle;
    }

    public boolean isShowArrowRight() {
        return showArrowRight;
    }

    public void setTitleColor(@ColorInt int color) {
        this.titleColor = color;
    }

    @Override
    public String toString() {
        // The text form leaves out titleColor.
        return "PostItem{" +
                "leftTitle='" + leftTitle + '\'' +
                ", rightTitle='" + rightTitle + '\'' +
                ", isShowArrowRight=" + showArrowRight +
                '}';
    }

    public interface ViewClickListener {
        void onViewClick(View v);
    }
}
