/*
 * Carries one number, the count of unread messages, with a plain getter and setter.
 */
package com.rennoto.app.android.onlineclass.data.model.api;

/**
 * 助手新消息
 */

public class TeamNewMsgEntity {

	/**
	 * 未读消息数
	 */
	private int totalMsg;

	public int getTotalMsg() {
		return totalMsg;
	}

	public void setTotalMsg(int totalMsg) {
		this.totalMsg = totalMsg;
	}
}
