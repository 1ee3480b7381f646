/*
 * Holds one annex record: a type, a key, a name and a duration. It can be passed between Android
 * components as a Parcelable because it writes and reads its four fields in a fixed order.
 */
package com.rennoto.app.android.onlineclass.data.model.api;

import android.os.Parcel;
import android.os.Parcelable;

public class AnnexJsonsBean implements Parcelable {

    private String annexType;
    private String key;
    private String name;
    private int duration;


    public AnnexJsonsBean() {
    }

    /**
     * Leaves name null and duration at 0; use the three-argument form when a duration is known.
     */
    public AnnexJsonsBean(String annexType, String key) {
        this.annexType = annexType;
        this.key = key;
    }

    public AnnexJsonsBean(String annexType, String key, int duration) {
        this.annexType = annexType;
        this.key = key;
        this.duration = duration;
    }


    @Override
    public String toString() {
        return "AnnexJsonsBean{" +
                "annexType='" + annexType + '\'' +
                ", key='" + key + '\'' +
                ", name='" + name + '\'' +
                ", duration=" + duration +
                '}';
    }

    public String getAnnexType() {
        return annexType;
    }

    public void setAnnexType(String annexType) {
        this.annexType = annexType;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them (annexType, key, name,
     * duration); reordering one side without the other assigns values to the wrong fields.
     */
    protected AnnexJsonsBean(Parcel in) {
        annexType = in.readString();
        key = in.readString();
        name = in.readString();
        duration = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(annexType);
        dest.writeString(key);
        dest.writeString(name);
        dest.writeInt(duration);
    }

    /**
     * The Parcelable contract requires this field, and the framework looks it up by name to
     * rebuild instances, so it must stay public, static and named CREATOR.
     */
    @SuppressWarnings("unused")
    public static final Creator<AnnexJsonsBean> CREATOR = new Creator<AnnexJsonsBean>() {
        @Override
        public AnnexJsonsBean createFromParcel(Parcel in) {
            return new AnnexJsonsBean(in);
        }

        @Override
        public AnnexJsonsBean[] newArray(int size) {
            return new AnnexJsonsBean[size];
        }
    };
}
