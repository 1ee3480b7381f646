/*
 * Fixes BasePage's type parameter to MemberCommnetMsgBean and adds no members of its own.
 */
package com.rennoto.app.android.onlineclass.data.model.api;

public class MemberCommnetMsgEntity extends BasePage<MemberCommnetMsgBean> {

}
