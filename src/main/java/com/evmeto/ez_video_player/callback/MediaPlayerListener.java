/*
 * Callback contract for media player events, connectivity changes and playback progress, each
 * passing the player or the raw values reported.
 */
package com.evmeto.ez_video_player.callback;

import android.media.MediaPlayer;

public interface MediaPlayerListener {
    void onPrepared(MediaPlayer mp);

    void onCompletion(MediaPlayer mp);

    void onError(MediaPlayer mp, int what, int extra);

    void onBufferingUpdate(MediaPlayer mp, int percent);

    void onVideoSizeChanged(MediaPlayer mp, int width, int height);

    void onNetworkChanged(boolean isConnected);

    void onProgress(int progress);
}
