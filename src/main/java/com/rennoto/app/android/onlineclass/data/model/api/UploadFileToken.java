/*
 * Holds the code, bucket and token needed to upload a file, and can be passed between Android
 * components as a Parcelable.
 */
package com.rennoto.app.android.onlineclass.data.model.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 上传文件凭证
 */

public class UploadFileToken implements Parcelable {

    private String storageCode;
    private String storageBucket;
    private String storageToken;

    public String getStorageBucket() {
        return storageBucket;
    }

    public void setStorageBucket(String storageBucket) {
        this.storageBucket = storageBucket;
    }

    public String getStorageCode() {
        return storageCode;
    }

    public void setStorageCode(String storageCode) {
        this.storageCode = storageCode;
    }

    public String getStorageToken() {
        return storageToken;
    }

    public void setStorageToken(String storageToken) {
        this.storageToken = storageToken;
    }

    public UploadFileToken() {
    }

    /**
     * Reads bucket, code, then token, which is the order writeToParcel uses rather than the order
     * the fields are declared in; both sides must change together.
     */
    protected UploadFileToken(Parcel in) {
        storageBucket = in.readString();
        storageCode = in.readString();
        storageToken = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All three fields are strings, so no presence flags are needed: writeString accepts null
        // and readString restores it.
        dest.writeString(storageBucket);
        dest.writeString(storageCode);
        dest.writeString(storageToken);
    }

    /**
     * Used by the platform to rebuild instances through the constructor above and to create typed
     * arrays.
     */
    public static final Creator<UploadFileToken> CREATOR = new Creator<UploadFileToken>() {
        @Override
        public UploadFileToken createFromParcel(Parcel in) {
            return new UploadFileToken(in);
        }

        @Override
        public UploadFileToken[] newArray(int size) {
            return new UploadFileToken[size];
        }
    };

}
