/*
 * Parcelable description of one attachment: url, title, type, extension, duration, photo type and
 * key. It can be built from a CommonRvItem list entry and passed between Android components in a
 * Parcel. The Parcel constructor, reached through CREATOR, reads the fields in the order
 * writeToParcel writes them.
 */
package com.rennoto.uikit.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.rennoto.uikit.vo.CommonRvItem;

public class EzAttachmentInfo implements Parcelable{

	private String url;
	private String title;
	private int type;
	private String extension;
	private int duration;
	private int photoType;
	private String key;

	/**
	 * Reads must mirror writeToParcel exactly: url, title, type, extension, duration, photoType,
	 * key. Reordering one side without the other shifts every later field.
	 */
	protected EzAttachmentInfo(Parcel in) {
		url = in.readString();
		title = in.readString();
		type = in.readInt();
		extension = in.readString();
		duration = in.readInt();
		photoType = in.readInt();
		key = in.readString();
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getPhotoType() {
		return photoType;
	}

	public void setPhotoType(int photoType) {
		this.photoType = photoType;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public EzAttachmentInfo() {
	}

	/**
	 * photoType and key are not set here, so they stay 0 and null until their setters run.
	 */
	public EzAttachmentInfo(String url, String title, int type, String extension, int duration) {

		this.url = url;
		this.title = title;
		this.type = type;
		this.extension = extension;
		this.duration = duration;

	}


	@Override
	public String toString() {
		return "EzAttachmentInfo{" +
				"url='" + url + '\'' +
				", title='" + title + '\'' +
				", type=" + type +
				", ext='" + extension + '\'' +
				", duration=" + duration +
				", photoType=" + photoType +
				", key='" + key + '\'' +
				'}';
	}

	/**
	 * Builds an attachment from a list item.
	 */
	public static EzAttachmentInfo fromCommonRvItem(CommonRvItem item) {

		// Item fields map by position: image url to url, name to title, attr to extension and size
		// to duration. A null item throws instead of giving null.
		if (item != null) {
			return new EzAttachmentInfo(
					item.getImgUrl(),
					item.getName(),
					item.getType(),
					item.getAttr(),
					item.getSize()
			);
		} else {
			throw new IllegalArgumentException("commonRvItem is null");
		}
	}

	/**
	 * Builds an attachment from a list item and sets its photo type.
	 */
	public static EzAttachmentInfo fromCommonRvItemWithType(CommonRvItem item, int photoType) {

		if (item != null) {
			EzAttachmentInfo info = new EzAttachmentInfo(
					item.getImgUrl(),
					item.getName(),
					item.getType(),
					item.getAttr(),
					item.getSize());

			// This setter call is the only step that differs from fromCommonRvItem; key stays null
			// in both.
			info.setPhotoType(photoType);

			return info;
		} else {
			throw new IllegalArgumentException("commonRvItem is null");
		}
	}

	@Override
	public int describeContents() {
		// No special objects such as file descriptors are written, so no content flags are
		// reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(url);
		dest.writeString(title);
		dest.writeInt(type);
		dest.writeString(extension);
		dest.writeInt(duration);
		dest.writeInt(photoType);
		dest.writeString(key);

	}

	/**
	 * Android reads this static field by name to rebuild instances from a Parcel; newArray only
	 * allocates an empty array of the requested size.
	 */
	public static final Parcelable.Creator<EzAttachmentInfo> CREATOR = new Parcelable.Creator<EzAttachmentInfo>() {
		@Override
		public EzAttachmentInfo createFromParcel(Parcel in) {
			return new EzAttachmentInfo(in);
		}

		@Override
		public EzAttachmentInfo[] newArray(int size) {
			return new EzAttachmentInfo[size];
		}
	};

}
