/*
 * Holds one cubic Bezier segment as four points and measures its approximate length by sampling;
 * Stroke fills it with setControlPoints and reads getLength for each segment.
 */
package com.evmeto.ezphotoedit.geometry;

import android.graphics.PointF;

public class BezierCurve {

    public PointF start;
    public PointF control1;
    public PointF control2;
    public PointF end;

    public BezierCurve setControlPoints(PointF start, PointF control1, PointF control2, PointF end) {
        this.start = start;
        this.control1 = control1;
        this.control2 = control2;
        this.end = end;
        return this;
    }

    /**
     * Evaluates the cubic Bernstein form on one coordinate, so t=0 gives start and t=1 gives end;
     * with 0, 0, 10, 10 at t=0.5 the result is 3.75 + 1.25 = 5.
     */
    public double bezierValue(float t, float start, float control1, float control2, float end) {
        return start * (1.0 - t) * (1.0 - t) * (1.0 - t) + 3.0 * control1 * (1.0 - t) * (1.0 - t) * t + 3.0 * control2 * (1.0 - t) * t * t + end * t * t * t;
    }

    /**
     * Sums the straight chords between 11 samples at t = 0, 0.1, ..., 1, so a curved segment comes
     * out slightly short; four points in order on the line from (0,0) to (30,40) give 50.
     */
    public float getLength() {
        float length = 0;
        double x = 0;
        double y = 0;
        float count = 10;

        for (int i = 0; i <= count; i++) {
            float t = ((float) i) / count;
            double cx = bezierValue(t, start.x, control1.x, control2.x, end.x);
            double cy = bezierValue(t, start.y, control1.y, control2.y, end.y);
            double dx, dy;
            // The first sample only seeds x and y, and distances start from the second sample.
            if (i > 0) {
                dx = cx - x;
                dy = cy - y;
                length += Math.sqrt(dx * dx + dy * dy);
            }
            x = cx;
            y = cy;
        }
        return length;
    }

}
