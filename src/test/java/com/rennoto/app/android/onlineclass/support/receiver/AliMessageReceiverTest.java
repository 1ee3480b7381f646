/*
 * Sends the push-message broadcast to the app's own package and checks both things the receiver
 * does with it. First, exactly one notification is posted, with its title and text taken from the
 * message's JSON content, and tapping it targets the click action in the app's package. Second,
 * the message itself is posted on LiveEventBus under key 2001. The bus is static, so the key is
 * cleared before observing; otherwise a sticky value from another test would be replayed and the
 * event count would be two.
 */
package com.rennoto.app.android.onlineclass.support.receiver;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.rennoto.app.android.onlineclass.support.event.LiveEventBus;
import com.rennoto.app.android.onlineclass.support.event.LiveEventBusTest;
import com.rennoto.app.android.onlineclass.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AliMessageReceiverTest {

    @Test
    public void pushBroadcastIsNotifiedAndPostedOnTheBus() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        List<Object> events = new ArrayList<>();
        LiveEventBus.remove(2001); // a value an earlier test posted stays on the bus
        LiveEventBus.observe(2001, new LiveEventBusTest.Owner(), events::add);

        // The content is JSON whose title and content fields become the notification's title and
        // text, while the bus receives the message object, whose getTitle is the first constructor
        // argument.
        CPushMessage message = new CPushMessage("101101", "{\"id\":7,\"title\":\"Homework\",\"content\":\"Read chapter 3\"}");
        app.sendBroadcast(new Intent(MessageReceiver.ACTION_RECEIVE).setPackage(app.getPackageName())
                .putExtra(MessageReceiver.EXTRA_MESSAGE, message));
        // The broadcast and the bus post are both delivered only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Homework", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Read chapter 3", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // A tap starts the app's own service for the click action.
        Intent click = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        // The saved intent is the one wrapped in the notification's PendingIntent.
        assertEquals("ali.push.action.click", click.getAction());
        assertEquals(app.getPackageName(), click.getPackage());

        // Exactly one event, because the remove above ruled out a replayed value.
        assertEquals(1, events.size());
        assertEquals("101101", ((CPushMessage) events.get(0)).getTitle());
    }
}
