package com.rennoto.app.android.onlineclass.data.model.api;

/**
 * 查询团队文档归档分页信息
 */

public class TeamArchiveEntity extends BasePage<TeamArchiveBean> {
}
