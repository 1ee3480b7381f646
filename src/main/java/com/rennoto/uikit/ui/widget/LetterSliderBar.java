/*
 * Vertical index of 27 characters, each given an equal slice of the view's height. Drawing and
 * touch mapping divide the height by the same count, so a letter's drawn cell and its touch zone
 * coincide. A touch reports a letter only when the finger enters a new cell, and lifting the
 * finger resets that, so the next touch reports again.
 */
package com.rennoto.uikit.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Side index A-Z and #; touching or dragging over it reports the letter under the finger.
 */
public class LetterSliderBar extends View {
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterTouchListener letterListener;
    /**
     * Cell last reported, or -1 when no finger is down, so the first touch of a gesture always
     * reports.
     */
    private int touchedIndex = -1;

    public LetterSliderBar(Context context) {
        this(context, null);
    }

    public LetterSliderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF666666);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchListener(OnLetterTouchListener listener) {
        letterListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getHeight() / (float) LETTERS.length();
        // Text size follows the smaller of cell height and view width, so letters fit both a short
        // bar and a narrow one.
        paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < LETTERS.length(); i++) {
            canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f,
                    cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchedIndex = -1;
            return true;
        }
        // E.g. height 540 and y 110: 110/540*27 = 5.5, truncated to 5, which is 'F'. The clamp is
        // needed because a drag can leave the view and give a negative or too-large index.
        int index = (int) (event.getY() / getHeight() * LETTERS.length());
        index = Math.max(0, Math.min(LETTERS.length() - 1, index));
        // Moving within the same cell reports nothing; only a change of cell calls the listener.
        if (index != touchedIndex) {
            touchedIndex = index;
            if (letterListener != null) {
                letterListener.onLetterTouched(LETTERS.charAt(index));
            }
        }
        return true;
    }

    public interface OnLetterTouchListener {
        void onLetterTouched(char letter);
    }
}
