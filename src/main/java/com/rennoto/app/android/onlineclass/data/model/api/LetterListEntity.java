/*
 * Fixes BasePage's type parameter to LetterListBean and adds no members of its own.
 */
package com.rennoto.app.android.onlineclass.data.model.api;

public class LetterListEntity extends BasePage<LetterListBean> {

}
