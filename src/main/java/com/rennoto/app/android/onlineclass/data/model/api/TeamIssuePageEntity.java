package com.rennoto.app.android.onlineclass.data.model.api;

/**
 * 任务汇报分页信息
 */
public class TeamIssuePageEntity extends BasePage<TeamIssuePageBean> {

}
