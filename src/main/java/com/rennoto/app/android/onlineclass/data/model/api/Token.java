/*
 * Holds the token pair and lets it travel through an Android Parcel. writeToParcel writes the two
 * strings, and CREATOR rebuilds a Token by reading them back through the protected Parcel
 * constructor, which is the only constructor.
 */
package com.rennoto.app.android.onlineclass.data.model.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Access and refresh token pair from sign-in, registration and refresh; cached as
 * "PREF_USER_TOKEN".
 */
public class Token implements Parcelable {

    private String accessToken;

    private String refreshToken;

    /**
     * Reads accessToken and then refreshToken. The order must match writeToParcel because a Parcel
     * carries no field names, so swapping either side would swap the two tokens.
     */
    protected Token(Parcel in) {
        accessToken = in.readString();
        refreshToken = in.readString();
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString carries a null through and readString returns it as null, so a token that
        // was never set comes back null rather than empty.
        dest.writeString(accessToken);
        dest.writeString(refreshToken);
    }

    public static final Creator<Token> CREATOR = new Creator<Token>() {
        @Override
        public Token createFromParcel(Parcel in) {
            return new Token(in);
        }

        @Override
        public Token[] newArray(int size) {
            return new Token[size];
        }
    };
}
