/*
 * Fixes BasePage's type parameter to IssueByTypeBean and adds no members of its own.
 */
package com.rennoto.app.android.onlineclass.data.model.api;

public class IssueByTypeEntity extends BasePage<IssueByTypeBean> {

}
