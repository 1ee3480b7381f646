/*
 * Formats a playback position in milliseconds as a clock string.
 */
package com.evmeto.ez_video_player.util;

import java.util.Locale;

public class TimeFormatter {

    /**
     * Milliseconds as "mm:ss", or "hh:mm:ss" from one hour on; 65000 gives "01:05".
     */
    public static String format(int ms) {
        int totalSeconds = Math.max(ms, 0) / 1000;
        int hours = totalSeconds / 3600;
        // Minutes wrap at 60 once hours are shown: 3725000 ms is 3725 s, which gives "01:02:05".
        // Negative input clamps to "00:00".
        int minutes = totalSeconds / 60 % 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
