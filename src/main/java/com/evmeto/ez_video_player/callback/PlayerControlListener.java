/*
 * Callbacks raised by the player controls for back, full-screen and retry actions.
 */
package com.evmeto.ez_video_player.callback;

public interface PlayerControlListener {
    void onBackClicked();

    void onRetry(int type);

    void onFullScreenClicked();
}
