/*
 * Drives the app against a LocalServer through one private conversation. Bob's phone first sends
 * Ann a letter straight to the server; the app is then signed in as Ann and opens the team's
 * letters tab and the chat with Bob, where it sends a text, a voice clip and an image. After each
 * send the test asks the server, as Bob, for the conversation until it has one more row. At the
 * end it checks each row's type, duration, file name and sender, and that the chat list shows all
 * four. The steps must stay in this order because each expected count builds on the one before.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.personal;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.ui.MainActivity;
import com.rennoto.app.android.onlineclass.ui.feature.team.feed.FeedFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.personal.conversation.ChatFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import localserver.LocalServer;
import org.junit.Rule;
import org.junit.rules.TestRule;
import com.rennoto.app.android.onlineclass.AppDriver;

import static com.rennoto.app.android.onlineclass.AppDriver.find;
import static com.rennoto.app.android.onlineclass.AppDriver.idle;
import static com.rennoto.app.android.onlineclass.AppDriver.launch;
import static com.rennoto.app.android.onlineclass.AppDriver.waitForScreen;
import static com.rennoto.app.android.onlineclass.AppDriver.waitUntil;
import static com.rennoto.app.android.onlineclass.ui.feature.team.TeamSteps.click;
import static com.rennoto.app.android.onlineclass.ui.feature.team.TeamSteps.deviceFile;
import static com.rennoto.app.android.onlineclass.ui.feature.team.TeamSteps.member;
import static com.rennoto.app.android.onlineclass.ui.feature.team.TeamSteps.openTeam;
import static com.rennoto.app.android.onlineclass.ui.feature.team.TeamSteps.pickFile;
import static com.rennoto.app.android.onlineclass.ui.feature.team.TeamSteps.shows;
import static com.rennoto.app.android.onlineclass.ui.feature.team.TeamSteps.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Private letters: the list of conversations and a chat with text, a voice clip and an image. */
@RunWith(RobolectricTestRunner.class)
public class LetterJobsTest {
    @Rule
    public final TestRule closer = AppDriver.closer();

    /**
     * One server for the whole class, started once in startServer before any test runs.
     */
    private static LocalServer server;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.start();
    }

    @Test
    public void chatsWithTextVoiceAndImageThatTheOtherMemberReceives() throws Exception {
        long team = server.addTeam("Class 6B", "T60011", "T60012");
        member(server, "13900060012", "Bob", "T60011");
        long ann = member(server, "13900060011", "Ann", "T60012");
        // Sent from Bob's phone directly on the server, so Ann's letters tab already has a
        // conversation to open.
        server.call("13900060012", "/communication/sendPrivateMsg", "teamId", String.valueOf(team),
                "memberId", String.valueOf(ann), "msgContent", "Hello Ann");
        // A blank 40x30 JPEG is written to device storage as photo.jpg so the picker can offer it
        // in the image step.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        deviceFile("photo.jpg", jpeg.toByteArray());
        // Granted up front so that chat.onCheckPermission returns true in the voice step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        MainActivity activity = launch();
        FeedFragment feed = openTeam(activity, "13900060011", "Class 6B");
        // Tab index 2 of the team feed is expected to be the LetterFragment.
        LetterFragment letters = tab(feed, 2, LetterFragment.class);
        waitUntil("Bob's letter listed", () -> shows(letters.getView(), "Bob") && shows(letters.getView(), "Hello Ann"));
        click(find(letters.getView(), TextView.class, "Bob"));
        ChatFragment chat = waitForScreen(activity, ChatFragment.class);
        View root = chat.getView();
        waitUntil("the conversation", () -> shows(root, "Hello Ann"));

        // text
        EditText input = find(root, EditText.class, chat.getString(R.string.hint_input_chat));
        input.setText("Hi Bob");
        click(find(root, TextView.class, chat.getString(R.string.team_b_send)));
        waitUntil("the text sent", () -> shows(root, "Hi Bob") && input.length() == 0);
        // Bob's side now holds two letters, Hello Ann and Hi Bob.
        assertEquals(2, letters(team, ann).size());

        // voice: the panel opens; a tap on the microphone (under a second) is refused; a clip
        // recorded to the path the chat gives is sent when the panel reports its release
        ViewGroup actions = (ViewGroup) ((ViewGroup) root.findViewById(R.id.chat_ez_audio_input).getParent()).getChildAt(1);
        click(actions.getChildAt(0));
        assertTrue(root.findViewById(R.id.chat_ez_audio_input).isShown());
        View mic = root.findViewById(R.id.ez_audio_input_mic);
        // Both events carry the same time t, so the press lasts 0 ms.
        long t = SystemClock.uptimeMillis();
        mic.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        mic.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(chat.getString(R.string.post_attachment_audio_duration_err), ShadowToast.getTextOfLatestToast());
        assertTrue(chat.onCheckPermission());
        String clip = chat.onRecordStart();
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write("#!AMR\n voice".getBytes("UTF-8"));
        }
        // 2300 ms is expected to arrive as msgDuration 3 below, so the duration reaches the server
        // rounded up to whole seconds.
        chat.onRecordStop(true, 2300);
        // Runs the queued main-looper work so the panel is already hidden when it is checked.
        idle();
        assertTrue(!root.findViewById(R.id.chat_ez_audio_input).isShown());
        // The voice clip makes the third letter.
        waitUntil("the voice clip sent", () -> letters(team, ann).size() == 3);

        // image, picked from the picker's images tab
        click(actions.getChildAt(1));
        pickFile(activity, "photo.jpg", 0);
        waitUntil("the image sent", () -> letters(team, ann).size() == 4);

        // Rows come newest first: 0 is the image, 1 the voice clip, 2 Hi Bob and 3 Hello Ann.
        List<Map<?, ?>> received = letters(team, ann);
        assertEquals("Hi Bob", received.get(2).get("msg"));
        // These codes match FileNameUtil.getFileType: 101101 for audio, 101102 for images.
        assertEquals(101101, ((Number) received.get(1).get("msgType")).intValue());
        assertEquals(3, ((Number) received.get(1).get("msgDuration")).intValue());
        assertEquals(101102, ((Number) received.get(0).get("msgType")).intValue());
        assertEquals("photo.jpg", received.get(0).get("fileName"));
        // Rows 0 to 2 were sent from the app and so must name Ann as producer, while row 3 came
        // from Bob.
        for (Map<?, ?> letter : received.subList(0, 3)) {
            assertEquals(ann, ((Number) letter.get("producerId")).longValue());
        }
        // The chat list must show all four: the letter received and the three sent.
        waitUntil("the chat showing them", () -> ((android.support.v7.widget.RecyclerView) root.findViewById(R.id.rv_letter_chat))
                .getAdapter().getItemCount() == 4);
    }

    /** The conversation with Ann as Bob's phone loads it from the server, newest first. */
    private static List<Map<?, ?>> letters(long team, long ann) {
        List<Map<?, ?>> rows = new ArrayList<>();
        Map<?, ?> page = (Map<?, ?>) server.call("13900060012", "/communication/privateMsgRecordList",
                "teamId", String.valueOf(team), "memberId", String.valueOf(ann));
        for (Object row : (List<?>) page.get("rows")) {
            rows.add((Map<?, ?>) row);
        }
        return rows;
    }
}
