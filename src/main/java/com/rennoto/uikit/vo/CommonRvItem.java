/*
 * Value object for a list item that can travel between components as a Parcelable, be copied
 * through clone or copy, and be built from a path string by the static factories. The Parcel
 * constructor and writeToParcel must keep the same field order, with a presence byte before each
 * nullable boxed field. Equality and hashing cover every field except resId.
 */
package com.rennoto.uikit.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.util.Log;

import com.rennoto.uikit.ui.b.FileNameUtil;

public class CommonRvItem implements Parcelable, Cloneable {

    /**
     * Parcelable factory that rebuilds items through the Parcel constructor.
     */
    public static final Creator<CommonRvItem> CREATOR = new Creator<CommonRvItem>() {
        @Override
        public CommonRvItem createFromParcel(Parcel in) {
            return new CommonRvItem(in);
        }

        @Override
        public CommonRvItem[] newArray(int size) {
            return new CommonRvItem[size];
        }
    };

    @Override
    public Object clone() {
        // Returns a new instance with all fields passed through the full constructor; the fields
        // are immutable types or primitives, so the copy shares no mutable state.
        return this.copy();
    }

    private Long itemId;
    private String name;
    private String attr;
    private boolean checked = false;
    private String imgUrl;
    private int size;
    private int type;
    @DrawableRes
    private Integer resId;

    public CommonRvItem() {

    }


    protected CommonRvItem(Parcel in) {
        // A leading 0 byte means itemId was written as null; otherwise a long follows.
        if (in.readByte() == 0) {
            itemId = null;
        } else {
            itemId = in.readLong();
        }
        name = in.readString();
        attr = in.readString();
        // Any nonzero byte reads as true, matching writeToParcel, which writes 1 or 0.
        checked = in.readByte() != 0;
        imgUrl = in.readString();
        size = in.readInt();
        type = in.readInt();
        if (in.readByte() == 0) {
            resId = null;
        } else {
            resId = in.readInt();
        }
    }

    public CommonRvItem(Long itemId, String name, String attr, boolean checked, String imgUrl, int size, int type, @DrawableRes Integer resId) {
        this.itemId = itemId;
        this.name = name;
        this.attr = attr;
        this.checked = checked;
        this.imgUrl = imgUrl;
        this.size = size;
        this.type = type;
        this.resId = resId;
    }


    public CommonRvItem(String name) {
        this.name = name;

    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Integer getResId() {
        return resId;
    }

    public void setResId(Integer resId) {
        this.resId = resId;
    }

    @Override
    public String toString() {
        return "CommonRvItem{" +
                "id=" + itemId +
                ", name='" + name + '\'' +
                ", attr='" + attr + '\'' +
                ", checked=" + checked +
                ", imgUrl='" + imgUrl + '\'' +
                ", size=" + size +
                ", type=" + type +
                ", resId=" + resId +
                '}';
    }

    public CommonRvItem copy() {
        return new CommonRvItem(itemId, name, attr, checked, imgUrl, size, type, resId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because getClass is compared, a subclass instance never equals a CommonRvItem.
        if (o == null || getClass() != o.getClass()) return false;

        CommonRvItem item = (CommonRvItem) o;

        if (checked != item.checked) return false;
        if (size != item.size) return false;
        if (type != item.type) return false;
        // Null-safe comparison: two null itemIds match, but a null and a non-null do not.
        if (itemId != null ? !itemId.equals(item.itemId) : item.itemId != null) return false;
        if (name != null ? !name.equals(item.name) : item.name != null) return false;
        if (attr != null ? !attr.equals(item.attr) : item.attr != null) return false;
        return imgUrl != null ? imgUrl.equals(item.imgUrl) : item.imgUrl == null;
    }

    @Override
    public int hashCode() {
        // Mixes the same fields that equals compares, folding each in with the factor 31, so equal
        // items get equal hashes.
        int result = itemId != null ? itemId.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (attr != null ? attr.hashCode() : 0);
        result = 31 * result + (checked ? 1 : 0);
        result = 31 * result + (imgUrl != null ? imgUrl.hashCode() : 0);
        result = 31 * result + size;
        result = 31 * result + type;
        return result;
    }


    public static CommonRvItem ofString(String str) {
        // Shortcut with type 0 and id 0, so itemId becomes 0L rather than null.
        return ofStringWithType(str, 0);
    }


    public static CommonRvItem ofStringWithType(String str, int type) {
        return ofStringWithTypeAndId(str, type, 0);
    }

    public static CommonRvItem ofStringWithTypeAndId(String str, int type, int id) {
        // Name, attr and type are all computed by FileNameUtil from str, while imgUrl keeps str
        // unchanged; id is widened to a long for itemId.
        CommonRvItem vo = new CommonRvItem(FileNameUtil.getFileName(str));
        vo.setItemId((long) id);
        vo.setAttr(FileNameUtil.getExtension(str));
        vo.setName(FileNameUtil.getFileName(str));
        vo.setImgUrl(str);
        vo.setType(FileNameUtil.getFileType(str));
        vo.setSize(type);
        Log.d("", "convertString2Item: --- " + vo.toString());
        return vo;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A presence byte comes before itemId so the reader can restore null; resId uses the same
        // scheme below.
        if (itemId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(itemId);
        }
        dest.writeString(name);
        dest.writeString(attr);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeString(imgUrl);
        dest.writeInt(size);
        dest.writeInt(type);
        if (resId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(resId);
        }
    }
}
