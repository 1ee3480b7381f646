package com.rennoto.app.android.onlineclass.data.model.api;

import com.rennoto.app.android.onlineclass.data.model.db.Teams;

/**
 * 团队列表分页信息
 */
public class TeamPageEntity extends BasePage<Teams> {
}
