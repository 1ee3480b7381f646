/*
 * Callback that receives a MotionEvent and returns a boolean to its caller.
 */
package com.rennoto.app.android.onlineclass.ui.common.listeners;

import android.view.MotionEvent;

public interface TouchListener {
    boolean handleTouch(MotionEvent event);
}
