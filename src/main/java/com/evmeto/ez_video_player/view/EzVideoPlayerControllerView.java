/*
 * Overlay of playback controls that drives a MediaPlayerController: a back button, a title bar, a
 * bottom bar with seek bar, play/pause, times and full-screen, a lock button and an error view.
 * Showing the controls posts a progress task that refreshes the seek bar and times about once per
 * second of playback, plus a hide task that removes them after a timeout; hiding cancels the
 * progress task. While the user drags the seek bar, the seeking flag stops refreshes and the
 * chosen position is applied only on release. checkNetwork and the error view's retry callback
 * together decide whether to show an error, pause, resume or prepare again. setMediaPlayer has to
 * come before the controls are shown or touched, since most paths dereference the player without a
 * null check.
 */
package com.evmeto.ez_video_player.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evmeto.ez_video_player.MediaPlayerController;
import com.evmeto.ez_video_player.R;
import com.evmeto.ez_video_player.callback.PlayerControlAdapter;
import com.evmeto.ez_video_player.callback.PlayerControlListener;
import com.evmeto.ez_video_player.model.EzVideoInfo;
import com.evmeto.ez_video_player.util.NetworkStateUtil;
import com.evmeto.ez_video_player.util.OrientationUtil;
import com.evmeto.ez_video_player.util.TimeFormatter;

public class EzVideoPlayerControllerView extends FrameLayout {
    private static final String TAG = EzVideoPlayerControllerView.class.getSimpleName();

    public EzVideoPlayerControllerView(Context context) {
        super(context);
        // Every constructor inflates and binds, so the child views are non-null before any other
        // method runs.
        inflateLayout();
    }

    public EzVideoPlayerControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public EzVideoPlayerControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    public void setEzVideoPlayerControlListener(PlayerControlListener listener) {
        controlListener = listener;
    }

    private void inflateLayout() {
        // Passing this as root attaches the layout's children directly to this FrameLayout, which
        // is why the lookups that follow search this view.
        LayoutInflater.from(getContext()).inflate(R.layout.ez_video_player_media_controller, this);
        bindViews();
    }

    private void bindViews() {
        backButton = findViewById(R.id.video_back);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlListener != null) {
                    controlListener.onBackClicked();
                }
            }
        });

        titleBar = findViewById(R.id.video_controller_title);
        titleText = titleBar.findViewById(R.id.video_title);

        bottomBar = findViewById(R.id.video_controller_bottom);
        seekBar = bottomBar.findViewById(R.id.player_seek_bar);
        playPauseButton = bottomBar.findViewById(R.id.player_pause);
        progressText = bottomBar.findViewById(R.id.player_progress);
        durationText = bottomBar.findViewById(R.id.player_duration);
        fullScreenButton = bottomBar.findViewById(R.id.video_full_screen);

        playPauseButton.setOnClickListener(playPauseClickListener);
        // Starts with the pause icon; updatePlayButton sets the correct one once a player is
        // attached.
        playPauseButton.setImageResource(R.drawable.ico_ez_video_player_pause);
        seekBar.setOnSeekBarChangeListener(seekListener);
        fullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlListener != null) {
                    controlListener.onFullScreenClicked();
                }
            }
        });

        lockButton = findViewById(R.id.player_lock_screen);
        lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle is followed by a re-show with the default timeout so the bars match
                // the new state: when locked, the title and bottom bars are hidden and only the
                // lock button stays in landscape.
                if (locked) {
                    unlock();
                } else {
                    lock();
                }
                showControllerDefault();
            }
        });

        errorView = findViewById(R.id.video_controller_error);
        // Only retry is overridden, and it goes through handleRetry, which decides per status code
        // whether the outer listener hears about it at all.
        errorView.setEzVideoPlayerControlListener(new PlayerControlAdapter() {
            @Override
            public void onRetry(int type) {
                handleRetry(type);
            }
        });

        // The seek bar runs from 0 to 1000, a per-mille scale of the duration; updateProgress and
        // onProgressChanged convert player positions to and from it.
        seekBar.setMax(1000);
    }

    private View backButton;
    private View titleBar;
    private TextView titleText;
    private View bottomBar;
    private SeekBar seekBar;
    private ImageView playPauseButton;
    private TextView progressText;
    private TextView durationText;
    private ImageView fullScreenButton;
    private ImageView lockButton;

    /**
     * May be null; every call through it is guarded.
     */
    private PlayerControlListener controlListener;

    private EzVideoPlayerErrorView errorView;

    //action
    private MediaPlayerController player;
    private EzVideoInfo videoInfo;

    //status
    private boolean locked;
    /**
     * True from showController until hideController; the progress task reschedules itself only
     * while it is true.
     */
    private boolean showing;
    /**
     * Set once the user accepts playing over mobile data from error status 3 and never cleared
     * here, so later checkNetwork calls stop blocking mobile playback.
     */
    private boolean allowUnWifiPlay;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            int pos = updateProgress();
            if (!seeking && showing && player.isPlaying()) {
                // Reschedules for the next whole second of playback: at position 12,340 the delay
                // is 1000 - 340 = 660, so the next refresh lands at 13,000. The chain stops when
                // seeking, hidden or paused; showController or the end of a drag posts it again.
                postDelayed(progressTask, 1000 - (pos % 1000));
            }
        }
    };

    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            hideController();
        }
    };

    private boolean seeking;
    /**
     * Pending target during a drag; zeroed once it has been applied.
     */
    private long seekPosition;

    private final SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // Keeps the controls up for an hour so the hide task cannot remove them mid-drag; on
            // release startPlayback resets this to the 3000 ms default.
            showController(3600000);
            seekPosition = player.getCurrentPosition();
            seeking = true;
            // Stops refreshes so they cannot overwrite the thumb or time text while the user
            // drags.
            removeCallbacks(progressTask);
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (fromUser) {
                // Maps per-mille progress to a position: duration 200,000 at progress 250 gives
                // 200,000 * 250 / 1000 = 50,000. The long cast keeps duration * progress from
                // overflowing int for long media.
                final long newPos = ((long) player.getDuration() * progress) / 1000L;
                seekPosition = newPos;
                if (progressText != null)
                    progressText.setText(TimeFormatter.format((int) seekPosition));
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            // Only the release seeks the player; the changes before it just update the time text.
            player.seekTo((int) seekPosition);
            startPlayback();
            // startPlayback runs while seeking is still true, so its immediate updateProgress is
            // skipped; the progress tasks posted by it and below run after the flag is cleared.
            seeking = false;
            seekPosition = 0;
            post(progressTask);
        }
    };

    /**
     * Refreshes the play/pause icon at once, which dereferences the player, so a null player fails
     * here.
     */
    public void setMediaPlayer(MediaPlayerController player) {
        this.player = player;
        updatePlayButton();
    }

    public void setVideoInfo(EzVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
        // A non-null videoInfo is what checkNetwork and retry status 4 treat as a video being
        // loaded.
        titleText.setText(videoInfo.getTitle());
    }

    private View.OnClickListener playPauseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            togglePlayPause();
        }
    };

    public void toggleController() {
        if (showing) {
            hideController();
        } else {
            showControllerDefault();
        }
    }

    public void showControllerDefault() {
        showController(3000);
    }

    /**
     * timeout is the auto-hide delay; zero or negative leaves any hide task already pending in
     * place instead of cancelling it.
     */
    public void showController(int timeout) {
        updateProgress();
        // When locked, the title and bottom bars go away and so does the back button in landscape;
        // in portrait the back button is left as it is.
        if (!locked) {
            backButton.setVisibility(VISIBLE);
            titleBar.setVisibility(VISIBLE);
            bottomBar.setVisibility(VISIBLE);
        } else {
            if (!OrientationUtil.isPortrait(getContext())) {
                backButton.setVisibility(GONE);
            }
            titleBar.setVisibility(GONE);
            bottomBar.setVisibility(GONE);
        }
        // The lock button is only shown in landscape; updateLayoutForOrientation hides it on a
        // switch to portrait.
        if (!OrientationUtil.isPortrait(getContext())) {
            lockButton.setVisibility(VISIBLE);
        }
        showing = true;
        updatePlayButton();
        post(progressTask);

        if (timeout > 0) {
            removeCallbacks(hideTask);
            postDelayed(hideTask, timeout);
        }
    }

    /**
     * Does nothing when already hidden. The back button stays visible in portrait.
     */
    private void hideController() {
        if (showing) {
            if (!OrientationUtil.isPortrait(getContext())) {
                backButton.setVisibility(GONE);
            }
            titleBar.setVisibility(GONE);
            bottomBar.setVisibility(GONE);
            lockButton.setVisibility(GONE);
            removeCallbacks(progressTask);
            showing = false;
        }
    }

    /**
     * Returns the current position, or 0 without touching any view when no player is set or a drag
     * is in progress, so the thumb is not pulled back under the user's finger.
     */
    private int updateProgress() {
        if (player == null || seeking) {
            return 0;
        }
        int position = player.getCurrentPosition();
        int duration = player.getDuration();
        if (seekBar != null) {
            if (duration > 0) {
                // Scales to per-mille: 45,000 of 180,000 gives 1000 * 45,000 / 180,000 = 250. The
                // long math avoids int overflow, and a zero or negative duration skips the update.
                long pos = 1000L * position / duration;
                seekBar.setProgress((int) pos);
            }
            int percent = player.getBufferPercentage();
            // A 0 to 100 percentage times 10 fits the 0 to 1000 scale: 37 becomes 370.
            seekBar.setSecondaryProgress(percent * 10);
        }

        progressText.setText(TimeFormatter.format(position));
        durationText.setText(TimeFormatter.format(duration));

        return position;
    }

    /**
     * Brings the error view and playback in line with current connectivity. isConnectedChanged
     * comes from the caller; when it is false on a connected network with a video loaded and no
     * mobile block, the code ends in showError(2).
     */
    public void checkNetwork(boolean isConnectedChanged) {
        //网络情况刷新
        boolean isConnected = NetworkStateUtil.isConnected(getContext());
        boolean isWiFi = NetworkStateUtil.isWifi(getContext());
        boolean isMobile = NetworkStateUtil.isMobile(getContext());

        // Status 4 is the one set below when the network drops, so reconnecting on Wi-Fi, or on a
        // link that is neither Wi-Fi nor mobile, clears the error and resumes playback, or
        // prepares again when the player cannot resume.
        if (isConnected) {
            //系统状态是已连接
            if (errorView.getCurStatus() == 4 && (isWiFi || !isMobile)) {
                //如果之前是无网络 网络连接上应该直接播放
                Log.d(TAG, "checkShowError: 如果之前是无网络 网络连接上应该直接播放");
                if (errorView != null) {
                    errorView.hide();
                }
                if (videoInfo != null && player != null) {
                    if (!player.canResume()) {
                        player.prepare();
                    } else {
                        player.start();
                    }
                }
            } else {
                // With a video loaded, mobile data without consent shows status 3 and pauses. A
                // connectivity change over mobile while status 3 is shown resumes through
                // playAfterError. A call with isConnectedChanged false shows status 2.
                if (videoInfo != null) {
                    if (!isWiFi && isMobile && !allowUnWifiPlay) {
                        //4G -->WiFi
                        errorView.show(3);
                        player.pause();
                    } else if (isMobile && isConnectedChanged && errorView.getCurStatus() == 3) {
                        //允许4G播放
                        playAfterError();
                    } else if (!isConnectedChanged) {
                        showError(2);
                    }
                }
            }

        } else if (!isConnected) {
            //当前网络已断开
            player.pause();
            // Pausing and showing status 4 here is what lets the connected branch above resume on
            // its own later.
            showError(4);
        }
    }

    //hideError
    public void hideError() {
        errorView.hide();
    }


    //reload
    private void reloadMedia() {
        player.prepare();
    }

    /**
     * Cancels both the periodic progress refresh and the pending auto-hide.
     */
    public void removeTasks() {
        removeCallbacks(progressTask);
        removeCallbacks(hideTask);
    }

    // type is the error view's status code the retry was triggered from
    private void handleRetry(int type) {
        Log.i(TAG, "retry " + type);
        // Status 1 is passed to the outer listener, 2 prepares the player again, 3 records consent
        // for mobile playback and resumes, and 4 checks connectivity first.
        switch (type) {
            case 1:
                if (controlListener != null) {
                    controlListener.onRetry(type);
                }
                break;
            case 2:
                reloadMedia();
                break;
            case 3:
                allowUnWifiPlay();
                break;
            case 4:
                //先判断网络
                if (NetworkStateUtil.isConnected(getContext())) {
                    // With no video info there is nothing to resume, so it falls back to status 1
                    // and leaves the retry to the outer listener.
                    if (videoInfo == null) {
                        handleRetry(1);
                    } else {
                        if (player.canResume()) {
                            player.start();
                        } else {
                            reloadMedia();
                        }
                    }
                } else {
                    // Still offline: only a toast appears and the error view stays.
                    Toast.makeText(getContext(), "网络未连接", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //error
    private void showError(int type) {
        // The controls are hidden and any lock is released, so the next showController displays
        // the full bars again.
        errorView.show(type);
        hideController();
        if (locked) {
            unlock();
        }
    }

    public boolean isLocked() {
        return this.locked;
    }

    private void lock() {
        Log.i(TAG, "lock");
        locked = true;
        lockButton.setImageResource(R.drawable.ico_ez_video_player_locked);
    }

    private void unlock() {
        Log.i(TAG, "unlock");
        locked = false;
        lockButton.setImageResource(R.drawable.ico_ez_video_player_unlock);
    }

    private void allowUnWifiPlay() {
        Log.i(TAG, "allowUnWifiPlay");
        allowUnWifiPlay = true;
        playAfterError();
    }

    /**
     * Hides the error, then resumes if the player can, otherwise prepares again; used by the
     * mobile consent retry and by checkNetwork.
     */
    private void playAfterError() {
        Log.i(TAG, "playFromUnWifiError");
        errorView.hide();
        if (player.canResume()) {
            player.start();
        } else {
            player.prepare();
        }
    }

    public void updatePlayButton() {
        // The icon shows the available action: pause while playing, play otherwise.
        if (player.isPlaying()) {
            playPauseButton.setImageResource(R.drawable.ico_ez_video_player_pause);
        } else {
            playPauseButton.setImageResource(R.drawable.ico_ez_video_player_play);
        }
    }

    private void togglePlayPause() {
        if (player.isPlaying()) {
            pausePlayback();
        } else {
            startPlayback();
        }
    }

    /**
     * Cancels auto-hide so the controls stay up while paused; the progress task also stops on its
     * next run because isPlaying is false.
     */
    private void pausePlayback() {
        player.pause();
        updatePlayButton();
        removeCallbacks(hideTask);
    }

    /**
     * Re-showing restarts both the 3000 ms hide timer and the progress task.
     */
    private void startPlayback() {
        player.start();
        showControllerDefault();
    }


    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutForOrientation();
    }

    /**
     * Portrait shows the full-screen button and an oval background behind back, and hides the lock
     * button and title text. Landscape reverses this and shows the lock button only while the
     * controls are showing.
     */
    public void updateLayoutForOrientation() {
        if (OrientationUtil.isPortrait(getContext())) {
            //竖屏模式
            backButton.setVisibility(VISIBLE);
            fullScreenButton.setVisibility(VISIBLE);
            lockButton.setVisibility(GONE);
            titleText.setVisibility(GONE);
            // setBackground needs API 16; older releases fall back to setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16) {
                backButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ez_video_player_iv_bg_oval_selector));
            } else {
                backButton.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ez_video_player_iv_bg_oval_selector));
            }


        } else {
            //横屏模式
            fullScreenButton.setVisibility(GONE);
            if (showing) {
                lockButton.setVisibility(VISIBLE);
            }
            titleText.setVisibility(VISIBLE);
            if (Build.VERSION.SDK_INT >= 16) {
                backButton.setBackground(null);
            } else {
                backButton.setBackgroundDrawable(null);
            }
            backButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        }
    }

}
