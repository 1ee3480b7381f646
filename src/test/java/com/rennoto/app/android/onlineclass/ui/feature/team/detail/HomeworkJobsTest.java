/*
 * Exercises homework from both sides against a shared LocalServer: a student's submission, the
 * teacher's member rosters and the teacher's handwritten rating of a photo. homework() creates a
 * fresh team per test and stores its id in teamId, which call(), firstSubmission() and the checks
 * then use, so it must run first in each test. The other accounts act only through call(), which
 * sends flat form values through server.call and converts the answer to a Gson JsonObject. The
 * signed-in account drives the UI through signInAndOpen, open, shows, views and rosters. Server
 * state is then read back to check what the UI uploaded.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.detail;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evmeto.ezninegridimage.EzNineGridImageView;
import com.evmeto.ezphotoedit.EzPhotoEditSurfaceView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.ui.MainActivity;
import com.rennoto.app.android.onlineclass.ui.feature.auth.login.LoginFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.detail.commit.CommitFeedFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.detail.details.FeedDetailFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.detail.manage.FeedDetailsManageFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.detail.rating.ScoreFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.feed.FeedFragment;
import com.rennoto.uikit.ui.widget.EzRosterTextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import localserver.Calls;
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
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Homework jobs: a student submits text and a photo, the teacher sees who submitted, who did not
 * and who viewed, and rates a photo by handwriting. The homework (and the submission to rate) is
 * seeded through the server's own routes as the other accounts.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkJobsTest {
    @Rule
    public final TestRule closer = AppDriver.closer();

    /**
     * Every test names its team this; each test uses its own team codes and phone numbers.
     */
    private static final String TEAM = "初二(5)班";
    private static LocalServer server;
    /**
     * An instance field: JUnit makes a new instance per test, and homework() sets it before
     * anything reads it.
     */
    private long teamId;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.start();
    }

    @Test
    public void studentSubmitsTextAndPhotoAfterAnEmptyAnswerIsRefused() throws Exception {
        long issueId = homework("13900050001", "T50001", "T50002", "背诵第三课", "13900050002");
        MainActivity activity = signInAndOpen("13900050002", "背诵第三课");
        waitForScreen(activity, FeedDetailFragment.class);
        // Polls for the submit entry on the homework detail before tapping it.
        waitUntil("the submit button", () -> shows(activity, activity.getString(R.string.team_feed_commit_title)));
        tap(screen(activity).getView(), R.string.team_feed_commit_title);
        View root = waitForScreen(activity, CommitFeedFragment.class).getView();

        // OK with no text and no file must be refused by a toast mentioning "content", and the
        // screen must stay on the commit form.
        tap(root, R.string.app_btn_ok);
        waitUntil("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("content"));
        assertTrue(screen(activity) instanceof CommitFeedFragment);

        type(root, R.string.feed_commit_hit_txt, "已背诵");
        File photo = new File(activity.getCacheDir(), "page.jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // The second ImageButton in depth-first order (the order views returns) starts the picker.
        views(root, ImageButton.class).get(1).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Answers the picker with result code 100 and the photo path in a string list under
        // "EXTRA_FILE_PATHs".
        shadowOf(activity).receiveResult(picker, 100, new Intent().putStringArrayListExtra("EXTRA_FILE_PATHs",
                new ArrayList<>(Collections.singletonList(photo.getPath()))));
        idle();
        tap(root, R.string.app_btn_ok);
        // After OK the app must return to the detail, which then shows the submitted text.
        waitUntil("the submission on the homework", () -> screen(activity) instanceof FeedDetailFragment
                && shows(activity, "已背诵"));

        // Reads the submission back as the student. Its text, the annex's file name and the stored
        // bytes behind fileKey must match what was typed and picked.
        JsonObject submit = call("13900050002", "/communication/issueDetail", "teamId", teamId, "issueId", issueId)
                .getAsJsonObject("issueStatus").getAsJsonObject("submit");
        assertEquals("已背诵", submit.get("content").getAsString());
        JsonObject annex = submit.getAsJsonArray("submitAnnex").get(0).getAsJsonObject();
        assertEquals("page.jpg", annex.get("fileName").getAsString());
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Calls.file(server, annex.get("fileKey").getAsString()));
    }

    @Test
    public void teacherSeesSubmittedUnsubmittedAndViewedMembers() {
        // Three students are named in order 安, 博, 曹 by homework().
        long issueId = homework("13900050011", "T50011", "T50012", "听写单词", "13900050012", "13900050013", "13900050014");
        // 安 submits and 博 only opens the detail; 曹 does nothing.
        call("13900050012", "/communication/submitIssue", "teamId", teamId, "issueId", issueId, "content", "写完了");
        call("13900050013", "/communication/issueDetail", "teamId", teamId, "issueId", issueId);

        MainActivity activity = signInAndOpen("13900050011", "听写单词");
        View root = waitForScreen(activity, FeedDetailsManageFragment.class).getView();
        List<String> expected = new ArrayList<>();
        // Expected rosters as trimmed text: one submitted (安), two not submitted (博, 曹) and one
        // viewed (博), each count joined to its label.
        expected.add("1" + activity.getString(R.string.feed_post) + " 安");
        expected.add("2" + activity.getString(R.string.feed_un_post) + " 博 曹");
        expected.add("1" + activity.getString(R.string.feed_view) + " 博");
        // rosters only keeps visible roster views and collapses whitespace, so the strings compare
        // exactly.
        waitUntil("the three rosters", () -> rosters(root).equals(expected));
        waitUntil("the submission", () -> shows(activity, "写完了"));
    }

    @Test
    public void teacherRatesAPhotoByHandwriting() throws Exception {
        long issueId = homework("13900050021", "T50021", "T50022", "默写古诗", "13900050022");
        // A 60x80 jpg is stored directly under "hw/an-page1" and referenced by the submission, so
        // no upload by the student is needed.
        ByteArrayOutputStream jpg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
        Calls.putFile(server, "hw/an-page1", "page1.jpg", jpg.toByteArray());
        JsonObject photo = new JsonObject();
        photo.addProperty("annexType", "101102");
        photo.addProperty("key", "hw/an-page1");
        photo.addProperty("name", "page1.jpg");
        JsonObject submit = new JsonObject();
        submit.addProperty("teamId", teamId);
        submit.addProperty("issueId", issueId);
        submit.addProperty("content", "默写完");
        submit.add("annexJsons", new JsonArray());
        submit.getAsJsonArray("annexJsons").add(photo);
        // The submission carries a nested array of annexes, which call's flat string form cannot
        // express, so it is sent as a JSON body through Calls.json.
        Calls.json(server, "13900050022", "/communication/submitIssue", submit);

        MainActivity activity = signInAndOpen("13900050021", "默写古诗");
        View manage = waitForScreen(activity, FeedDetailsManageFragment.class).getView();
        // The photo grid fills in asynchronously; the test waits for both the grid and its first
        // child.
        waitUntil("the photo in the list", () -> !views(manage, EzNineGridImageView.class).isEmpty()
                && views(manage, EzNineGridImageView.class).get(0).getChildCount() > 0);
        views(manage, EzNineGridImageView.class).get(0).getChildAt(0).performClick();
        View root = waitForScreen(activity, ScoreFragment.class).getView();
        EzPhotoEditSurfaceView canvas = root.findViewById(R.id.iv_photo_edit_score_rating);
        // After edit mode is on, the stroke is retried until the canvas reports handwriting, since
        // it can only draw once the photo has downloaded. Each try sends down at (10,10), move to
        // (100,120) and up at (200,150).
        tap(root, R.string.team_b_score_edit);
        waitUntil("a stroke on the downloaded photo", () -> {
            long t = SystemClock.uptimeMillis();
            canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
            canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 120, 0));
            canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, 150, 0));
            return canvas.hasHandwriting();
        });
        tap(root, R.string.team_b_score_submit);
        TextView rated = root.findViewById(R.id.tv_score_drawer_head_title);
        // Done once the drawer title reads the rated count "1/1" and the server marks the first
        // submission as read.
        waitUntil("the rating", () -> rated.getText().toString()
                .equals(activity.getString(R.string.team_feed_score_left_drawer_title, "1/1"))
                && firstSubmission(issueId).get("isRead").getAsBoolean());

        JsonObject row = firstSubmission(issueId);
        // The marked photo is the first annex of the first read-content entry.
        JsonObject annex = row.getAsJsonArray("readContent").get(0).getAsJsonObject().getAsJsonArray("readAnnex")
                .get(0).getAsJsonObject();
        assertEquals("jpg", annex.get("ext").getAsString());
        String key = annex.get("fileKey").getAsString();
        // The marked image must be stored under a new key with the photo's 60x80 size, while the
        // original's bytes stay unchanged.
        assertNotEquals("hw/an-page1", key);
        BufferedImage marked = ImageIO.read(new ByteArrayInputStream(Calls.file(server, key)));
        assertEquals(60, marked.getWidth());
        assertEquals(80, marked.getHeight());
        assertArrayEquals(jpg.toByteArray(), Calls.file(server, "hw/an-page1"));
    }

    /** Seeds a team with a teacher and students and the teacher's homework. Returns the issue id. */
    private long homework(String teacher, String teacherCode, String studentCode, String content, String... students) {
        // Sets teamId for the whole test; the teacher joins by the teacher code and each student
        // by the student code.
        teamId = server.addTeam(TEAM, teacherCode, studentCode);
        server.addAccount(teacher, "pw", "王老师");
        call(teacher, "/app/verificationTeamCode", "teamCode", teacherCode);
        call(teacher, "/communication/addInTeam", "teamId", teamId);
        for (int i = 0; i < students.length; i++) {
            // A student's name is one character of "安博曹" by index: 0 gives 安, 1 博, 2 曹. A fourth
            // student would make substring throw StringIndexOutOfBoundsException.
            server.addAccount(students[i], "pw", "安博曹".substring(i, i + 1));
            call(students[i], "/app/verificationTeamCode", "teamCode", studentCode);
            call(students[i], "/communication/addInTeam", "teamId", teamId);
        }
        call(teacher, "/communication/releaseIssue", "teamId", teamId, "type", 100100, "content", content,
                "isComment", 1, "submitType", 1);
        // The team is new, so the teacher's list holds only this homework; row 0 gives its issue
        // id.
        return call(teacher, "/communication/issuePageList", "teamId", teamId).getAsJsonArray("rows").get(0)
                .getAsJsonObject().get("issueId").getAsLong();
    }

    /** The server's answer to a route called as another account's app would call it. */
    private static JsonObject call(String phone, String path, Object... nameValues) {
        String[] form = new String[nameValues.length];
        for (int i = 0; i < form.length; i++) {
            // String.valueOf lets callers pass longs and ints, such as teamId and issueId, as form
            // values.
            form[i] = String.valueOf(nameValues[i]);
        }
        // Gson turns whatever server.call returns into a JSON tree; an answer that is not an
        // object makes getAsJsonObject throw IllegalStateException.
        return new Gson().toJsonTree(server.call(phone, path, form)).getAsJsonObject();
    }

    private JsonObject firstSubmission(long issueId) {
        // Asks as the teacher of teacherRatesAPhotoByHandwriting, so it only fits that test's
        // team.
        return call("13900050021", "/communication/issueSubmitList", "teamId", teamId, "issueId", issueId)
                .getAsJsonArray("rows").get(0).getAsJsonObject();
    }

    /** Signs in, opens the team from the team list and the homework from its news. */
    private static MainActivity signInAndOpen(String phone, String homework) {
        MainActivity activity = launch();
        waitForScreen(activity, LoginFragment.class);
        signIn(activity, phone, "pw");
        open(activity, TEAM);
        waitForScreen(activity, FeedFragment.class);
        // The homework is opened by its content text in the class news.
        open(activity, homework);
        return activity;
    }

    /** Taps the row (the nearest clickable view) that shows the text, once it shows. */
    private static void open(MainActivity activity, String text) {
        // Waits for the text, then walks up from its TextView to the first clickable ancestor, the
        // row, and clicks that. A chain with no clickable ancestor would end in a
        // ClassCastException or NullPointerException at the root.
        waitUntil(text, () -> shows(activity, text));
        View view = find(activity.getWindow().getDecorView(), TextView.class, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    private static boolean shows(MainActivity activity, String text) {
        try {
            // find throws AssertionError when nothing matches; this turns that into false for
            // polling.
            find(activity.getWindow().getDecorView(), TextView.class, text);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    private static List<String> rosters(View root) {
        List<String> texts = new ArrayList<>();
        for (EzRosterTextView roster : views(root, EzRosterTextView.class)) {
            if (roster.getVisibility() == View.VISIBLE) {
                // Collapses runs of whitespace to single spaces and trims, so a text like "2 x\n
                // y" becomes "2 x y".
                texts.add(roster.getText().toString().replaceAll("\\s+", " ").trim());
            }
        }
        return texts;
    }

    private static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Depth-first and in child order; a matching view's own children are not searched because
        // of the else.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
