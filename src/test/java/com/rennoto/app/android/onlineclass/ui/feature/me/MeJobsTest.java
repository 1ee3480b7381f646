/*
 * Checks, in a Robolectric run against one LocalServer, that a signed-in user can edit the profile
 * on the me tab. The test seeds an account on the server, launches the app and signs in through
 * the login screen, then opens the me page. It reads the nickname the server returns, has an empty
 * nickname refused with a toast, and saves a new nickname, polling both the server's profile and
 * the screen. It then changes the avatar: it answers the album pick and the crop that follows, and
 * waits until the server has an avatar and the view shows a new bitmap.
 */
package com.rennoto.app.android.onlineclass.ui.feature.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.ui.MainActivity;
import com.rennoto.app.android.onlineclass.ui.feature.auth.login.LoginFragment;
import com.rennoto.app.android.onlineclass.ui.feature.home.HomeFragment;
import com.rennoto.app.android.onlineclass.util.comm.FileUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import localserver.LocalServer;
import org.junit.Rule;
import org.junit.rules.TestRule;
import com.rennoto.app.android.onlineclass.AppDriver;

import static com.rennoto.app.android.onlineclass.AppDriver.idle;
import static com.rennoto.app.android.onlineclass.AppDriver.launch;
import static com.rennoto.app.android.onlineclass.AppDriver.signIn;
import static com.rennoto.app.android.onlineclass.AppDriver.tap;
import static com.rennoto.app.android.onlineclass.AppDriver.type;
import static com.rennoto.app.android.onlineclass.AppDriver.waitForScreen;
import static com.rennoto.app.android.onlineclass.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {
    @Rule
    public final TestRule closer = AppDriver.closer();

    private static LocalServer server;

    @BeforeClass
    public static void startServer() {
        // Started once for the class; the test seeds its own account on this shared server.
        server = LocalServer.start();
    }

    /**
     * The profile shows the server's nickname; an empty nickname is refused; a new nickname, and a new avatar
     * picked from the album and cropped (uploaded with the server's upload token), reach the server and the screen.
     */
    @Test
    public void changesNicknameAndAvatar() throws Exception {
        String phone = "13900020101";
        server.addAccount(phone, "secret1", "Ann");
        MainActivity activity = launch();
        waitForScreen(activity, LoginFragment.class);
        signIn(activity, phone, "secret1");
        activity.findViewById(R.id.main_bottom_nav_item_me).performClick();
        idle();
        // The me page is position 2 of the home ViewPager, and FragmentPagerAdapter tags its pages
        // "android:switcher:<pager id>:<position>". That is why the lookup goes through
        // HomeFragment's child fragment manager.
        MeFragment me = (MeFragment) waitForScreen(activity, HomeFragment.class).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.main_viewpager + ":2");
        // The nickname arrives from the server asynchronously, so the test polls. getText returns
        // a CharSequence, hence contentEquals rather than equals.
        waitUntil("the nickname from the server", () -> "Ann".contentEquals(me.bindingHolder.get().nickNameText.getText()));

        me.bindingHolder.get().nickNameText.performClick();
        idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Submitting an empty nickname must only raise the error toast; the next lines open a
        // fresh dialog for the valid name.
        type(dialog, R.string.hint_input_nickname, "");
        tap(dialog, R.string.app_btn_edit);
        assertEquals(activity.getString(R.string.me_nickname_error), ShadowToast.getTextOfLatestToast());
        // The dialog is opened again and looked up as the latest one, so the typing goes into the
        // new window and not the earlier dialog's view.
        me.bindingHolder.get().nickNameText.performClick();
        idle();
        dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        type(dialog, R.string.hint_input_nickname, "Bea");
        tap(dialog, R.string.app_btn_edit);
        // The server's profile map keeps the nickname under the key "nikeName".
        waitUntil("the new nickname on the server", () -> "Bea".equals(server.profile(phone).get("nikeName")));
        waitUntil("the new nickname shown", () -> "Bea".contentEquals(me.bindingHolder.get().nickNameText.getText()));

        ImageView avatar = me.bindingHolder.get().avatarImage;
        // Held so the final check can tell, by reference, that a different bitmap replaced the
        // default one.
        Bitmap defaultAvatar = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
        avatar.performClick();
        idle();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.string.ui_core_avatar_album);
        ShadowActivity shadow = shadowOf(activity);
        // ShadowActivity records activities started for a result; the first one must be the
        // album's ACTION_PICK.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the pick with a media content uri, as an album would return it.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        idle();
        // Handling the picked image starts a second activity for a result, the crop, whose intent
        // the test takes here.
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // the crop app writes its picture where MeFragment asked (EXTRA_OUTPUT, a FileProvider uri of this file)
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg",
                new File(FileUtil.getCacheSourceImageFileDirPath(), "tmp.jpg"));
        // The result carries no data, so the fragment can only use the file written just above;
        // the write must come before this call.
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
        waitUntil("the new avatar on the server", () -> server.profile(phone).get("avatar") != null);
        // The drawable must still be a BitmapDrawable but hold a different Bitmap object than the
        // one saved before the change.
        waitUntil("the new avatar shown", () -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap() != defaultAvatar);
    }
}
