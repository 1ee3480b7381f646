/*
 * Drives the team feed end to end through the running app under Robolectric, against a local
 * server. Each test creates a team with a teacher and students on the server and signs one member
 * in. It walks the screens by finding views by text, icon or type and tapping them, then checks
 * what the server stored through the same routes a member's app calls. The server is started once
 * and shared, so each test uses its own team code and phone numbers. openTeam must run before any
 * helper that reads the activity field.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.feed;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeto.ezninegridimage.EzNineGridImageView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.ui.MainActivity;
import com.rennoto.app.android.onlineclass.ui.feature.auth.login.LoginFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.contacts.ContactsFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.detail.details.FeedDetailFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.feed.create.PostFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.feed.news.NewsFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.feed.news.rss.RssFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.otherfeed.FeedOtherListFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.settings.SettingsFragment;
import com.rennoto.app.android.onlineclass.ui.widget.DatetimePicker;
import com.rennoto.uikit.ui.widget.ezimage.EzImageSee;
import com.rennoto.uikit.ui.widget.ezimage.EzImageView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.function.Predicate;

import localserver.Calls;
import localserver.LocalServer;
import org.junit.Rule;
import org.junit.rules.TestRule;
import com.rennoto.app.android.onlineclass.AppDriver;

import static com.rennoto.app.android.onlineclass.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The team's news feed: posting, the detail, comments, the reminders, the lists by type and the
 * image viewer, each acted out by a teacher and a student of one team through the running app.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {
    @Rule
    public final TestRule closer = AppDriver.closer();

    /**
     * Shared by all tests in the class and never reset between them; each test stays apart from
     * the others only through its distinct team code and accounts.
     */
    private static LocalServer server;
    /**
     * Set by openTeam; stays null in a test that fails before reaching it, which closeWindow
     * checks.
     */
    private MainActivity activity;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.start();
    }

    /** Takes the window down, so work still landing from this test (images, late answers) draws nothing in the next. */
    @After
    public void closeWindow() {
        if (activity != null) {
            activity.getWindowManager().removeViewImmediate(activity.getWindow().getDecorView());
        }
    }

    @Test
    public void postsANoticeAndAHomeworkWithAnImageToAChosenMember() throws Exception {
        // The teacher sends a notice with an image to the student named Stu alone, then a homework
        // with a deadline to everyone; the member not chosen must end up seeing only the homework.
        long teamId = team("T40001", "13900040001", "13900040002", "13900040003");
        NewsFragment news = openTeam("13900040001");

        tap(news.getView(), R.string.feed_empty_news_notice);
        PostFragment post = waitForScreen(activity, PostFragment.class);
        // Opening the recipient picker and ticking only Stu limits who receives the notice; the
        // other student is left unticked.
        clickRow(findText(post.getView(), activity.getString(R.string.post_item_title_send_to_who)));
        ContactsFragment contacts = waitForScreen(activity, ContactsFragment.class);
        waitUntil("members listed", () -> findText(contacts.getView(), "Stu") != null);
        clickRow(findText(contacts.getView(), "Stu"));
        tap(contacts.getView(), "确定");
        View form = waitForScreen(activity, PostFragment.class).getView();
        content(form, R.string.post_title_notice, "Bring a ruler");
        // A real 8x8 JPEG in the cache dir gives the upload actual bytes, which the later fileKey
        // check reads back from the server.
        File photo = new File(activity.getCacheDir(), "ruler.jpg");
        javax.imageio.ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        tapIcon(form, R.drawable.jx_file_box_image);
        // The image icon starts the file picker for a result; the test takes that intent and
        // answers it itself with the photo's path under the extra key the form reads.
        Intent filePicker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(filePicker, 100, new Intent().putStringArrayListExtra("EXTRA_FILE_PATHs",
                new ArrayList<>(Collections.singletonList(photo.getPath()))));
        idle();
        tap(form, R.string.app_btn_ok);
        // waitForFeed also requires the current screen to be FeedFragment, so it confirms the form
        // closed after posting.
        waitForFeed("Bring a ruler");

        tapIcon(screen(activity).getView(), R.drawable.ico_add);
        form = waitForScreen(activity, PostFragment.class).getView();
        clickRow(findText(form, activity.getString(R.string.post_item_title_deadline)));
        DatetimePicker picker = (DatetimePicker) activity.getSupportFragmentManager().findFragmentByTag("dateTimePicker/");
        // DatePicker months count from zero, so month 4 is the fifth month, and the formatted
        // deadline check below expects 30-05-20 for it.
        findFirst(picker.getDialog().getWindow().getDecorView(), DatePicker.class).updateDate(2030, 4, 20);
        ((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        content(form, R.string.post_title_homework, "Page 12");
        tap(form, R.string.app_btn_ok);
        waitForFeed("Page 12");

        // Read as the chosen student, newest first: index 0 is the homework posted second, index 1
        // the notice.
        JsonArray seen = issues("13900040002", teamId);
        assertEquals(2, seen.size());
        JsonObject homework = seen.get(0).getAsJsonObject(), notice = seen.get(1).getAsJsonObject();
        assertEquals(100100, homework.get("issueType").getAsInt());
        // The deadline comes back as epoch milliseconds and is compared only by year, month and
        // day, so the time of day the picker leaves does not matter.
        assertEquals("30-05-20", new SimpleDateFormat("yy-MM-dd").format(new Date(homework.get("issueDeadline").getAsLong())));
        JsonObject annex = call("13900040002", "/communication/issueDetail", "teamId", teamId,
                "issueId", notice.get("issueId").getAsLong()).getAsJsonObject().getAsJsonArray("issueAnnexs").get(0).getAsJsonObject();
        assertEquals("ruler.jpg", annex.get("fileName").getAsString());
        // The stored bytes are fetched by the annex key, showing the upload reached the server and
        // was not only named in the post.
        assertTrue(Calls.file(server, annex.get("fileKey").getAsString()).length > 0);
        assertEquals("the member not chosen gets the homework only", 1, issues("13900040003", teamId).size());
    }

    @Test
    public void refusesToPostEmptyText() throws Exception {
        // Two refusals on one form: first with no text, then with text and an attachment whose
        // upload fails; after each the form stays open and the server holds no issue.
        long teamId = team("T40002", "13900040011", "13900040012");
        NewsFragment news = openTeam("13900040011");
        tap(news.getView(), R.string.feed_empty_news_homework);
        View form = waitForScreen(activity, PostFragment.class).getView();
        tap(form, R.string.app_btn_ok);
        // ShadowToast gives the latest toast's text, the refusal's only visible sign besides
        // staying on PostFragment.
        assertEquals(activity.getString(R.string.err_send_msg_is_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(screen(activity) instanceof PostFragment);
        assertEquals(0, issues("13900040011", teamId).size());

        // a file that fails to upload (an empty one) is refused too, not posted as stored
        content(form, R.string.post_title_homework, "Page 3");
        File empty = new File(activity.getCacheDir(), "empty.txt");
        // createNewFile leaves a zero-length file.
        empty.createNewFile();
        tapIcon(form, R.drawable.jx_file_box_file);
        Intent filePicker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(filePicker, 100, new Intent().putStringArrayListExtra("EXTRA_FILE_PATHs",
                new ArrayList<>(Collections.singletonList(empty.getPath()))));
        idle();
        tap(form, R.string.app_btn_ok);
        // This refusal comes after the upload attempt returns, so it is waited for rather than
        // asserted at once.
        waitUntil("the upload refused", () -> activity.getString(R.string.err_retry).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen(activity) instanceof PostFragment);
        assertEquals(0, issues("13900040011", teamId).size());
    }

    @Test
    public void opensTheDetailFromTheFeedAndComments() {
        // The student opens the teacher's notice from the feed and sees its text and the author
        // name Tea in the detail. The student goes back and comments from the feed row, and the
        // server must hold the comment under the student's name.
        long teamId = team("T40003", "13900040021", "13900040022");
        long issueId = release("13900040021", teamId, 100101, "Sports day on Friday");
        NewsFragment news = openTeam("13900040022");
        waitUntil("notice in the feed", () -> findText(news.getView(), "Sports day on Friday") != null);
        clickRow(findText(news.getView(), "Sports day on Friday"));
        FeedDetailFragment detail = waitForScreen(activity, FeedDetailFragment.class);
        waitUntil("detail shown", () -> findText(detail.getView(), "Sports day on Friday") != null
                && findText(detail.getView(), "Tea") != null);
        tapIcon(detail.getView(), R.drawable.selector_back_press);

        View feed = waitForScreen(activity, FeedFragment.class).getView();
        waitUntil("feed back", () -> findText(feed, "Sports day on Friday") != null);
        tapIcon(feed, R.mipmap.ic_comment_num);
        // The comment icon opens an input inside the feed view itself, found by its hint.
        EditText comment = find(feed, EditText.class, activity.getString(R.string.hint_input_comment));
        comment.setText("See you there");
        tap(feed, R.string.team_b_send);
        // The input is cleared once the send goes through, so an empty field signals the send
        // finished before the comment text is looked for.
        waitUntil("comment sent", () -> comment.length() == 0);
        waitUntil("comment in the feed", () -> findText(screen(activity).getView(), "See you there") != null);
        // Read back as the teacher; the only comment is at index 0.
        JsonObject held = call("13900040021", "/communication/issueCommentList", "teamId", teamId,
                "issueId", issueId).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("See you there", held.get("content").getAsString());
        assertEquals("Stu", held.get("producerName").getAsString());
    }

    @Test
    public void listsTheRemindersOfAnswersAndComments() {
        // The student answers the homework and comments on it through server routes, so the
        // teacher's feed must show a reminder count of 2, one for each.
        long teamId = team("T40004", "13900040031", "13900040032");
        long issueId = release("13900040031", teamId, 100100, "Essay on autumn");
        call("13900040032", "/communication/submitIssue", "teamId", teamId, "issueId", issueId,
                "content", "Done");
        call("13900040032", "/communication/commentIssue", "teamId", teamId, "issueId", issueId,
                "content", "How long?");
        NewsFragment news = openTeam("13900040031");
        // The label is built from the same format string the feed uses, so the search matches
        // whatever wording that resource has.
        String count = activity.getString(R.string.team_feed_new_num, 2);
        waitUntil("reminder count", () -> findText(news.getView(), count) != null);
        tap(news.getView(), count);
        RssFragment rss = waitForScreen(activity, RssFragment.class);
        // The reminder screen opens on the answers tab, which lists the issue title; the comment
        // tab lists the comment text itself.
        waitUntil("answer listed", () -> findText(rss.getView(), "Essay on autumn") != null);
        tap(rss.getView(), R.string.feed_rss_tab_layout_title_comment);
        waitUntil("comment listed", () -> findText(rss.getView(), "How long?") != null);
    }

    @Test
    public void listsTheNoticesAndOpensOne() {
        // Releases one notice of type 100101 and one homework of type 100100; the notice list
        // reached from the team settings must show only the first.
        long teamId = team("T40005", "13900040041", "13900040042");
        release("13900040041", teamId, 100101, "Parents meeting");
        release("13900040041", teamId, 100100, "Read chapter 3");
        openTeam("13900040042");
        tap(screen(activity).getView(), R.string.team_settings_title);
        View settings = waitForScreen(activity, SettingsFragment.class).getView();
        clickRow(find(settings, TextView.class, activity.getString(R.string.post_title_notice)));
        View list = waitForScreen(activity, FeedOtherListFragment.class).getView();
        waitUntil("notice listed", () -> findText(list, "Parents meeting") != null);
        // The homework's absence shows the list holds only notices, not the whole feed.
        assertNull(findText(list, "Read chapter 3"));
        clickRow(findText(list, "Parents meeting"));
        FeedDetailFragment detail = waitForScreen(activity, FeedDetailFragment.class);
        waitUntil("detail shown", () -> findText(detail.getView(), "Parents meeting") != null);
    }

    @Test
    public void showsAFeedImageLarge() throws Exception {
        // An image is stored on the server first and attached to the notice by its key, so the
        // detail's image grid loads it from there. Tapping the first cell must open the
        // full-screen viewer, and back must close it without leaving the detail.
        long teamId = team("T40006", "13900040051", "13900040052");
        java.io.ByteArrayOutputStream jpg = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
        Calls.putFile(server, "T40006/board.jpg", "board.jpg", jpg.toByteArray());
        JsonObject annex = new JsonObject();
        annex.addProperty("annexType", "101102");
        annex.addProperty("key", "T40006/board.jpg");
        annex.addProperty("name", "board.jpg");
        release("13900040051", teamId, 100101, "Tomorrow's board", annex);
        NewsFragment news = openTeam("13900040052");
        waitUntil("notice in the feed", () -> findText(news.getView(), "Tomorrow's board") != null);
        clickRow(findText(news.getView(), "Tomorrow's board"));
        FeedDetailFragment detail = waitForScreen(activity, FeedDetailFragment.class);
        waitUntil("image grid", () -> findFirst(detail.getView(), EzNineGridImageView.class) != null);
        ((ViewGroup) findFirst(detail.getView(), EzNineGridImageView.class)).getChildAt(0).performClick();
        idle();
        // Searched from the activity's content root rather than from the detail fragment's own
        // view.
        EzImageSee viewer = findFirst(activity.findViewById(android.R.id.content), EzImageSee.class);
        assertEquals(View.VISIBLE, viewer.getVisibility());
        // The position counter for the single image.
        assertNotNull(findText(viewer, "1 / 1"));
        // Loading is asynchronous; a BitmapDrawable in the EzImageView shows the server's bytes
        // were decoded and set.
        waitUntil("the server's image shown", () -> findFirst(viewer, EzImageView.class) != null
                && findFirst(viewer, EzImageView.class).getDrawable() instanceof BitmapDrawable);
        activity.onBackPressed();
        idle();
        // Back hides the viewer first, and the detail stays the current screen.
        assertNotEquals(View.VISIBLE, viewer.getVisibility());
        assertTrue(screen(activity) instanceof FeedDetailFragment);
    }

    // ---- acting as a user ----

    private static final String[] NAMES = {"Tea", "Stu", "Other"};

    /** A team joined by a teacher and the students, all with password "pw". Returns its id. */
    private static long team(String code, String teacher, String... students) {
        // The teacher joins with the team's first code and each student with the code plus S, the
        // second code given to the server. Display names come from NAMES in order, so at most two
        // students can be named.
        long teamId = server.addTeam("Class " + code, code, code + "S");
        server.addAccount(teacher, "pw", NAMES[0]);
        join(teacher, code);
        for (int i = 0; i < students.length; i++) {
            server.addAccount(students[i], "pw", NAMES[i + 1]);
            join(students[i], code + "S");
        }
        return teamId;
    }

    /** The teacher's post of the type, open to comments and submissions, with the attachments if any. Returns its id. */
    private static long release(String teacher, long teamId, int type, String content, JsonObject... annexes) {
        JsonObject body = new JsonObject();
        body.addProperty("teamId", teamId);
        body.addProperty("type", type);
        body.addProperty("content", content);
        body.addProperty("isComment", 1);
        body.addProperty("submitType", 1);
        JsonArray list = new JsonArray();
        for (JsonObject annex : annexes) {
            list.add(annex);
        }
        body.add("annexJsons", list);
        Calls.json(server, teacher, "/communication/releaseIssue", body);
        // The id is taken from the newest row of the teacher's list, which is this post as long as
        // nothing else is released into the team in between.
        return issues(teacher, teamId).get(0).getAsJsonObject().get("issueId").getAsLong();
    }

    private static void join(String phone, String code) {
        // Two steps: verifying the code yields the team id, and the account then joins that id.
        String teamId = call(phone, "/app/verificationTeamCode", "teamCode", code).getAsJsonObject().get("teamId").getAsString();
        call(phone, "/communication/addInTeam", "teamId", teamId);
    }

    /** Runs a server route as the account with this phone (what its own app would send). */
    private static JsonElement call(String phone, String path, Object... nameValues) {
        // Arguments alternate name and value; each becomes text through String.valueOf, so a long
        // id is sent as its decimal digits.
        String[] form = new String[nameValues.length];
        for (int i = 0; i < form.length; i++) {
            form[i] = String.valueOf(nameValues[i]);
        }
        // Whatever the server returns is turned into a Gson tree, so callers can pick fields
        // without knowing its Java type.
        return new Gson().toJsonTree(server.call(phone, path, form));
    }

    /** The issues the member sees on the server, newest first. */
    private static JsonArray issues(String phone, long teamId) {
        // Only the rows array of the answer is kept.
        return call(phone, "/communication/issuePageList", "teamId", teamId).getAsJsonObject().getAsJsonArray("rows");
    }

    private void content(View form, int typeName, String text) {
        // The content field is found by its hint, which the same format string builds with the
        // type's name filled in, so the notice and homework forms are told apart by that name.
        find(form, EditText.class, activity.getString(R.string.post_item_title_content_ask_txt_max_size_txt,
                activity.getString(typeName))).setText(text);
    }

    private void waitForFeed(String text) {
        // Both checks are needed: the text alone would already match on the form, whose field
        // holds the same text.
        waitUntil(text + " in the feed", () -> screen(activity) instanceof FeedFragment
                && findText(screen(activity).getView(), text) != null);
    }

    /** Signs in and opens the (only) team from the team list; ends on its news feed. */
    private NewsFragment openTeam(String phone) {
        // Launches a fresh activity on each call and stores it in the field that the instance
        // helpers use.
        activity = launch();
        waitForScreen(activity, LoginFragment.class);
        signIn(activity, phone, "pw");
        // Team names start with "Class " (see team), and each account belongs to one team, so the
        // first match is that team.
        waitUntil("team listed", () -> findText(screen(activity).getView(), "Class ") != null);
        clickRow(findText(screen(activity).getView(), "Class "));
        FeedFragment feed = waitForScreen(activity, FeedFragment.class);
        // The news tab is a child fragment of the feed screen, so the wait covers both its being
        // added and its view being created.
        waitUntil("news tab", () -> news(feed) != null && news(feed).getView() != null);
        return news(feed);
    }

    private static NewsFragment news(FeedFragment feed) {
        // Returns the first NewsFragment among the feed's child fragments, or null while none has
        // been added.
        for (Fragment f : feed.getChildFragmentManager().getFragments()) {
            if (f instanceof NewsFragment) {
                return (NewsFragment) f;
            }
        }
        return null;
    }

    /** Taps the shown view that displays the drawable (an icon button). */
    private static void tapIcon(View root, int drawableRes) {
        // Robolectric's drawable shadow records the resource id a drawable was created from;
        // comparing that id means only icons set from that resource match.
        View icon = first(root, v -> v instanceof ImageView && ((ImageView) v).getDrawable() != null
                && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == drawableRes);
        assertNotNull("no icon " + drawableRes, icon);
        icon.performClick();
        idle();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T findFirst(View root, Class<T> type) {
        // The unchecked cast holds because the predicate is type::isInstance.
        return (T) first(root, type::isInstance);
    }

    /** The first shown text view whose text contains the given text. */
    private static TextView findText(View root, String text) {
        return (TextView) first(root, v -> v instanceof TextView && ((TextView) v).getText().toString().contains(text));
    }

    /** The first shown view under root (itself included) that matches. */
    private static View first(View view, Predicate<View> match) {
        // A view that is not VISIBLE is skipped with its whole subtree, so hidden rows and tabs
        // never match.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Depth-first, each parent before its children and children in index order; the first hit
        // ends the search.
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = first(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row (the nearest view with a click listener) that holds the view. */
    private static void clickRow(View view) {
        // Climbs from the view to the nearest ancestor with a click listener; the loop has no stop
        // at the root, so the view must sit under such an ancestor.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }
}
