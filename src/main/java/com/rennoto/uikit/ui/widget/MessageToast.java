/*
 * Keeps the last Toast it made, so each showToast cancels that one before showing a new toast with
 * the current message.
 */
package com.rennoto.uikit.ui.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * Short message popup; a new message replaces the one still showing.
 */
public class MessageToast {
    private final Context context;
    private String message;
    private Toast toast;

    public MessageToast(Context context) {
        // Application context, so the helper holds no activity.
        this.context = context.getApplicationContext();
    }

    public MessageToast setMessage(String message) {
        this.message = message;
        return this;
    }

    public void showToast() {
        cancel();
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }

    public void release() {
        cancel();
        // cancel leaves the field set; release also drops the reference.
        toast = null;
    }
}
