/*
 * Runs the app against a LocalServer that publishes an update description and checks the update
 * check made at start. When the server offers versionCode 2, an AlertDialog shows the description.
 * Accepting it downloads the file into the cache directory and starts an install view intent for
 * it. When the server offers versionCode 1, the same as the app's, no new dialog appears. The
 * server is shared by the whole class, so @After resets the published update to version 1 with no
 * notes or file, and no other test meets the offer.
 */
package com.rennoto.app.android.onlineclass.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import localserver.LocalServer;
import org.junit.Rule;
import org.junit.rules.TestRule;
import com.rennoto.app.android.onlineclass.AppDriver;

import static com.rennoto.app.android.onlineclass.AppDriver.launch;
import static com.rennoto.app.android.onlineclass.AppDriver.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The update check at start against the published update description (the app is versionCode 1). */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobsTest {
    @Rule
    public final TestRule closer = AppDriver.closer();

    /**
     * Static and started once per class, so its state carries from one test to the next.
     */
    private static LocalServer server;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.start();
    }

    @After
    public void noUpdateForTheOtherTests() {
        server.setUpdate(1, "1.0", "", new byte[0]);
    }

    @Test
    public void aHigherVersionIsOfferedDownloadedAndInstalledTheSameOneIsNot() throws Exception {
        // The permission is granted up front so the update flow is not held at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        byte[] apk = "new apk".getBytes("UTF-8");
        server.setUpdate(2, "1.1", "Faster letters", apk);
        MainActivity activity = launch();
        // waitUntil polls, because the offer appears only after the app has asked the server.
        waitUntil("the offer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Faster letters", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());

        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("the installer", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The data uri points into the app's cache directory, and the next line compares that
        // file's bytes with what the server published, so the download is complete and not just
        // started.
        assertEquals("/cache/" + install.getData().getLastPathSegment(), install.getData().getPath());
        assertArrayEquals(apk, Files.readAllBytes(new File(activity.getCacheDir(), install.getData().getLastPathSegment()).toPath()));

        // the same versionCode as the app's: nothing is offered
        server.setUpdate(1, "1.0", "Same version", new byte[]{1});
        // Counts the dialogs shown so far; the second launch must not add any.
        int shown = ShadowDialog.getShownDialogs().size();
        launch();
        // Absence cannot be waited for, so the test lets a fixed three seconds pass by polling the
        // clock, then checks that the count has not changed.
        long until = System.currentTimeMillis() + 3000;
        waitUntil("a while", () -> System.currentTimeMillis() > until);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
