/*
 * Callback that takes the string of a clicked image.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.detail.base;

public interface OnImageClickListener {

    void onImageClick(String image);
}
