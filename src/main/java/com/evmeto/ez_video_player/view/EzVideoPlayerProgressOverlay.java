/*
 * Seek overlay for drag gestures: it sums horizontal drag deltas into an offset from the position
 * where the gesture began, then shows the clamped target time, the duration and a direction icon.
 * The state carries across showSeek calls until reset, which also hides the view.
 * getTargetProgress gives the caller the target to seek to when the gesture ends.
 */
package com.evmeto.ez_video_player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeto.ez_video_player.R;
import com.evmeto.ez_video_player.util.TimeFormatter;

public class EzVideoPlayerProgressOverlay extends FrameLayout {
    private static final String TAG = EzVideoPlayerProgressOverlay.class.getSimpleName();
    public EzVideoPlayerProgressOverlay(Context context) {
        super(context);
        initViews();
    }

    public EzVideoPlayerProgressOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public EzVideoPlayerProgressOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private ImageView directionIcon;
    private TextView currentProgressText;
    private TextView durationText;

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.ez_video_player_overlay_progress, this);
        directionIcon = findViewById(R.id.iv_seek_direction);
        currentProgressText = findViewById(R.id.tv_seek_current_progress);
        durationText = findViewById(R.id.tv_seek_duration);
    }

    /**
     * -1 means no gesture is in progress; while maxPosition is -1, getTargetProgress returns -1.
     */
    private int maxPosition = -1;
    private int seekOffset = -1;
    private int startPosition = -1;

    public void showSeek(int deltaX, int currentPosition, int duration) {
        // A zero or negative duration ignores the call entirely, leaving state and visibility
        // unchanged.
        if (duration > 0) {
            if (startPosition == -1) {
                Log.i(TAG, "show: start seek = " + startPosition);
                startPosition = currentPosition;
            }
            if (getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
            }
            maxPosition = duration;
            // A positive deltaX lowers the offset and picks the backward icon. The offset starts
            // at -1, so deltas of -30 then -20 give -1 + 30 + 20 = 49.
            seekOffset -= deltaX;

            int targetPosition = getTargetProgress();

            if (deltaX > 0) {
                directionIcon.setImageResource(R.drawable.ico_ez_video_player_backward);
            } else {
                directionIcon.setImageResource(R.drawable.ico_ez_video_player_forward);
            }

            currentProgressText.setText(TimeFormatter.format(targetPosition));

            durationText.setText(TimeFormatter.format(maxPosition));

        }

    }

    public int getTargetProgress() {
        if (maxPosition == -1) {
            return -1;
        }
        // Clamped to the range 0 to maxPosition: a start of 5,000 with an offset of -7,000 gives
        // 0.
        int targetPosition = startPosition + seekOffset;
        if (targetPosition <= 0) {
            targetPosition = 0;
        }
        if (targetPosition >= maxPosition) {
            targetPosition = maxPosition;
        }
        return targetPosition;
    }

    public void reset() {
        maxPosition = -1;
        startPosition = -1;
        seekOffset = -1;
        setVisibility(GONE);
    }
}
