/*
 * Parcelable description of a labelled text input with an icon resource, display settings and the
 * current hint and text, plus two nested callback interfaces for text changes and completion.
 * Unless a constructor sets them, enabled starts false, maxLength at 150 and lineCount at 1. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them.
 */
package com.rennoto.uikit.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;

public class JxEditText implements Parcelable {

    private int resId;
    private String label;
    private boolean enabled = false;
    private int maxLength = 150;
    private String hint;
    private String text;
    private int lineCount = 1;


    /**
     * Leaves enabled false and maxLength at 150.
     */
    public JxEditText(@DrawableRes int resId,
                      String label,
                      int lineCount) {
        this.resId = resId;
        this.label = label;
        this.lineCount = lineCount;
    }

    public JxEditText(@DrawableRes int resId,
                      String label,
                      int lineCount,
                      boolean enabled,
                      int maxLength) {
        this.resId = resId;
        this.label = label;
        this.lineCount = lineCount;
        this.enabled = enabled;
        this.maxLength = maxLength;
    }


    /**
     * Read order must mirror writeToParcel: resId, label, the enabled byte, maxLength, hint, text,
     * lineCount; changing one side without the other corrupts every later field.
     */
    protected JxEditText(Parcel in) {
        resId = in.readInt();
        label = in.readString();
        enabled = in.readByte() != 0;
        maxLength = in.readInt();
        hint = in.readString();
        text = in.readString();
        lineCount = in.readInt();
    }

    /**
     * Sets resId to 0, which is not a valid resource id; lineCount stays at its default of 1.
     */
    public JxEditText(String label) {
        resId = 0;
        this.label = label;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    public int getResId() {
        return this.resId;
    }

    public String getLabel() {
        return this.label;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public int getMaxLength() {
        return this.maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public String getHint() {
        return this.hint;
    }

    public void setHint(String hint) {

        this.hint = hint;
    }

    public int getLineCount() {
        return this.lineCount;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resId);
        dest.writeString(label);
        // Stored as 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeInt(maxLength);
        dest.writeString(hint);
        dest.writeString(text);
        dest.writeInt(lineCount);
    }

    public static final Creator<JxEditText> CREATOR = new Creator<JxEditText>() {
        @Override
        public JxEditText createFromParcel(Parcel in) {
            return new JxEditText(in);
        }

        @Override
        public JxEditText[] newArray(int size) {
            return new JxEditText[size];
        }
    };

    public interface TextChangeListener {
        /**
         * The parameters follow the shape of TextWatcher.onTextChanged.
         */
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    public interface DoneListener {
        void onDone();
    }
}
