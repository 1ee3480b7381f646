/*
 * Turns a stream of points into a Path of cubic Bezier segments and tracks a width value derived
 * from a smoothed velocity. addPoint keeps a sliding window of points, and once it holds four, the
 * middle two are joined by a cubic whose control points come from calcControlPoints on each
 * neighbouring triple. Afterward the oldest point is dropped, and spare PointF objects go to a
 * pool that obtainPoint takes from. The first point is stored twice, so adding p1, p2 and p3
 * already yields a segment from p1 to p2. clear empties and drops both lists, but the path itself
 * is kept.
 */
package com.evmeto.ezphotoedit.stroke;

import android.graphics.Path;
import android.graphics.PointF;

import com.evmeto.ezphotoedit.geometry.BezierCurve;
import com.evmeto.ezphotoedit.geometry.ControlPair;

import java.util.ArrayList;
import java.util.List;

public class Stroke {

    /**
     * DrawingCanvas reads this as the paint width for the whole path.
     */
    public float strokeWidth = 5;
    public List<PointF> points;
    /**
     * Spare PointF objects that obtainPoint reuses, so a new one is not allocated for every added
     * point.
     */
    private List<PointF> pointPool;

    private float lastVelocity;
    private float lastWidth;
    public float startWidth;
    public float endWidth;

    public Path path;

    private ControlPair controlPair = new ControlPair();
    private BezierCurve bezierCurve = new BezierCurve();

    private int minWidth = 5;
    private int maxWidth = 15;
    private float velocityFilter = 0.9f;

    public Stroke() {
        points = new ArrayList<>();
        pointPool = new ArrayList<>();
        path = new Path();
    }

    public Path getPath() {
        return path;
    }

    public void setStartWidth(float startWidth) {
        this.startWidth = startWidth;
    }

    public float getEndWidth() {
        return endWidth;
    }

    public void setEndWidth(float endWidth) {
        this.endWidth = endWidth;
    }

    public void addPoint(PointF point) {
        // The caller's point is copied into a pooled object, so later changes to it do not move
        // the stored point.
        point = obtainPoint(point.x, point.y);
        points.add(point);

        int size = points.size();
        PointF from, to, ctrl1, ctrl2;

        // Four points are needed: the cubic joins points 1 and 2, and points 0 and 3 only shape
        // its tangents.
        if (size > 3) {

            // ctrl1 is the control after point 1 from triple 0-1-2, and ctrl2 the control before
            // point 2 from triple 1-2-3; pair is read before the second call because
            // calcControlPoints returns the same ControlPair object each time, and the unused
            // halves go straight to the pool.
            ControlPair pair = calcControlPoints(points.get(0), points.get(1), points.get(2));
            ctrl1 = pair.second;
            recyclePoint(pair.first);
            pair = calcControlPoints(points.get(1), points.get(2), points.get(3));
            ctrl2 = pair.first;
            recyclePoint(pair.second);

            BezierCurve curve = bezierCurve.setControlPoints(points.get(1), ctrl1, ctrl2, points.get(2));
            from = curve.start;
            to = curve.end;

            // The segment starts from the path's current end, which is the previous segment's end
            // point, now at index 1.
            path.cubicTo(ctrl1.x, ctrl1.y, ctrl2.x, ctrl2.y, to.x, to.y);

            float startWidth = getEndWidth();
            // A NaN end width counts as 0, so it cannot spread into velocity.
            if (Float.isNaN(startWidth))
                startWidth = 0.0f;
            startWidth *= velocityFilter;
            // velocity blends 10 percent of the previous velocity with 90 percent of endWidth; for
            // example, lastVelocity 2 and endWidth 4 give 0.2 + 3.6 = 3.8.
            float velocity = lastVelocity * (1.0f - velocityFilter) + startWidth;
            float newWidth = calcWidth(velocity);
            float widthDelta = lastWidth - newWidth;

            float drawSteps = (float) Math.floor(curve.getLength());

            for (int j = 0; j < drawSteps; j++) {
                float t = ((float) j) / drawSteps;
                float tt = t * t;
                float ttt = tt * t;
            }

            lastVelocity = velocity;
            lastWidth = newWidth;

            // Removing the oldest point slides the window, so the next call joins the next pair,
            // and both control points are pooled as well.
            recyclePoint(points.remove(0));
            recyclePoint(ctrl1);
            recyclePoint(ctrl2);
        } else if (size == 1) {
            PointF point1 = points.get(0);
            points.add(obtainPoint(point1.x, point1.y));
        }
    }

    /**
     * Takes the midpoints m1 of s1-s2 and m2 of s2-s3, picks cm on the line from m2 toward m1
     * using the ratio of the two side lengths, then shifts both midpoints by s2 minus cm so that
     * the two controls lie on a line through s2 parallel to m1-m2. For s1(0,0), s2(10,0),
     * s3(30,0): m1 is (5,0), m2 is (20,0), k is 20/30, cm is (10,0), the shift is 0, and the
     * controls are (5,0) and (20,0).
     */
    private ControlPair calcControlPoints(PointF s1, PointF s2, PointF s3) {
        float dx1 = s1.x - s2.x;
        float dy1 = s1.y - s2.y;
        float dx2 = s2.x - s3.x;
        float dy2 = s2.y - s3.y;

        float m1X = (s1.x + s2.x) / 2.0f;
        float m1Y = (s1.y + s2.y) / 2.0f;
        float m2X = (s2.x + s3.x) / 2.0f;
        float m2Y = (s2.y + s3.y) / 2.0f;

        float l1 = (float) Math.sqrt(dx1 * dx1 + dy1 * dy1);
        float l2 = (float) Math.sqrt(dx2 * dx2 + dy2 * dy2);

        float dxm = (m1X - m2X);
        float dym = (m1Y - m2Y);
        float k = l2 / (l1 + l2);
        // If all three points coincide, both lengths are 0 and 0/0 is NaN; k=0 then puts cm at m2,
        // which equals s2, so there is no shift.
        if (Float.isNaN(k))
            k = 0.0f;
        float cmX = m2X + dxm * k;
        float cmY = m2Y + dym * k;

        float tx = s2.x - cmX;
        float ty = s2.y - cmY;

        // These points are newly allocated, not taken from the pool, and the caller passes both to
        // recyclePoint.
        return controlPair.set(new PointF(m1X + tx, m1Y + ty), new PointF(m2X + tx, m2Y + ty));
    }

    private PointF obtainPoint(float x, float y) {
        PointF point;
        int size = pointPool.size();
        if (size == 0) {
            point = new PointF();
        } else {
            // The most recently pooled point is taken first, so the pool works as a stack.
            point = pointPool.remove(size - 1);
        }
        point.set(x, y);
        return point;
    }

    private void recyclePoint(PointF point) {
        pointPool.add(point);
    }

    public void clear() {
        if (points != null) points.clear();
        if (pointPool != null) pointPool.clear();
        points = null;
        pointPool = null;
    }

    private float calcWidth(float velocity) {
        // Larger velocity values give a smaller width, never below minWidth: velocity 0 gives 15,
        // velocity 2 gives 5, and velocity 4 gives 3, which is raised to 5.
        return Math.max(maxWidth / (1 + velocity), minWidth);
    }

}
