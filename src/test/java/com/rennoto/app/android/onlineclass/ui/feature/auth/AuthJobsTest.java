/*
 * Drives the login, registration and password-reset screens of a launched MainActivity against a
 * LocalServer that holds accounts and issues SMS codes. Fields and buttons are given to type and
 * tap by the string resources for their hints and labels. A refusal decided on the device shows
 * its toast at once and is checked with assertToast. A refusal that needs a server reply arrives
 * later and is polled with awaitToast. Each test uses its own phone number, since the server is
 * started once per class and keeps its accounts, and a second launch() landing on HomeFragment
 * shows that the sign-in was kept.
 */
package com.rennoto.app.android.onlineclass.ui.feature.auth;

import android.view.View;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.ui.MainActivity;
import com.rennoto.app.android.onlineclass.ui.feature.auth.forgot.ForgotFragment;
import com.rennoto.app.android.onlineclass.ui.feature.auth.login.LoginFragment;
import com.rennoto.app.android.onlineclass.ui.feature.auth.register.RegInputFragment;
import com.rennoto.app.android.onlineclass.ui.feature.home.HomeFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import localserver.LocalServer;
import org.junit.Rule;
import org.junit.rules.TestRule;
import com.rennoto.app.android.onlineclass.AppDriver;

import static com.rennoto.app.android.onlineclass.AppDriver.launch;
import static com.rennoto.app.android.onlineclass.AppDriver.screen;
import static com.rennoto.app.android.onlineclass.AppDriver.signIn;
import static com.rennoto.app.android.onlineclass.AppDriver.tap;
import static com.rennoto.app.android.onlineclass.AppDriver.type;
import static com.rennoto.app.android.onlineclass.AppDriver.waitForScreen;
import static com.rennoto.app.android.onlineclass.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Sign-in, registration and password reset, as a user goes through them from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class AuthJobsTest {
    @Rule
    public final TestRule closer = AppDriver.closer();

    private static LocalServer server;

    @BeforeClass
    public static void startServer() {
        // Started once for the class; each test adds its own account instead of resetting the
        // server.
        server = LocalServer.start();
    }

    @Test
    public void logsInRefusingAnEmptyOrWrongPasswordAndTheNextStartGoesHome() {
        server.addAccount("13900010001", "secret1", "Ann");
        MainActivity activity = launch();
        View root = waitForScreen(activity, LoginFragment.class).getView();

        type(root, R.string.hint_input_mobile, "13900010001");
        // No password has been typed, so the login is refused on the device and the toast is
        // already there without waiting.
        tap(root, R.string.ui_core_login);
        assertToast(root.getContext().getString(R.string.password_is_not_empty));

        type(root, R.string.hint_input_password, "wrong1");
        tap(root, R.string.ui_core_login);
        // A wrong password needs the server's answer, so the toast is polled.
        awaitToast(root.getContext().getString(R.string.register_phone_password_is_not_matched));
        assertTrue(screen(activity) instanceof LoginFragment);

        signIn(activity, "13900010001", "secret1");
        // A fresh launch goes straight to home, which shows the session outlived the activity.
        assertTrue(screen(launch()) instanceof HomeFragment);
    }

    @Test
    public void registersWithPhoneSmsCodeAndPassword() {
        server.addAccount("13900010002", "secret2", "Bob");
        MainActivity activity = launch();
        tap(waitForScreen(activity, LoginFragment.class).getView(), R.string.ui_core_register);
        View root = waitForScreen(activity, RegInputFragment.class).getView();

        type(root, R.string.hint_input_mobile, "13900010002");
        // The number already has an account, so the server refuses to send a code.
        tap(root, R.string.jx_input_txt_get_code);
        awaitToast(root.getContext().getString(R.string.register_phone_is_exist));

        type(root, R.string.hint_input_mobile, "13900010003");
        tap(root, R.string.jx_input_txt_get_code);
        // The server keeps the code it would have texted, and the test reads it from there; null
        // means no code has been issued yet.
        waitUntil("the SMS code", () -> server.smsCode("13900010003") != null);
        type(root, R.string.hint_input_code, server.smsCode("13900010003"));
        type(root, R.string.hint_input_password, "secret3");
        tap(root, R.string.ui_core_register);

        waitForScreen(activity, HomeFragment.class);
        // Signing in directly at the server's /app/authorize with the new password must return a
        // result, which proves the account was created with that password.
        assertNotNull("the server holds the new account", server.call("13900010003", "/app/authorize",
                "account", "13900010003", "password", "secret3"));
        assertTrue(screen(launch()) instanceof HomeFragment);
    }

    @Test
    public void resetsAForgottenPasswordBySmsCode() {
        server.addAccount("13900010004", "old-secret", "Cid");
        MainActivity activity = launch();
        tap(waitForScreen(activity, LoginFragment.class).getView(), R.string.ui_core_forgot_password);
        View root = waitForScreen(activity, ForgotFragment.class).getView();

        type(root, R.string.hint_input_mobile, "13900010004");
        tap(root, R.string.jx_input_txt_get_code);
        waitUntil("the SMS code", () -> server.smsCode("13900010004") != null);
        String code = server.smsCode("13900010004");
        type(root, R.string.hint_input_password, "new-secret");
        // Picks a code that surely differs from the real one: 654321 if the real code is 123456,
        // otherwise 123456.
        type(root, R.string.hint_input_code, code.equals("123456") ? "654321" : "123456");
        tap(root, R.string.ui_core_reset_password);
        awaitToast(root.getContext().getString(R.string.register_sms_code_is_err));

        type(root, R.string.hint_input_code, code);
        // Retries with the real code; success returns to the login screen, and signing in with the
        // new password proves it was changed.
        tap(root, R.string.ui_core_reset_password);

        waitForScreen(activity, LoginFragment.class);
        signIn(activity, "13900010004", "new-secret");
    }

    /**
     * Checks the latest toast at once, for refusals made on the device.
     */
    private static void assertToast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Polls until the latest toast has this text, for refusals that come back from the server.
     */
    private static void awaitToast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
