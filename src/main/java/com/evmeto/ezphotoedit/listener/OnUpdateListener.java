/*
 * No-argument callback; DrawingCanvas calls onUpdate after installing a new background.
 */
package com.evmeto.ezphotoedit.listener;

public interface OnUpdateListener {

    public void onUpdate();

}
