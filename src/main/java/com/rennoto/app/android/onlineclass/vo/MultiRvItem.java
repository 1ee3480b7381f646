/*
 * A general list item with a name, nullable id, type, image, note, nullable time and two display
 * flags, sent between components as a Parcelable. writeToParcel and the parcel constructor share
 * one field order. Each nullable Long is written as a presence byte, followed by the long only
 * when that byte is 1.
 */
package com.rennoto.app.android.onlineclass.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <pre>
 *     desc  : 通用实体类
 * </pre>
 */
public class MultiRvItem implements Parcelable {
    private String name;
    /**
     * The id is boxed so it can be null. The parcel keeps null apart from 0 by using a presence
     * byte.
     */
    private Long id;
    private int type;
    private String img;
    private String note;
    /**
     * No setter or public constructor sets note or time, so they are null unless read from a
     * parcel.
     */
    private Long time;
    private  boolean check =false; //是否选中
    /**
     * Both flags start false. Only setCheck changes check, and only the four-argument constructor
     * or a parcel sets showSelect.
     */
    private  boolean showSelect=false;//是否显示选择布局


    public MultiRvItem() {
    }

    public MultiRvItem(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public MultiRvItem(String name, Long id,  int type,boolean
            showSelect) {
        this.name = name;
        this.id = id;
        this.type = type;
        this.showSelect = showSelect;
    }

    /**
     * Reads name, id flag and id, type, img, note, time flag and time, check, then showSelect. One
     * step out of order shifts every later read.
     */
    protected MultiRvItem(Parcel in) {
        name = in.readString();
        // A 0 byte means the writer had a null id and wrote no long, so nothing more is read for
        // it. For example, null id gives the single byte 0, and the next read is type.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        type = in.readInt();
        img = in.readString();
        note = in.readString();
        if (in.readByte() == 0) {
            time = null;
        } else {
            time = in.readLong();
        }
        // Each boolean travels as one byte, and any non-zero value reads as true.
        check = in.readByte() != 0;
        showSelect = in.readByte() != 0;
    }

    public static final Creator<MultiRvItem> CREATOR = new Creator<MultiRvItem>() {
        @Override
        public MultiRvItem createFromParcel(Parcel in) {
            return new MultiRvItem(in);
        }

        @Override
        public MultiRvItem[] newArray(int size) {
            return new MultiRvItem[size];
        }
    };


    public Long getId() {
        return id;
    }



    public int getType() {
        return type;
    }


    public String getName() {
        return name;
    }


    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }


    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isShowSelect() {
        return showSelect;
    }


    @Override
    public String toString() {
        return "MultiRvItem{" +
                "mName='" + name + '\'' +
                ", id=" + id +
                ", mType=" + type +
                ", img='" + img + '\'' +
                ", note='" + note + '\'' +
                ", time=" + time +
                ", isCheck=" + check +
                ", isShowSelect=" + showSelect +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // The presence byte lets the reader skip the long. Writing 1 followed by 42 restores id as
        // 42, while writing 0 restores it as null.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeInt(type);
        dest.writeString(img);
        dest.writeString(note);
        // time follows the same presence-byte rule as id.
        if (time == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(time);
        }
        dest.writeByte((byte) (check ? 1 : 0));
        dest.writeByte((byte) (showSelect ? 1 : 0));
    }
}
