/*
 * Fixes BasePage's type parameter to HomeworkSubmitBean and declares no members of its own.
 */
package com.rennoto.app.android.onlineclass.data.model.api;

public class HomeworkSubmitEntity extends BasePage<HomeworkSubmitBean> {

}
