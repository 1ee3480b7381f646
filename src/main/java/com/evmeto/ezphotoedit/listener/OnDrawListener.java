/*
 * Callback with a single method, onDraw, that is passed a Canvas.
 */
package com.evmeto.ezphotoedit.listener;

import android.graphics.Canvas;

public interface OnDrawListener {

    public void onDraw(Canvas c);
}
