/*
 * Wraps one Dialog built from the kit style and layout and keeps a reference to its message view.
 * Show and hide check isShowing first, so repeated calls do nothing.
 */
package com.rennoto.uikit.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.rennoto.wiget.uikit.R;

/**
 * Modal spinner with a message.
 */
public class LoadingDialog {
    private final Dialog dialog;
    private final TextView messageText;

    public LoadingDialog(Context context) {
        dialog = new Dialog(context, R.style.KitDialog);
        dialog.setContentView(R.layout.kit_loading_dialog);
        // Only a tap outside is blocked; the dialog's cancelable setting is left at its default.
        dialog.setCanceledOnTouchOutside(false);
        messageText = dialog.findViewById(R.id.kit_loading_message);
    }

    public LoadingDialog setMessage(String message) {
        messageText.setText(message);
        return this;
    }

    public void showLoading() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hideLoading() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Only dismisses, so the same instance can still be shown again afterwards.
     */
    public void release() {
        hideLoading();
    }
}
