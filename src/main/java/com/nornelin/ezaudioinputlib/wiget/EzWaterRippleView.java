/*
 * Draws a bitmap centred in the view and, while running, a set of stroked rings that grow outward
 * from the bitmap's edge and fade as they go. The colour, bitmap, ring count, spacing and auto
 * start are read from XML attributes when the view is built. onMeasure sizes the view from the
 * bitmap width and the ring settings, derives the largest ring radius, and resets the ring
 * offsets. Each onDraw while running draws the rings, moves them 4 px outward and schedules the
 * next frame 80 ms later. start and stop switch this loop on and off.
 */
package com.nornelin.ezaudioinputlib.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.nornelin.ezaudioinputlib.R;

public class EzWaterRippleView extends View {

    private Bitmap centerIcon;
    private int viewWidth;
    private int viewHeight;
    private Paint ripplePaint;
    private int rippleCount;
    private int rippleSpacing;
    /**
     * Current growth in pixels for each ring; a negative value means that ring has not appeared
     * yet.
     */
    private int[] rippleOffsets;
    /**
     * Largest growth a ring may reach before it wraps to 0; it is the space between the bitmap
     * edge and the view edge.
     */
    private int rippleMaxRadius;
    private boolean autoRunning = false;

    public EzWaterRippleView(Context context) {
        this(context, null);
    }

    public EzWaterRippleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EzWaterRippleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context,attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EzWaterRippleView);
        int rippleColor = typedArray.getColor(R.styleable.EzWaterRippleView_ezRippleColor,
                ContextCompat.getColor(context,R.color.color_blue_24A9FC));
        Drawable centerDrawable = typedArray.getDrawable(R.styleable.EzWaterRippleView_ezRippleCenterIcon);
        this.rippleCount = typedArray.getInt(R.styleable.EzWaterRippleView_ezRippleCount,2);
        this.rippleSpacing = typedArray.getDimensionPixelSize(R.styleable.EzWaterRippleView_ezRippleSpacing,16);
        this.autoRunning = typedArray.getBoolean(R.styleable.EzWaterRippleView_ezRippleAutoRunning,false);
        typedArray.recycle();
        // The bitmap is taken from the drawable once and reused on every frame.
        centerIcon = ((BitmapDrawable)centerDrawable).getBitmap();

        ripplePaint = new Paint();
        ripplePaint.setAntiAlias(true);
        // STROKE draws only the outline of each circle, so the rings can be made wider through the
        // stroke width.
        ripplePaint.setStyle(Paint.Style.STROKE);
        ripplePaint.setColor(rippleColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int viewSize = 10;
        if(centerIcon != null){
            // The default size leaves room for every ring on each side of the bitmap, for example
            // a bitmap 48 px wide with 2 rings and 16 px spacing gives (24 + 32) * 2 = 112 px.
            viewSize = (centerIcon.getWidth()/2+rippleCount*rippleSpacing)*2;
        }
        this.viewWidth = resolveSize(viewSize,widthMeasureSpec);
        this.viewHeight = resolveSize(viewSize,heightMeasureSpec);

        this.setMeasuredDimension(this.viewWidth,this.viewHeight);
        // 重新 赋 值
        rippleMaxRadius = (viewWidth - centerIcon.getWidth())/2;
        // The offsets are rebuilt on every measure because they depend on rippleMaxRadius, which
        // can change with the measured width.
        resetRipples();
    }

    private void resetRipples() {
        this.rippleOffsets = new int[rippleCount];
        for(int i=0; i<rippleOffsets.length; i++){
            // Staggers the rings so they start one after another, for example a max radius of 32
            // with 2 rings gives offsets 0 and -16, so the second ring appears 4 frames after the
            // first.
            rippleOffsets[i] = -rippleMaxRadius/rippleCount*i;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawCenterIcon(canvas);
        if(this.autoRunning) {
            drawRipples(canvas);
            // The next frame is scheduled only while autoRunning is set, so clearing the flag ends
            // the loop after the next draw.
            this.postInvalidateDelayed(80);
        }
    }

    private void drawCenterIcon(Canvas canvas) {
        int left = (viewWidth-centerIcon.getWidth())/2;
        int top = (viewHeight-centerIcon.getHeight())/2;
        canvas.drawBitmap(centerIcon,left,top,null);
    }

    private void drawRipples(Canvas canvas) {
        for(int i :rippleOffsets){
            // Rings that have not started yet are skipped but still advance in the loop below.
            if(i<0) continue;
            // ripple width
            ripplePaint.setStrokeWidth(i);
            // ripple alpha
            ripplePaint.setAlpha(255-i*255/rippleMaxRadius);
            // draw the ripple
            float cx = viewWidth/2;
            float cy = viewHeight/2;
            // The stroke of width i is centred on this radius, so it spans from the bitmap edge
            // out to that edge plus i; together with the alpha of 255 - i*255/rippleMaxRadius, a
            // ring grows wider and fainter until it vanishes at the maximum.
            float radius = centerIcon.getWidth()/2+i/2;
            canvas.drawCircle(cx,cy,radius,ripplePaint);
        }
        // update ripples' values
        for(int i=0; i<rippleOffsets.length; i++){
            // Each frame moves every ring, including the hidden negative ones, 4 px outward.
            rippleOffsets[i] +=4;  // ripple 扩散速度
            // A ring that passes the maximum restarts at 0 at the bitmap edge, so the rings keep
            // cycling.
            if (rippleOffsets[i] > rippleMaxRadius){
                rippleOffsets[i] = 0;
            }
        }
    }

    /**
     * Setting the flag and invalidating starts the self-scheduling draw loop in onDraw.
     */
    public void start() {
        this.autoRunning = true;
        this.postInvalidate();
    }

    public void stop() {
        this.autoRunning = false;
        // The offsets are restored to their staggered start so the next start begins from the same
        // pattern.
        resetRipples();
        this.postInvalidate();
    }
}
