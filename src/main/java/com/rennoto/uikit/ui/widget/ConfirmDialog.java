/*
 * Builds and shows a platform AlertDialog with the stored message and OK/Cancel buttons from the
 * kit's string resources. Each button click reports to the listener passed to show.
 */
package com.rennoto.uikit.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.rennoto.wiget.uikit.R;

/**
 * OK/Cancel question; the listener gets true for OK and false for Cancel.
 */
public class ConfirmDialog {
    private final Context context;
    private final String message;

    public ConfirmDialog(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    /**
     * Each call builds and shows a new dialog. The listener must be non-null, or a click throws
     * NullPointerException.
     */
    public void show(final OnConfirmListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.kit_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onConfirm(true);
                    }
                })
                .setNegativeButton(R.string.kit_btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissing with back or an outside touch presses neither button, so the
                        // listener is not called then.
                        listener.onConfirm(false);
                    }
                })
                .show();
    }

    /**
     * Receives which button was pressed.
     */
    public interface OnConfirmListener {
        void onConfirm(boolean ok);
    }
}
