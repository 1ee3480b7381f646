/*
 * A list entry with an id, a name, an extra attribute and a checked flag that can be copied and
 * passed between Android components as a Parcelable. The parcel constructor reads the fields in
 * the same order that writeToParcel writes them, and clone delegates to copy for a shallow field
 * copy.
 */
package com.rennoto.app.android.onlineclass.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class CommonItem implements Parcelable,Cloneable{
    private String id;
    private String name;
    private String attr;
    /**
     * Starts false. Only setChecked or the parcel data changes it.
     */
    private boolean checked=false;

    @Override
    public Object clone() {
        return copy() ;
    }

    /**
     * The read order must match writeToParcel exactly: id, name, attr, then one byte for checked,
     * where any non-zero byte means true.
     */
    protected CommonItem(Parcel in) {
        id = in.readString();
        name = in.readString();
        attr = in.readString();
        checked = in.readByte() != 0;
    }

    /**
     * attr is not set here, so it stays null unless the item came from a parcel.
     */
    public CommonItem(String id, String name, boolean checked) {
        this.id = id;
        this.name = name;
        this.checked = checked;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        return "CommonItem{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", attr='" + attr + '\'' +
                ", checked=" + checked +
                '}';
    }

    /**
     * Because the class implements Cloneable, super.clone copies every field into a new object. If
     * the exception were thrown, the stack trace is printed and null is returned.
     */
    public CommonItem copy(){
        CommonItem item = null;
        try {
            item = (CommonItem) super.clone();
        } catch (CloneNotSupportedException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return item;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(attr);
        // checked is stored as byte 1 or 0, which the parcel constructor turns back into a
        // boolean.
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    public static final Creator<CommonItem> CREATOR = new Creator<CommonItem>() {
        @Override
        public CommonItem createFromParcel(Parcel in) {
            return new CommonItem(in);
        }

        @Override
        public CommonItem[] newArray(int size) {
            return new CommonItem[size];
        }
    };
}
