/*
 * Two mutable point references returned together; set overwrites both and returns the same object,
 * so Stroke reuses one instance for every call.
 */
package com.evmeto.ezphotoedit.geometry;

import android.graphics.PointF;

public class ControlPair {

    public PointF first;
    public PointF second;

    public ControlPair set(PointF first, PointF second) {
        this.first = first;
        this.second = second;
        return this;
    }

}
