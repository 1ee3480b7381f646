/*
 * Toggle row model that pairs a fixed title with a checked state; only the checked flag can change
 * after construction, and toString shows both.
 */
package com.rennoto.uikit.vo;

public class PostToggleItem {

    private boolean checked = false;
    private String title;

    public PostToggleItem(String title, boolean isChecked) {
        this.title = title;
        this.checked = isChecked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        return "PostToggleItem{" +
                "title='" + title + '\'' +
                ", isChecked=" + checked +
                '}';
    }

}
