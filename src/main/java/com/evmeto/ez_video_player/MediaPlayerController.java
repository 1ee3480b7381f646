package com.evmeto.ez_video_player;

/**
 * What the controller view needs from a player. prepare() loads the current url again;
 * canResume() is true while a prepared player can start() again.
 */
public interface MediaPlayerController {
    void start();

    void pause();

    void prepare();

    boolean canResume();

    boolean isPlaying();

    int getDuration();

    int getCurrentPosition();

    /**
     * Percent in 0..100 of the stream buffered.
     */
    int getBufferPercentage();

    /**
     * Position in milliseconds.
     */
    void seekTo(int position);
}
