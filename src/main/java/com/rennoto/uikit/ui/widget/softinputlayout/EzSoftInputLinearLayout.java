/*
 * Detects the soft keyboard by measuring, after each global layout pass, how far the bottom of the
 * visible window frame falls short of the display height, and reports the result to an optional
 * SoftInputListener. The watcher is added to the view tree observer on attach and removed on
 * detach, so callbacks only arrive while the layout is in a window. The host Context must be an
 * Activity, because the watcher casts it to reach the decor view.
 */
package com.rennoto.uikit.ui.widget.softinputlayout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * LinearLayout that reports when the soft keyboard is shown or hidden.
 */
public class EzSoftInputLinearLayout extends LinearLayout {

    private SoftInputListener inputLayoutListener;
    private boolean keyboardShown = false;
    private int keyboardHeight = 0;
    /**
     * A single instance is reused so that the same object can be removed in onDetachedFromWindow.
     */
    private final KeyboardWatcher keyboardWatcher = new KeyboardWatcher();

    private class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

        int screenHeight = 0;

        private int getScreenHeight() {
            // Display height is read once and cached; zero means it has not been read yet.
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
            // Example: a display of 1920 and a visible bottom of 1100 give 820, which is above
            // 1920 / 5 = 384, so the keyboard counts as shown; a bottom of 1920 gives 0, so it
            // counts as hidden.
            int keyboardHeight = screenHeight - r.bottom;

            // the keyboard counts as shown once it covers more than a fifth of the screen
            boolean shown = false;
            if (Math.abs(keyboardHeight) > (screenHeight / 5)) {
                shown = true;
                // Only a shown keyboard updates the stored height, so getKeyboardHeight keeps the
                // last shown value after the keyboard closes.
                EzSoftInputLinearLayout.this.keyboardHeight = keyboardHeight;

            }

            keyboardShown = shown;
            if (inputLayoutListener != null) {
                // The local difference is passed even when the keyboard is hidden, so the listener
                // may then receive a small or negative value rather than zero.
                inputLayoutListener.onSoftInputChanged(shown, keyboardHeight);
            }


        }
    }

    public EzSoftInputLinearLayout(Context context) {
        this(context, null);
    }

    public EzSoftInputLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EzSoftInputLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
        this.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardWatcher);
        super.onDetachedFromWindow();
    }

    public void setInputLinearLayoutListener(SoftInputListener inputLayoutListener) {
        this.inputLayoutListener = inputLayoutListener;
    }

    public SoftInputListener getInputLinearLayoutListener() {
        return this.inputLayoutListener;
    }

    public void clearListener() {
        if (inputLayoutListener != null) {
            this.inputLayoutListener = null;
        }

    }

    public int getKeyboardHeight() {
        return keyboardHeight;
    }
}
