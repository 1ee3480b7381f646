/*
 * Watches for the soft keyboard inside a RelativeLayout: on every global layout it compares the
 * display height with the bottom of the window's visible frame and reports to an optional
 * SoftInputListener. Registration lasts from attach to detach, and the Context must be an Activity
 * for the decor-view cast to work.
 */
package com.rennoto.uikit.ui.widget.softinputlayout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that reports when the soft keyboard is shown or hidden.
 */
public class EzSoftInputRelativeLayout extends RelativeLayout {
    private SoftInputListener inputRelativeListener;
    private boolean keyboardShown = false;
    private int keyboardHeight = 0;
    private final RelativeKeyboardWatcher keyboardWatcher = new RelativeKeyboardWatcher();

    private class RelativeKeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * Cached display height; it stays zero until the first layout callback reads it.
         */
        int screenHeight = 0;

        private int getScreenHeight() {
            if (screenHeight > 0) {
                return screenHeight;
            }

            WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            screenHeight = manager.getDefaultDisplay().getHeight();
            return screenHeight;

        }

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            ((Activity) getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int screenHeight = getScreenHeight();
            // Subtracting the visible bottom from the display height gives the covered strip, for
            // example 1280 - 800 = 480, which is checked against a threshold of 1280 / 5 = 256.
            int keyboardHeight = screenHeight - r.bottom;

            // the keyboard counts as shown once it covers more than a fifth of the screen
            boolean shown = false;
            if (Math.abs(keyboardHeight) > (screenHeight / 5)) {
                shown = true;
                // The field keeps the last height seen while the keyboard was shown; a hidden
                // result leaves it untouched.
                EzSoftInputRelativeLayout.this.keyboardHeight = keyboardHeight;

            }

            keyboardShown = shown;
            if (inputRelativeListener != null) {
                // The listener fires on every layout pass, not only when visibility flips, so
                // repeated calls with the same state are normal.
                inputRelativeListener.onSoftInputChanged(shown, keyboardHeight);
            }


        }
    }

    public EzSoftInputRelativeLayout(Context context) {
        this(context, null);
    }

    public EzSoftInputRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EzSoftInputRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The watcher is registered while attached and removed again on detach.
        this.getViewTreeObserver().addOnGlobalLayoutListener(keyboardWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removal uses the same watcher instance that onAttachedToWindow added.
        getViewTreeObserver().removeGlobalOnLayoutListener(keyboardWatcher);
        super.onDetachedFromWindow();
    }

    public void setInputRelativeLayoutListener(SoftInputListener inputRelativeListener) {
        this.inputRelativeListener = inputRelativeListener;
    }

    public SoftInputListener getInputRelativeLayoutListener() {
        return this.inputRelativeListener;
    }


    public int getKeyboardHeight() {
        return keyboardHeight;
    }
}
