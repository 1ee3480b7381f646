/*
 * Overlay that shows one of four error states and reports a tap on its action to the player
 * control listener. A message and a matching button label are picked by status from two parallel
 * tables. show records the status and makes the overlay visible, and hide resets the status to 0
 * and removes the overlay from layout. The tap handler reads the status current at tap time.
 */
package com.evmeto.ez_video_player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evmeto.ez_video_player.R;
import com.evmeto.ez_video_player.callback.PlayerControlListener;

/**
 * Error overlay. Status 1 generic (the host retries), 2 reload, 3 not on WiFi (continue),
 * 4 no network; 0 while hidden. The button calls onRetry with the shown status.
 */
public class EzVideoPlayerErrorView extends FrameLayout {
    /**
     * Both tables are indexed by status, with slot 0 unused, so show expects a status from 1 to 4;
     * a larger or negative value falls outside them.
     */
    private static final int[] MESSAGES = {0, R.string.ez_video_player_error_load,
            R.string.ez_video_player_error_play, R.string.ez_video_player_error_not_wifi,
            R.string.ez_video_player_error_no_network};
    private static final int[] ACTIONS = {0, R.string.ez_video_player_retry,
            R.string.ez_video_player_reload, R.string.ez_video_player_continue,
            R.string.ez_video_player_retry};

    private TextView messageText;
    private TextView actionButton;
    private PlayerControlListener listener;
    private int curStatus;

    public EzVideoPlayerErrorView(Context context) {
        super(context);
        initViews();
    }

    public EzVideoPlayerErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.ez_video_player_error_view, this);
        messageText = findViewById(R.id.ez_video_player_error_message);
        actionButton = findViewById(R.id.ez_video_player_error_action);
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while no listener is set.
                if (listener != null) {
                    listener.onRetry(curStatus);
                }
            }
        });
        // Starts hidden, with status 0, until show is called.
        hide();
    }

    public void setEzVideoPlayerControlListener(PlayerControlListener listener) {
        this.listener = listener;
    }

    public void show(int status) {
        curStatus = status;
        messageText.setText(MESSAGES[status]);
        actionButton.setText(ACTIONS[status]);
        setVisibility(VISIBLE);
    }

    public void hide() {
        curStatus = 0;
        setVisibility(GONE);
    }

    public int getCurStatus() {
        return curStatus;
    }
}
