/*
 * Reads the current orientation from the resource configuration and flips an activity's requested
 * orientation between portrait and landscape.
 */
package com.evmeto.ez_video_player.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

public class OrientationUtil {

    public static void toggleOrientation(Activity activity) {
        boolean isPortrait = isPortrait(activity);
        // Any orientation other than portrait, including undefined or square, counts as landscape
        // here, so it requests portrait.
        int requestedOrientation = isPortrait ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        activity.setRequestedOrientation(requestedOrientation);
    }

    public static boolean isPortrait(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
    }

}
