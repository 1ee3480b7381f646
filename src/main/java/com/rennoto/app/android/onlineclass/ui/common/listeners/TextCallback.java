/*
 * Callback that receives a single string and returns nothing.
 */
package com.rennoto.app.android.onlineclass.ui.common.listeners;

public interface TextCallback {
    void accept(String text);
}
