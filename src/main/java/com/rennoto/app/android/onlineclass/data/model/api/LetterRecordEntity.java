/*
 * Fixes BasePage's type parameter to LetterRecordBean from the db model package and adds no
 * members.
 */
package com.rennoto.app.android.onlineclass.data.model.api;

import com.rennoto.app.android.onlineclass.data.model.db.LetterRecordBean;

public class LetterRecordEntity extends BasePage<LetterRecordBean> {

}
