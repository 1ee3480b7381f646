/*
 * Describes one team member, with optional avatar and document fields, parsed from JSON and passed
 * between Android components as a Parcelable. The avatar is either a ready value or built from a
 * domain and key pair, which Gson fills from the domain and fileKey keys. Parceling writes and
 * reads memberName, memberId, avatarDomain, avatarKey, ext, fileName and avatar in that order.
 */
package com.rennoto.app.android.onlineclass.data.model.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.File;

/**
 * 用于表示成员信息
 */
public class TeamMemberCommonBean implements Parcelable {

	@Expose
	private String memberName;
	@Expose
	private Long memberId;

	@Expose
	@SerializedName(value = "domain")
	private String avatarDomain;//图片域名
	@Expose
	@SerializedName(value = "fileKey")
	private String avatarKey;//图片key

    @Expose
    private String ext;//扩展名

    @Expose
    private String fileName;//批阅文档名称

    @Expose
    private String avatar;

	public TeamMemberCommonBean() {
	}

	/**
	 * Sets only the name and id; the avatar and file fields stay null.
	 */
	public TeamMemberCommonBean(String memberName, Long memberId) {
		this.memberName = memberName;
		this.memberId = memberId;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public Long getMemberId() {
		return memberId;
	}

	public void setMemberId(Long memberId) {
		this.memberId = memberId;
	}

    public String getAvatarDomain() {
        return avatarDomain;
    }

    public void setAvatarDomain(String avatarDomain) {
        this.avatarDomain = avatarDomain;
    }

    public String getAvatarKey() {
        return avatarKey;
    }

    public void setAvatarKey(String avatarKey) {
        this.avatarKey = avatarKey;
    }

    public String getAvatar() {
		// A set avatar wins. Otherwise domain and key are joined with File.separator, which is "/"
		// on Android, so domain "d" and key "k" give "d/k".
		return avatar == null ? avatarDomain + File.separator + avatarKey : avatar;
    }

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    protected TeamMemberCommonBean(Parcel in) {
		memberName = in.readString();
		// memberId is preceded by a presence byte, 0 for null, matching writeToParcel; every read
		// must follow the order of the writes exactly.
		if (in.readByte() == 0) {
			memberId = null;
		} else {
			memberId = in.readLong();
		}
        avatarDomain = in.readString();
        avatarKey = in.readString();
        ext = in.readString();
        fileName = in.readString();
        avatar = in.readString();
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so the bitmask is 0.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(memberName);
		if (memberId == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeLong(memberId);
		}
        dest.writeString(avatarDomain);
        dest.writeString(avatarKey);
        dest.writeString(ext);
        dest.writeString(fileName);
        dest.writeString(avatar);
    }

	public static final Parcelable.Creator<TeamMemberCommonBean> CREATOR =
			new Parcelable.Creator<TeamMemberCommonBean>() {
		@Override
		public TeamMemberCommonBean createFromParcel(Parcel in) {
			return new TeamMemberCommonBean(in);
		}

		@Override
		public TeamMemberCommonBean[] newArray(int size) {
			return new TeamMemberCommonBean[size];
		}
	};
}
