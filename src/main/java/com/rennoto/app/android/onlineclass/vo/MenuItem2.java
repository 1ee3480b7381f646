/*
 * Plain menu entry data: a title, an optional subtitle and tag, checked and selected flags, and a
 * drawable resource for its icon. It is filled through its constructors and a few setters.
 */
package com.rennoto.app.android.onlineclass.vo;

import android.support.annotation.DrawableRes;

import com.rennoto.app.android.onlineclass.R;

/**
 * <pre>
 *     desc  : 菜单数据
 * </pre>
 */
public class MenuItem2 {
    private String title;
    private String subtitle;
    private String tag;
    /**
     * There is no setter for checked, so only the two-argument constructor can make it true.
     */
    private boolean checked=false;
    private boolean selected=false;
    @DrawableRes
    private int iconRes= R.drawable.selector_back_press;

    public MenuItem2(String title) {
        this.title = title;
    }

    public MenuItem2(String title,boolean checked) {
        this.title = title;
        this.checked = checked;
    }

    /**
     * checked and selected keep their false defaults here.
     */
    public MenuItem2(String title, String subtitle, String tag) {
        this.title = title;
        this.subtitle = subtitle;
        this.tag = tag;
    }

    public MenuItem2() {
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }


    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(@DrawableRes int iconRes) {
        this.iconRes = iconRes;
    }
}
