/*
 * Callback with no arguments and no result, run when an action fires.
 */
package com.rennoto.app.android.onlineclass.ui.common.listeners;

public interface ClickAction {
    void invoke();
}
