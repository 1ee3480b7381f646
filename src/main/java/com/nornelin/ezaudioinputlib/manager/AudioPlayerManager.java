package com.nornelin.ezaudioinputlib.manager;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * One shared MediaPlayer for voice clips: a new clip stops the one playing.
 */
public class AudioPlayerManager {

    private static MediaPlayer mediaPlayer;

    /**
     * Plays a local file or an url; the listener is called when the clip ends (also after an
     * error).
     */
    public static void play(Context context, String path, MediaPlayer.OnCompletionListener listener) {
        // Reset puts a reused player back to idle, the only state in which setDataSource is
        // accepted.
        stop();
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            // Set once for the shared player: playback starts only when the asynchronous prepare
            // completes.
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
        }
        mediaPlayer.setOnCompletionListener(listener);
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    public static void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    public static void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Cleared so the next play builds a fresh player.
            mediaPlayer = null;
        }
    }
}
