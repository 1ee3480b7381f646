/*
 * Roster entry with an id, nickname and attr. Setters return this for chaining, only the nickname
 * has a getter, and attr is read only by toString.
 */
package com.rennoto.uikit.ui.model;

public class RosterInfo {

	private int rosterId;

	private String nickname;

	private String attr;

	public RosterInfo setRosterId(int rosterId) {
		this.rosterId = rosterId;
		return this;
	}

	public String getNickname() {
		return nickname;
	}

	public RosterInfo setNickname(String nickname) {
		this.nickname = nickname;
		return this;
	}

	@Override
	public String toString() {
		return "EzRoster{" +
				"id=" + rosterId +
				", nickname='" + nickname + '\'' +
				", attr='" + attr + '\'' +
				'}';
	}
}
