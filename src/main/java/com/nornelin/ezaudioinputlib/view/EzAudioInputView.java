package com.nornelin.ezaudioinputlib.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornelin.ezaudioinputlib.R;
import com.nornelin.ezaudioinputlib.wiget.EzWaterRippleView;

import java.io.File;
import java.io.IOException;

/**
 * Hold-to-talk panel: holding the microphone records AMR to the path the listener gives, releasing
 * finishes the recording (valid from one second on; it stops by itself at the maximum length), and
 * releasing outside the microphone cancels it. The close button hides the panel through the
 * listener.
 */
public class EzAudioInputView extends LinearLayout {

    /**
     * Both limits are in milliseconds.
     */
    private static final int MIN_DURATION = 1000;
    private static final int MAX_DURATION = 60 * 1000;

    public interface EzRecordAudioListener {
        /**
         * @return whether recording is allowed (the permission is held)
         */
        boolean onCheckPermission();

        /**
         * @return the path the recording is written to
         */
        String onRecordStart();

        /**
         * @param valid      the recording lasted at least one second
         * @param durationMs the recorded length
         * @return true when the listener resets the panel itself; false lets the panel reset
         */
        boolean onRecordStop(boolean valid, int durationMs);

        /**
         * @return true when the listener resets the panel itself; false lets the panel reset
         */
        boolean onRecordCancel();

        void onClose();

        /**
         * The panel is back in its idle state, ready for the next recording.
         */
        void onRecordReset();
    }

    private final TextView hintView;
    private final EzWaterRippleView micView;
    private EzRecordAudioListener listener;
    private MediaRecorder recorder;
    private String recordPath;
    private long startTime;
    private boolean outside;

    /**
     * Ticks once per second from the start of a recording. At the maximum length it ends the
     * recording, otherwise it shows the elapsed whole seconds, e.g. 3500 ms shows 3.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            long duration = SystemClock.uptimeMillis() - startTime;
            if (duration >= MAX_DURATION) {
                stopRecord();
                return;
            }
            // While the finger is outside, the cancel hint stays instead of the timer.
            if (!outside) {
                hintView.setText(getContext().getString(R.string.ez_audio_input_release_to_send, duration / 1000));
            }
            postDelayed(this, 1000);
        }
    };

    public EzAudioInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.ez_audio_input_view, this);
        hintView = findViewById(R.id.ez_audio_input_hint);
        micView = findViewById(R.id.ez_audio_input_mic);
        findViewById(R.id.ez_audio_input_close).setOnClickListener(v -> {
            // Closing during a recording cancels it first, which deletes its file.
            if (recorder != null) {
                cancelRecord();
            }
            if (listener != null) {
                listener.onClose();
            }
        });
        micView.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startRecord();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (recorder != null) {
                        // Outside means beyond the microphone's own bounds. Moving back in clears
                        // the flag, and the next tick brings back the release hint.
                        outside = event.getX() < 0 || event.getY() < 0 || event.getX() > v.getWidth() || event.getY() > v.getHeight();
                        if (outside) {
                            hintView.setText(R.string.ez_audio_input_release_to_cancel);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (recorder != null) {
                        if (outside) {
                            cancelRecord();
                        } else {
                            stopRecord();
                        }
                    }
                    break;
                // The system took the gesture, so the recording is dropped rather than sent.
                case MotionEvent.ACTION_CANCEL:
                    if (recorder != null) {
                        cancelRecord();
                    }
                    break;
            }
            // Consuming every event, including DOWN, keeps MOVE and UP for this gesture coming to
            // this view.
            return true;
        });
    }

    public void setEzRecordAudioListener(EzRecordAudioListener listener) {
        this.listener = listener;
    }

    private void startRecord() {
        // When nothing starts, recorder stays null and the rest of the gesture is ignored.
        if (listener == null || !listener.onCheckPermission()) {
            return;
        }
        recordPath = listener.onRecordStart();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(recordPath);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // Released and cleared, so the touch handlers treat this gesture as not recording.
            recorder.release();
            recorder = null;
            return;
        }
        // Timing starts only once the recorder has really started.
        startTime = SystemClock.uptimeMillis();
        outside = false;
        micView.start();
        // Called directly so the hint shows 0 seconds at once; the ticker then reposts itself.
        ticker.run();
    }

    /**
     * Stops the recorder; false when it recorded nothing usable.
     */
    private boolean releaseRecorder() {
        // Remove the ticker first so it cannot run stopRecord again on a released recorder.
        removeCallbacks(ticker);
        micView.stop();
        boolean stopped = true;
        try {
            // MediaRecorder.stop throws when no valid audio was captured, e.g. when stopped right
            // after start.
            recorder.stop();
        } catch (RuntimeException e) {
            stopped = false;
        }
        recorder.release();
        recorder = null;
        return stopped;
    }

    private void stopRecord() {
        // Measured before the recorder is released, so the stop itself is not counted.
        int duration = (int) (SystemClock.uptimeMillis() - startTime);
        // Kept only if the recorder stopped cleanly and lasted at least MIN_DURATION; e.g. 800 ms
        // is deleted and reported as invalid.
        boolean valid = releaseRecorder() && duration >= MIN_DURATION;
        if (!valid) {
            new File(recordPath).delete();
        }
        // The listener cannot be null here, because startRecord returns early without one.
        if (!listener.onRecordStop(valid, duration)) {
            reset();
        }
    }

    private void cancelRecord() {
        releaseRecorder();
        new File(recordPath).delete();
        if (!listener.onRecordCancel()) {
            reset();
        }
    }

    private void reset() {
        outside = false;
        hintView.setText(R.string.ez_audio_input_hold_to_talk);
        listener.onRecordReset();
    }

    @Override
    protected void onDetachedFromWindow() {
        // A recording still running is cancelled: the recorder is released and the file deleted.
        if (recorder != null) {
            cancelRecord();
        }
        super.onDetachedFromWindow();
    }
}
