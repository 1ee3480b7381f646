package com.rennoto.app.android.onlineclass.data.model.api;

/**
 * 新成员页面分页接口
 */
public class NewMemberMsgEntity extends BasePage<NewMemberMsgBean> {

}
