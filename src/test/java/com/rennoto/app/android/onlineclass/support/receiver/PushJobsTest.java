/*
 * Checks what the app does with a pushed letter. While the app is in the background, the push
 * becomes a notification. Tapping that notification goes through the push service, which brings
 * MainActivity back showing the new letter. While the screen is locked, the push opens
 * MessageActivity instead. push() hands a message straight to the app's push receiver by
 * broadcast, and the LocalServer started once for the class supplies the letters the screens then
 * load.
 */
package com.rennoto.app.android.onlineclass.support.receiver;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.support.service.AliPushNotificationService;
import com.rennoto.app.android.onlineclass.ui.MainActivity;
import com.rennoto.app.android.onlineclass.ui.feature.team.feed.FeedFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.personal.LetterFragment;
import com.rennoto.app.android.onlineclass.ui.widget.lock.MessageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import localserver.LocalServer;
import org.junit.Rule;
import org.junit.rules.TestRule;
import com.rennoto.app.android.onlineclass.AppDriver;

import static com.rennoto.app.android.onlineclass.AppDriver.idle;
import static com.rennoto.app.android.onlineclass.AppDriver.waitUntil;
import static com.rennoto.app.android.onlineclass.ui.feature.team.TeamSteps.member;
import static com.rennoto.app.android.onlineclass.ui.feature.team.TeamSteps.openTeam;
import static com.rennoto.app.android.onlineclass.ui.feature.team.TeamSteps.shows;
import static com.rennoto.app.android.onlineclass.ui.feature.team.TeamSteps.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages: the notification, its tap, and the screen the message routes to. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    @Rule
    public final TestRule closer = AppDriver.closer();

    private static LocalServer server;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.start();
    }

    /**
     * The payload is built by string concatenation, so title and content go into the JSON
     * unescaped and must not contain quotes or backslashes. setPackage keeps the broadcast to this
     * app's own receiver, and idle() lets the receiver run.
     */
    private static void push(long team, String title, String content) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(MessageReceiver.ACTION_RECEIVE).setPackage(app.getPackageName())
                .putExtra(MessageReceiver.EXTRA_MESSAGE, new CPushMessage("101105",
                        "{\"id\":" + team + ",\"title\":\"" + title + "\",\"content\":\"" + content + "\"}")));
        idle();
    }

    @Test
    public void letterPushToTheAppInTheBackgroundIsNotifiedAndItsTapShowsTheLetter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Bob joins with the first code and Ann with the second; Ann's member id is the address of
        // Bob's letters.
        long team = server.addTeam("Class 6C", "T60021", "T60022");
        member(server, "13900060022", "Bob", "T60021");
        long ann = member(server, "13900060021", "Ann", "T60022");
        // The first letter exists before the app opens, so the letter tab must show it once it
        // loads.
        server.call("13900060022", "/communication/sendPrivateMsg", "teamId", String.valueOf(team),
                "memberId", String.valueOf(ann), "msgContent", "Hello Ann");
        ActivityController<MainActivity> controller = AppDriver.start();
        FeedFragment feed = openTeam(controller.get(), "13900060021", "Class 6C");
        LetterFragment letters = tab(feed, 2, LetterFragment.class);
        waitUntil("the letter", () -> shows(letters.getView(), "Hello Ann"));

        // Pausing and stopping puts the app in the background, which is the case where a push
        // becomes a notification.
        controller.pause().stop();
        // The second letter is on the server before the push announces it, so the reloaded list
        // can find it.
        server.call("13900060022", "/communication/sendPrivateMsg", "teamId", String.valueOf(team),
                "memberId", String.valueOf(ann), "msgContent", "Are you there");
        push(team, "Bob", "Are you there");
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // Exactly one notification is expected, titled with the push title and showing its
        // content.
        assertEquals(1, shown.size());
        assertEquals("Bob", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Are you there", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // the tap starts the app's push service, which brings the app up and hands it the message
        shown.get(0).contentIntent.send();
        // Robolectric only records started services, so the test builds the service from the
        // recorded intent and runs its start command itself.
        Intent tapped = shadowOf(app).getNextStartedService();
        Robolectric.buildService(AliPushNotificationService.class, tapped).create().startCommand(0, 1);
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launched.getComponent().getClassName());
        // Coming back to the foreground must reload the letter list.
        controller.restart().resume();
        waitUntil("the new letter in the list", () -> shows(letters.getView(), "Are you there"));
    }

    @Test
    public void letterPushOnALockedScreenOpensTheMessagePageWhichOpensTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        // Restricted input mode on the keyguard is how the test makes the screen count as locked.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        push(1, "Bob", "Hello");
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().isEmpty());
        // On a locked screen, the push opens MessageActivity and posts no notification.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), page.getComponent().getClassName());

        MessageActivity message = Robolectric.buildActivity(MessageActivity.class, page).setup().get();
        // The message extra begins with the title and the content on two lines; MessageActivity
        // puts it above its hint text.
        assertTrue(((TextView) message.findViewById(R.id.message_text)).getText().toString().startsWith("Bob\nHello"));
        message.findViewById(R.id.message_text).performClick();
        // A tap launches MainActivity and finishes the lock-screen page.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(message.isFinishing());
    }
}
