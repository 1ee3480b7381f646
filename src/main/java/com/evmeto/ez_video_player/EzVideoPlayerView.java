package com.evmeto.ez_video_player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.evmeto.ez_video_player.callback.MediaPlayerListener;
import com.evmeto.ez_video_player.callback.PlayerControlListener;
import com.evmeto.ez_video_player.model.EzVideoInfo;
import com.evmeto.ez_video_player.util.NetworkStateUtil;
import com.evmeto.ez_video_player.util.OrientationUtil;
import com.evmeto.ez_video_player.view.EzVideoPlayerControllerView;
import com.evmeto.ez_video_player.view.EzVideoPlayerProgressOverlay;
import com.evmeto.ez_video_player.view.EzVideoPlayerSystemOverlay;

/**
 * Video player: a MediaPlayer drawing on a SurfaceView, the controller overlay, drag-to-seek
 * (horizontal) and brightness/volume (vertical, left/right half) gestures.
 */
public class EzVideoPlayerView extends FrameLayout implements MediaPlayerController, MediaPlayerListener,
        SurfaceHolder.Callback {
    private static final String TAG = EzVideoPlayerView.class.getSimpleName();

    private EzVideoPlayerControllerView controller;
    private EzVideoPlayerProgressOverlay progressOverlay;
    private EzVideoPlayerSystemOverlay systemOverlay;
    private SurfaceHolder surfaceHolder;

    private MediaPlayer mediaPlayer;
    private EzVideoInfo videoInfo;
    /**
     * True only from onPrepared until an error or release; guards every MediaPlayer call that
     * needs a prepared player.
     */
    private boolean prepared;
    /**
     * Lets start() before preparation take effect: onPrepared starts playback when this is set.
     */
    private boolean playWhenReady;
    /**
     * Whether pause() found the video playing.
     */
    private boolean resumeOnStart;
    private int bufferPercent;

    // gesture state: 0 none, 1 seek, 2 brightness, 3 volume
    private int gestureMode;
    /**
     * Brightness in 0..100 or volume in 0..max. Kept as a float so small scroll steps add up
     * instead of being rounded away.
     */
    private float gestureLevel;
    /**
     * Height to restore on returning to portrait; 0 until the first switch to landscape.
     */
    private int portraitHeight;
    private final GestureDetector gestureDetector;

    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onNetworkChanged(NetworkStateUtil.isConnected(context));
        }
    };

    public EzVideoPlayerView(Context context) {
        this(context, null);
    }

    public EzVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ez_video_player_view, this);
        setBackgroundColor(0xFF000000);
        controller = findViewById(R.id.ez_video_player_controller);
        progressOverlay = findViewById(R.id.ez_video_player_progress_overlay);
        systemOverlay = findViewById(R.id.ez_video_player_system_overlay);
        SurfaceView surfaceView = findViewById(R.id.ez_video_player_surface);
        // The surface can appear after prepare(); surfaceCreated attaches it to the player then.
        surfaceView.getHolder().addCallback(this);
        controller.setMediaPlayer(this);
        controller.updateLayoutForOrientation();
        gestureDetector = new GestureDetector(context, gestureListener);
    }

    public void setVideoControlListener(PlayerControlListener listener) {
        controller.setEzVideoPlayerControlListener(listener);
    }

    /**
     * Loads and starts the video; on mobile data or without network the controller shows its
     * warning (status 3 or 4) and playback waits for the user.
     */
    public void play(EzVideoInfo info) {
        videoInfo = info;
        controller.setVideoInfo(info);
        controller.hideError();
        prepare();
        controller.checkNetwork(true);
    }

    public void stop() {
        videoInfo = null;
        // With videoInfo null, a later prepare() does nothing.
        releasePlayer();
        controller.updatePlayButton();
    }

    /**
     * Starts again after pause() if the video was playing when it was paused.
     */
    public void resume() {
        if (resumeOnStart && canResume()) {
            start();
        }
    }

    public void release() {
        controller.removeTasks();
        videoInfo = null;
        releasePlayer();
    }

    /**
     * True when the back press was used by the player (the screen is locked).
     */
    public boolean handleBackPressed() {
        return controller.isLocked();
    }

    // MediaPlayerController

    @Override
    public void start() {
        playWhenReady = true;
        if (prepared) {
            mediaPlayer.start();
            controller.updatePlayButton();
        }
    }

    @Override
    public void pause() {
        // Read before pausing, since isPlaying() is false afterwards. A second pause() in a row
        // clears it, so resume() then does nothing.
        resumeOnStart = isPlaying();
        playWhenReady = false;
        if (resumeOnStart) {
            mediaPlayer.pause();
        }
        controller.updatePlayButton();
    }

    @Override
    public void prepare() {
        // Every prepare() builds a fresh MediaPlayer, so the old one is released first.
        releasePlayer();
        if (videoInfo == null) {
            return;
        }
        playWhenReady = true;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this::onPrepared);
        mediaPlayer.setOnCompletionListener(this::onCompletion);
        mediaPlayer.setOnBufferingUpdateListener(this::onBufferingUpdate);
        mediaPlayer.setOnVideoSizeChangedListener(this::onVideoSizeChanged);
        // Returning true marks the error handled; otherwise MediaPlayer would also call
        // onCompletion.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            onError(mp, what, extra);
            return true;
        });
        try {
            mediaPlayer.setDataSource(videoInfo.getUrl());
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "prepare: " + e);
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    @Override
    public boolean canResume() {
        return mediaPlayer != null && prepared;
    }

    @Override
    public boolean isPlaying() {
        return canResume() && mediaPlayer.isPlaying();
    }

    @Override
    public int getDuration() {
        return canResume() ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return canResume() ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercent;
    }

    @Override
    public void seekTo(int position) {
        if (canResume()) {
            mediaPlayer.seekTo(position);
        }
    }

    // MediaPlayerListener

    @Override
    public void onPrepared(MediaPlayer mp) {
        // If pause() came before preparation, playWhenReady is false and the video stays paused.
        prepared = true;
        if (playWhenReady) {
            mp.start();
        }
        controller.showControllerDefault();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        controller.showController(0);
    }

    /**
     * The controller picks the error shown: no network 4, mobile data 3, otherwise reload 2.
     */
    @Override
    public void onError(MediaPlayer mp, int what, int extra) {
        Log.e(TAG, "onError: " + what + ", " + extra);
        // The failed player is kept until the next prepare() or release; clearing prepared stops
        // every other call from touching it.
        prepared = false;
        controller.checkNetwork(false);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferPercent = percent;
    }

    /**
     * Fits the surface to the video's aspect ratio inside this view.
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Sizes are 0 before layout or while the video size is unknown; returning also avoids
        // dividing by zero.
        if (width == 0 || height == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Example: view 1080x608, video 1280x720: scale = min(0.84375, 0.8444) = 0.84375, giving a
        // surface of 1080x607.
        float scale = Math.min((float) getWidth() / width, (float) getHeight() / height);
        SurfaceView surfaceView = findViewById(R.id.ez_video_player_surface);
        ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
        params.width = (int) (width * scale);
        params.height = (int) (height * scale);
        surfaceView.setLayoutParams(params);
    }

    @Override
    public void onNetworkChanged(boolean isConnected) {
        // isConnected is not used; the controller checks the network itself.
        controller.checkNetwork(true);
    }

    /**
     * A drag seek ended at the given position in ms.
     */
    @Override
    public void onProgress(int progress) {
        seekTo(progress);
        controller.showControllerDefault();
    }

    // SurfaceHolder.Callback

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }

    private void releasePlayer() {
        prepared = false;
        bufferPercent = 0;
        if (mediaPlayer != null) {
            // Reset before release, in that order.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered while attached and unregistered in onDetachedFromWindow; an unregister
        // without a prior register would throw.
        getContext().registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(networkReceiver);
        super.onDetachedFromWindow();
    }

    /**
     * Landscape is full screen: the player then takes the whole height of its parent.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            return;
        }
        if (OrientationUtil.isPortrait(getContext())) {
            // 0 means the view never went landscape, so the height is left as it is.
            if (portraitHeight != 0) {
                params.height = portraitHeight;
            }
        } else {
            // A second landscape change must not overwrite the saved height with MATCH_PARENT.
            if (params.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                portraitHeight = params.height;
            }
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        setLayoutParams(params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // GestureDetector has no end-of-scroll callback, so the lift or cancel is handled here.
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (gestureMode == 1) {
                int target = progressOverlay.getTargetProgress();
                progressOverlay.reset();
                // A negative target means no seek position was chosen.
                if (target >= 0) {
                    onProgress(target);
                }
            }
            systemOverlay.hide();
            gestureMode = 0;
        }
        // Consuming every event keeps the whole gesture coming to this view.
        return true;
    }

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            controller.toggleController();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // A locked screen disables all gestures; e1 can be null on some platform versions.
            if (controller.isLocked() || e1 == null) {
                return false;
            }
            // The mode is fixed at the first scroll and kept until the finger lifts.
            if (gestureMode == 0) {
                if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                    // A horizontal drag before preparation leaves the mode at 0, so the next
                    // scroll picks again.
                    gestureMode = canResume() ? 1 : 0;
                } else if (e1.getX() < getWidth() / 2f) {
                    gestureMode = 2;
                    gestureLevel = currentBrightness();
                } else {
                    gestureMode = 3;
                    gestureLevel = audioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
                }
            }
            if (gestureMode == 1) {
                // 100 ms per pixel; a positive distance (drag to the left) seeks backward.
                progressOverlay.showSeek((int) (distanceX * 100), getCurrentPosition(), getDuration());
            } else if (gestureMode == 2) {
                // distanceY is positive when the finger moves up, which raises the level; the full
                // view height spans 0..100. Example: 540 px up on a 1080 px view adds 50.
                gestureLevel = Math.max(0, Math.min(100, gestureLevel + distanceY * 100 / getHeight()));
                // Brightness is set on the window, so the context must be an Activity; the cast
                // throws otherwise.
                Activity activity = (Activity) getContext();
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                // At least 1, so a drag to the bottom gives 0.01 and never 0.
                lp.screenBrightness = Math.max(gestureLevel, 1) / 100f;
                activity.getWindow().setAttributes(lp);
                systemOverlay.showLevel(EzVideoPlayerSystemOverlay.SystemType.BRIGHTNESS, 100, (int) gestureLevel);
            } else if (gestureMode == 3) {
                int max = audioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // The full height spans the whole volume range. Example: max 15, view 1080 px: a
                // 72 px drag changes the level by 1.
                gestureLevel = Math.max(0, Math.min(max, gestureLevel + distanceY * max / getHeight()));
                // Flag 0 shows no system volume UI; the overlay below shows the level instead.
                audioManager().setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(gestureLevel), 0);
                systemOverlay.showLevel(EzVideoPlayerSystemOverlay.SystemType.VOLUME, max, Math.round(gestureLevel));
            }
            return true;
        }
    };

    private AudioManager audioManager() {
        return (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * The window brightness in 0..100; the system setting when the window has none of its own.
     */
    private float currentBrightness() {
        float brightness = ((Activity) getContext()).getWindow().getAttributes().screenBrightness;
        // A negative value means the window follows the system setting. That setting is in 0..255
        // and defaults to 128 here, giving 128 / 255 * 100 ≈ 50.2.
        if (brightness < 0) {
            brightness = android.provider.Settings.System.getInt(getContext().getContentResolver(),
                    android.provider.Settings.System.SCREEN_BRIGHTNESS, 128) / 255f;
        }
        return brightness * 100;
    }
}
