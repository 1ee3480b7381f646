/*
 * Robolectric tests of how EzVideoPlayerControllerView reacts to checkNetwork under different
 * active networks, set through the shadow ConnectivityManager. Each step changes the network
 * first, then calls checkNetwork, then asserts the embedded error view's status number and the
 * call log written by the stub player.
 */
package com.evmeto.ez_video_player.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evmeto.ez_video_player.MediaPlayerController;
import com.evmeto.ez_video_player.R;
import com.evmeto.ez_video_player.model.EzVideoInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EzVideoPlayerControllerViewTest {
    private Activity activity;
    private EzVideoPlayerControllerView controller;
    private EzVideoPlayerErrorView errorView;
    /**
     * Call log written by the stub player, one word and a space per call, so assertions compare
     * exact sequences.
     */
    private final StringBuilder calls = new StringBuilder();

    /**
     * Stub player in which only start, pause and prepare leave a trace; every query returns false
     * or 0.
     */
    private final MediaPlayerController player = new MediaPlayerController() {
        public void start() { calls.append("start "); }
        public void pause() { calls.append("pause "); }
        public void prepare() { calls.append("prepare "); }
        public boolean canResume() { return false; }
        public boolean isPlaying() { return false; }
        public int getDuration() { return 0; }
        public int getCurrentPosition() { return 0; }
        public int getBufferPercentage() { return 0; }
        public void seekTo(int position) { }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        controller = new EzVideoPlayerControllerView(activity);
        errorView = controller.findViewById(R.id.video_controller_error);
        controller.setVideoInfo(new EzVideoInfo("Lesson 1", "http://127.0.0.1/lesson1.mp4"));
    }

    private void network(Integer type) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // null means no active network; otherwise a connected network of the given type.
        shadowOf(cm).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void mobileDataAsksOnceAndLostNetworkShowsNoNetwork() {
        controller.setMediaPlayer(player);
        network(ConnectivityManager.TYPE_WIFI);
        controller.checkNetwork(true);
        // On Wi-Fi the status stays 0 and, as the next log check shows, the player is not called.
        assertEquals(0, errorView.getCurStatus());

        network(ConnectivityManager.TYPE_MOBILE);
        controller.checkNetwork(true);
        // Mobile data switches the view to status 3 and pauses the player once.
        assertEquals(3, errorView.getCurStatus());
        assertEquals("pause ", calls.toString());

        // "Continue" hides the warning, plays and is remembered.
        errorView.findViewById(R.id.ez_video_player_error_action).performClick();
        assertEquals(0, errorView.getCurStatus());
        assertEquals("pause prepare ", calls.toString());
        controller.checkNetwork(true);
        // After that choice, another check on mobile data leaves status 0: the "asks once" part.
        assertEquals(0, errorView.getCurStatus());

        network(null);
        controller.checkNetwork(true);
        // With no active network the status becomes 4.
        assertEquals(4, errorView.getCurStatus());

        // A failed playback on a working network offers a reload.
        network(ConnectivityManager.TYPE_WIFI);
        // hide resets the status to 0 first, so the 2 below comes from checkNetwork(false) alone.
        errorView.hide();
        assertEquals(0, errorView.getCurStatus());
        controller.checkNetwork(false);
        assertEquals(2, errorView.getCurStatus());
    }

    @Test
    public void reconnectingToWifiAfterNoNetworkPlaysAgainEvenWithoutPlayer() {
        // Forced to status 4 with no player set; the Wi-Fi check must still hide it.
        errorView.show(4);
        network(ConnectivityManager.TYPE_WIFI);
        controller.checkNetwork(true);
        assertEquals(0, errorView.getCurStatus());

        controller.setMediaPlayer(player);
        errorView.show(4);
        controller.checkNetwork(true);
        assertEquals(0, errorView.getCurStatus());
        // With a player, the same recovery also calls prepare.
        assertTrue(calls.toString().contains("prepare"));
    }
}
