/*
 * Callback with a single method, onBitmap, that receives a Bitmap.
 */
package com.evmeto.ezphotoedit.listener;

import android.graphics.Bitmap;

public interface OnBitmapListener {

    public void onBitmap(Bitmap bitmap);
}
