/*
 * Empty implementation of the control listener, letting callers override only the callbacks they
 * need.
 */
package com.evmeto.ez_video_player.callback;

public class PlayerControlAdapter implements PlayerControlListener {
    @Override
    public void onBackClicked() {
    }

    @Override
    public void onRetry(int type) {
    }

    @Override
    public void onFullScreenClicked() {

    }
}
