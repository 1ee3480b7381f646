/*
 * Data holder for one comment: its id, the commenter's nickname and id, the text, and the nickname
 * and id of the user it is aimed at. Each setter returns this, so calls can be chained.
 */
package com.rennoto.uikit.ui.model;

public class CommentInfo {

	// Comment ID
	private Long commentId;

	// Commentator nickname
	private String nickname;

	// Commentator userId.
	private Long fromId;

	// Comment content
	private String comment;

	// Commented user nickName.
	private String toNickname;

	// Commented user userId.
	private Long toId;

	/**
	 * String fields are wrapped in single quotes, and a null field prints as null because string
	 * concatenation converts it.
	 */
	@Override
	public String toString() {
		return "EzCommentInfo{" +
				"ID=" + commentId +
				", nickname='" + nickname + '\'' +
				", fromId=" + fromId +
				", comment='" + comment + '\'' +
				", tonickname='" + toNickname + '\'' +
				", toId=" + toId +
				'}';
	}

	public Long getCommentId() {
		return commentId;
	}

	/**
	 * Ids are boxed Long, so a comment without an id holds null rather than 0.
	 */
	public CommentInfo setCommentId(Long commentId) {
		this.commentId = commentId;
		return this;
	}

	public String getNickname() {
		return nickname;
	}

	public CommentInfo setNickname(String nickname) {
		this.nickname = nickname;
		return this;
	}

	public String getComment() {
		return comment;
	}

	public CommentInfo setComment(String comment) {
		this.comment = comment;
		return this;
	}

	public String getToNickname() {
		return toNickname;
	}

	public CommentInfo setToNickname(String toNickname) {
		this.toNickname = toNickname;
		return this;
	}

	public Long getFromId() {
		return fromId;
	}

	public CommentInfo setFromId(Long fromId) {
		this.fromId = fromId;
		return this;
	}

	public Long getToId() {
		return toId;
	}

	public CommentInfo setToId(Long toId) {
		this.toId = toId;
		return this;
	}
}
