/*
 * Mutable course context passed to a screen through a Parcel. A caller sets the id, name and
 * brief, then the Parcel constructor reads them back in the same order that writeToParcel writes
 * them.
 */
package com.rennoto.app.android.onlineclass.data.model.context;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Course handed to the catalogue screen: id, name and brief.
 */
public class MyCourseBundleArgs implements Parcelable {

    private Long courseId;

    private String courseName;

    private String brief;

    /**
     * All three fields start null; set them before the object is parcelled, since nothing here
     * checks them.
     */
    public MyCourseBundleArgs() {
    }

    /**
     * courseId goes through readValue so a null id survives, and the two strings follow in write
     * order.
     */
    protected MyCourseBundleArgs(Parcel in) {
        courseId = (Long) in.readValue(Long.class.getClassLoader());
        courseName = in.readString();
        brief = in.readString();
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue for the boxed id and writeString for the texts must mirror the reads in the
        // Parcel constructor.
        dest.writeValue(courseId);
        dest.writeString(courseName);
        dest.writeString(brief);
    }

    /**
     * Rebuilds instances through the Parcel constructor; the field name CREATOR is what Android
     * looks up.
     */
    public static final Creator<MyCourseBundleArgs> CREATOR = new Creator<MyCourseBundleArgs>() {
        @Override
        public MyCourseBundleArgs createFromParcel(Parcel in) {
            return new MyCourseBundleArgs(in);
        }

        @Override
        public MyCourseBundleArgs[] newArray(int size) {
            return new MyCourseBundleArgs[size];
        }
    };
}
