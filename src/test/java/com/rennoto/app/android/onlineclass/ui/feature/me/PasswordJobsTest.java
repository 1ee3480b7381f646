/*
 * Drives the me tab of a signed-in user through a password change and a logout, checking the app
 * returns to the login screen each time. Both tests add their own account, with different phone
 * numbers, to one LocalServer started for the class. signedInOnMeTab launches, signs in, opens the
 * me tab and waits until the profile name is on screen. The tests then act through the current
 * screen. Each relaunch afterwards checks that the app starts on login again.
 */
package com.rennoto.app.android.onlineclass.ui.feature.me;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.ui.MainActivity;
import com.rennoto.app.android.onlineclass.ui.feature.auth.login.LoginFragment;
import com.rennoto.app.android.onlineclass.ui.feature.home.HomeFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import localserver.LocalServer;
import org.junit.Rule;
import org.junit.rules.TestRule;
import com.rennoto.app.android.onlineclass.AppDriver;

import static com.rennoto.app.android.onlineclass.AppDriver.find;
import static com.rennoto.app.android.onlineclass.AppDriver.idle;
import static com.rennoto.app.android.onlineclass.AppDriver.launch;
import static com.rennoto.app.android.onlineclass.AppDriver.screen;
import static com.rennoto.app.android.onlineclass.AppDriver.signIn;
import static com.rennoto.app.android.onlineclass.AppDriver.tap;
import static com.rennoto.app.android.onlineclass.AppDriver.type;
import static com.rennoto.app.android.onlineclass.AppDriver.waitForScreen;
import static com.rennoto.app.android.onlineclass.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Changing the password and logging out, from the me tab of a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class PasswordJobsTest {
    @Rule
    public final TestRule closer = AppDriver.closer();

    private static LocalServer server;

    @BeforeClass
    public static void startServer() {
        // Shared by both tests, which is why each seeds a distinct phone number.
        server = LocalServer.start();
    }

    @Test
    public void changesThePasswordAndIsSentBackToLogin() {
        server.addAccount("13900010011", "secret11", "Eve");
        MainActivity activity = signedInOnMeTab("13900010011", "secret11", "Eve");
        // AppDriver.screen gives the current fragment; its view holds the change-password entry.
        tap(screen(activity).getView(), R.string.me_change_password);
        View root = waitForScreen(activity, ChangePasswordFragment.class).getView();

        // The two fields differ ("secret12" vs "secret13"), so pressing change must raise the
        // mismatch toast and send nothing.
        type(root, R.string.me_new_password_hint, "secret12");
        type(root, R.string.me_confirm_new_password_hint, "secret13");
        pressButton(root, R.string.me_change_password);
        assertEquals(root.getContext().getString(R.string.me_change_password_password_is_not_matching),
                ShadowToast.getTextOfLatestToast());

        // Only the confirm field is retyped; the new-password field still holds "secret12", so the
        // pair now matches.
        type(root, R.string.me_confirm_new_password_hint, "secret12");
        pressButton(root, R.string.me_change_password);

        // A successful change sends the user back to login.
        waitForScreen(activity, LoginFragment.class);
        // A fresh launch must also open on login, showing the signed-in state was dropped. Signing
        // in then uses the new password "secret12".
        activity = launch();
        assertTrue(screen(activity) instanceof LoginFragment);
        signIn(activity, "13900010011", "secret12");
    }

    @Test
    public void logsOutBackToLoginAndForgetsTheUser() {
        server.addAccount("13900010012", "secret12", "Fay");
        MainActivity activity = signedInOnMeTab("13900010012", "secret12", "Fay");
        tap(screen(activity).getView(), R.string.ui_core_me_logout);
        // The logout asks for confirmation; its positive button carries out the logout.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        waitForScreen(activity, LoginFragment.class);
        // Relaunching lands on login too, so the user was not remembered.
        assertTrue(screen(launch()) instanceof LoginFragment);
    }

    /** Signs in, opens the me tab and waits for the profile to load from the server. */
    private static MainActivity signedInOnMeTab(String phone, String password, String name) {
        MainActivity activity = launch();
        waitForScreen(activity, LoginFragment.class);
        signIn(activity, phone, password);
        activity.findViewById(R.id.main_bottom_nav_item_me).performClick();
        View home = waitForScreen(activity, HomeFragment.class).getView();
        // find throws AssertionError while the name is absent; turning that into false lets
        // waitUntil keep polling until the profile arrives.
        waitUntil("the profile of " + name, () -> {
            try {
                return find(home, View.class, name) != null;
            } catch (AssertionError notYet) {
                return false;
            }
        });
        return activity;
    }

    private static void pressButton(View root, int textRes) {
        // Looks up a Button by the resolved string and clicks it, then idles so the resulting
        // toast or navigation has run before the caller checks.
        find(root, Button.class, root.getContext().getString(textRes)).performClick();
        idle();
    }
}
