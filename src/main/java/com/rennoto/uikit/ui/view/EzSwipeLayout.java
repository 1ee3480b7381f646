/*
 * Swipe-to-reveal row: child 0 is the content and child 1 the action view beside it.
 * ViewDragHelper lets either child be dragged sideways while the other moves by the same dx. On
 * release the content settles open at minus the action width or closed at 0, and computeScroll
 * drives that animation frame by frame.
 */
package com.rennoto.uikit.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class EzSwipeLayout extends LinearLayout {

    private ViewDragHelper dragHelper;
    private View contentView, actionView;
    private int actionWidth;
    private int dragOffset;
    private final double flingThreshold = 800;
    float touchDownX = 0;
    float touchDownY = 0;
    float lastTouchX = 0;
    float lastTouchY = 0;

    public EzSwipeLayout(Context context) {
        this(context, null);
    }

    public EzSwipeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public EzSwipeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // At least two children are needed: index 0 is the content and index 1 the action view.
        contentView = getChildAt(0);
        actionView = getChildAt(1);
        // The action view stays INVISIBLE (still measured) until the first drag moves a child.
        actionView.setVisibility(INVISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for the clamp and release math, and refreshed on every measure pass.
        actionWidth = actionView.getMeasuredWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper decides when a drag starts; otherwise LinearLayout's default result applies.
        boolean result = dragHelper.shouldInterceptTouchEvent(ev);
        return result ? result : super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this layout.
        return true;
    }

    class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == contentView || child == actionView;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
           // Records the moved child's left edge for the open-or-close choice in onViewReleased.
           dragOffset = left;

           if (changedView == contentView){
               // Moves the other child by the same dx so the two stay side by side.
               actionView.offsetLeftAndRight(dx);
           }else {
               contentView.offsetLeftAndRight(dx);
           }

            if (actionView.getVisibility() == INVISIBLE){
                actionView.setVisibility(VISIBLE);
            }
            invalidate();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {

            if (child == contentView){
                // The content's left edge is kept in -paddingLeft - actionWidth..0. With
                // actionWidth 120 and no padding, a drag to -200 gives -120 and one to 30 gives 0.
                return Math.min(Math.max(-getPaddingLeft() - actionWidth, left), 0);
            }else {
                // The action view's left edge stays between the content's right edge minus
                // actionWidth and the content width plus both paddings.
                int minLeft = getPaddingLeft() + contentView.getMeasuredWidth() - actionWidth;
                int maxLeft = getPaddingLeft() + contentView.getMeasuredWidth() + getPaddingRight();
                return Math.min(Math.max(left, minLeft), maxLeft);
            }

        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets the helper treat sideways moves on clickable children as a
            // drag.
            return actionWidth;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            boolean isOpen;
            // A fling right faster than 800 px/s closes the row, and a fling left that fast opens
            // it. Otherwise the row opens if the offset reached half the action width: with
            // actionWidth 120, -60 opens and -59 closes.
            if (xvel > flingThreshold){
                isOpen = false;
            }else if (xvel < -flingThreshold){
                isOpen = true;
            }else {
                isOpen = dragOffset <= -actionWidth /2;
            }
            int offet = isOpen ? -actionWidth : 0;
            // Only the content is animated; onViewPositionChanged keeps the action view following
            // it.
            dragHelper.smoothSlideViewTo(contentView, offet, 0);
            ViewCompat.postInvalidateOnAnimation(EzSwipeLayout.this);
        }
    }

    @Override
    public void computeScroll() {
        // Keeps stepping the settle animation each frame until the helper reports it is done.
        if (dragHelper.continueSettling(true)){
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

}
