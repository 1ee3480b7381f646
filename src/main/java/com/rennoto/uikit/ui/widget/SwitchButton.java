/*
 * Custom-drawn toggle whose only state is the checked flag. setCheck stores the flag and
 * invalidates, and onDraw paints a green or grey pill with a white knob at the matching end. The
 * click listener installed in the constructor is the one path that notifies OnChangedListener, so
 * code calling setCheck directly gets no callback. Calling setOnClickListener on this view
 * replaces that listener.
 */
package com.rennoto.uikit.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off toggle: a click flips it and tells the listener; setCheck does not.
 */
public class SwitchButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    private OnChangedListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag first, so the listener receives the new value.
                setCheck(!checked);
                if (listener != null) {
                    listener.onChanged(SwitchButton.this, checked);
                }
            }
        });
    }

    public void setCheck(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Default size is 50×30 dp scaled by density, e.g. 150×90 px at density 3. resolveSize
        // lets an exact spec win and caps the size at an at-most limit.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height is both the pill's corner radius and the knob's radius, so the ends are
        // fully round.
        float radius = getHeight() / 2f;
        track.set(0, 0, getWidth(), getHeight());
        paint.setColor(checked ? 0xFF4CD964 : 0xFFCCCCCC);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // The knob is 2 px smaller than the half-height so a rim of track shows. Its centre sits
        // one radius from the left or right edge.
        canvas.drawCircle(checked ? getWidth() - radius : radius, radius, radius - 2, paint);
    }

    public interface OnChangedListener {
        void onChanged(View v, boolean checked);
    }
}
