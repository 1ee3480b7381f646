/*
 * Static geometry and number helpers for float and integer rectangles. They center a RectF in a
 * Rect, keep it inside or covering bounds, interpolate between rects, and map rects to and from
 * grid cells. The RectF helpers change the passed rect in place with offset.
 */
package com.rennoto.uikit.ui.b;

import android.graphics.Rect;
import android.graphics.RectF;

public class RectUtils {

	public static void centerInRect(RectF in, Rect bounds) {
		
		float dx = bounds.exactCenterX() - in.centerX();
		float dy = bounds.exactCenterY() - in.centerY();
		
		in.offset(dx, dy);
		
	}

	public static void centerVertically(RectF in, Rect bounds) {
	
		float dy = bounds.exactCenterY() - in.centerY();
		in.offset(0, dy);
	}

	public static void centerHorizontally(RectF in, Rect bounds) {
		
		float dx = bounds.exactCenterX() - in.centerX();
		in.offset(dx, 0);
	}
	
	/**
	 * Each axis is handled on its own. An axis smaller than the bounds is centered; a larger or
	 * equal one is shifted just enough to close a gap at one edge, so it still covers the bounds.
	 * For example, 10..210 against 0..100 moves up by 10 to 0..200.
	 */
	public static void keepInsideRect(RectF in, Rect bounds) {
		
		// Vertical
		if (in.height() < bounds.height()) {
			centerVertically(in, bounds);
			
		} else {
			
			if (in.top > bounds.top) {
				in.offset(0, bounds.top - in.top);
			} else if (in.bottom < bounds.bottom) {
				in.offset(0, bounds.bottom - in.bottom);
			}
		}
		
		// Horizontal
		
		if (in.width() < bounds.width()) {
			centerHorizontally(in, bounds);
			
		} else {
			
			if (in.left > bounds.left) {
				in.offset(bounds.left - in.left, 0);
			} else if (in.right < bounds.right) {
				in.offset(bounds.right - in.right, 0);
			}
		}
	}
	
	public static boolean containsRect(RectF a, Rect b) {
		
		return a.contains(b.left, b.top, b.right, b.bottom);
	}
	
	/**
	 * Each edge is interpolated linearly: pos 0 gives a, 1 gives b and 0.5 the midpoint; pos
	 * outside 0..1 extrapolates. The result is written into dst and returned.
	 */
	public static RectF interpolateRect(float pos, RectF a, RectF b, RectF dst) {
		
		dst.set(a.left + (b.left - a.left) * pos,
				a.top + (b.top - a.top) * pos, 
				a.right + (b.right - a.right) * pos,
				a.bottom + (b.bottom - a.bottom) * pos);
		
		return dst;
	}

	
	public static boolean isNullOrEmpty(Rect r) {
		
		return r == null || r.isEmpty();
	}
	

	/**
	 * Shifts i right until it reaches 1, doubling result each time, so 20 gives 16 and 16 gives
	 * 16; any i of 1 or less, including 0 and negatives, gives 1.
	 */
	public static int highestOneBit(int i) {
		
        int result = 1;
        if (i > 1) {
        	while (i > 1) {
        		i >>= 1;
        		result <<= 1;
        	}
        }
        
        return result;
	}
	

	public static boolean equalsSafe(Object a, Object b) {
		
        return a == null ? b == null : a.equals(b);
	}
	
	
	public static Rect roundToRect(RectF rf) {
		
		return new Rect(Math.round(rf.left), Math.round(rf.top),  
				Math.round(rf.right), Math.round(rf.bottom));
	}
	

	/**
	 * For example, col 2, row 1, cellSize 10.4 and origin (5,0) span 25.8..36.2 by 10.4..20.8,
	 * which round to (26,10,36,21).
	 */
	public static Rect gridCellRect(int col, int row, float cellSize,
			int originXInPixels, int originYInPixels) {
		
		Rect p = new Rect();
		float left = col * cellSize + originXInPixels;
		float top = row * cellSize + originYInPixels;
		float right = (col + 1) * cellSize + originXInPixels;
		float bottom = (row + 1) * cellSize + originYInPixels;
		
		new RectF(left, top, right, bottom).round(p);
		
		return p;
	}
	
	/**
	 * Floors left and top but ceils right and bottom, so the result covers every cell the source
	 * touches; for example, edges 5..25 with factor 10 give 0..3.
	 */
	public static Rect scaleRectToGrid(RectF src, float scaleFactorInPixels) {
		
		return new Rect(
				floorToInt(src.left / scaleFactorInPixels),
				floorToInt(src.top / scaleFactorInPixels),
				ceilToInt(src.right / scaleFactorInPixels),
				ceilToInt(src.bottom / scaleFactorInPixels));
	}

	public static int floorToInt(float value) {
		
		return (int) Math.floor(value);
	}

	public static int ceilToInt(float value) {
		
		return (int) Math.ceil(value);
	}

	public static <T> T requireNonNull(T obj) {
		
		if (obj == null)
			throw new NullPointerException();
		
		return obj;
	}

	public static float clamp(float value, float min, float max) {
		
		return value < min ? min : value > max ? max : value;
	}

	public static boolean inRange(float value, float leftEdge, float rightEdge) {
		
		return value >= leftEdge && value <= rightEdge;
	}
	
	
}
