/*
 * UI tests of the team features, run through MainActivity in Robolectric: badge counts on the team
 * list, joining by code, the team page tabs, team settings and the contacts picker. Each test
 * signs one account in through the login screen with home(), then drives views by tapping, typing
 * and touching. Everything the other members do goes straight to the class-wide LocalServer
 * through member(), post() and memberInfo(). Server answers arrive asynchronously, so checks wait
 * with waitUntil or waitForScreen instead of asserting at once. row, badge, has and first search
 * the live view tree, so they see only what is on screen.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.data.model.db.Contacts;
import com.rennoto.app.android.onlineclass.ui.MainActivity;
import com.rennoto.app.android.onlineclass.ui.feature.auth.login.LoginFragment;
import com.rennoto.app.android.onlineclass.ui.feature.home.HomeFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.contacts.ContactsFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.contacts.ContactsMultiAdapter;
import com.rennoto.app.android.onlineclass.ui.feature.team.document.ArchiveFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.feed.FeedFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.feed.create.PostFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.feed.news.NewsFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.join.JoinTeamFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.personal.LetterFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.settings.SettingsFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.settings.nickname.EditFragment;
import com.rennoto.app.android.onlineclass.vo.MultiRvItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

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
import static com.rennoto.app.android.onlineclass.AppDriver.waitForScreen;
import static com.rennoto.app.android.onlineclass.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The team list, joining a team, the team page and its settings, as a signed-in user goes through
 * them; other members act through the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamJobsTest {
    @Rule
    public final TestRule closer = AppDriver.closer();

    /**
     * Started once for the whole class, so each test uses its own team codes and phone numbers.
     */
    private static LocalServer server;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.start();
    }

    @Test
    public void listShowsNewMessageCountsOfEachTeamAndPushesRaiseThem() {
        // Sue is in Class B and Class C, but only Class B gets a post, so only its row carries a
        // count.
        long team = server.addTeam("Class B", "T30011", "T30012");
        server.addTeam("Class C", "T30013", "T30014");
        member("13900030011", "Tom", "T30011");
        member("13900030012", "Sue", "T30012");
        member("13900030012", "Sue", "T30014");
        post("13900030011", team, "Bring books");

        MainActivity activity = home("13900030012");
        // The count starts at 1 because of the one post made before sign-in.
        waitUntil("the badge of Class B", () -> "1".equals(badge(activity, "Class B")));
        assertEquals("no new messages in Class C", null, badge(activity, "Class C"));

        // The second post is made first and the push only announces it, which is expected to raise
        // the count to 2.
        post("13900030011", team, "Test on Friday");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(MessageReceiver.ACTION_RECEIVE)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(MessageReceiver.EXTRA_MESSAGE, new CPushMessage("101101",
                        "{\"id\":" + team + ",\"title\":\"Notice\",\"content\":\"Test on Friday\"}")));
        waitUntil("the pushed count", () -> "2".equals(badge(activity, "Class B")));
    }

    @Test
    public void joinsATeamByItsCodeRefusingAWrongCode() {
        long team = server.addTeam("Class D", "T30021", "T30022");
        server.addAccount("13900030021", "secret", "Ann");
        MainActivity activity = home("13900030021");
        tap(activity.getWindow().getDecorView(), R.string.team_join_title);
        View root = waitForScreen(activity, JoinTeamFragment.class).getView();

        // T39999 matches no team, so typing it ends in the not-matching toast.
        keys(root, "T39999");
        waitUntil("the refusal", () -> root.getContext().getString(R.string.err_join_team_code_is_not_matching)
                .equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        find(root, EditText.class, "T39999").setText("");
        keys(root, "T30021");
        // A teacher code makes the screen offer a choice in a spinner; the spinner's adapter
        // appears once the code lookup answers.
        Spinner subjects = first(root, Spinner.class);
        waitUntil("the subject choice of a teacher code", () -> subjects.getAdapter() != null);
        // Selecting item 1 is what later shows on the server as subjectId 2.
        subjects.setSelection(1);
        idle();
        // a join that fails (the code checked meanwhile is another team's) can be sent again as it is
        server.addTeam("Class D2", "T30023", "T30024");
        // Verifying a different code for the same account on the server makes the join refused.
        // Verifying T30021 again then lets the same tap go through unchanged.
        server.call("13900030021", "/app/verificationTeamCode", "teamCode", "T30023");
        tap(root, R.string.app_btn_ok);
        waitUntil("the join refused", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("请先验证班级码"));
        server.call("13900030021", "/app/verificationTeamCode", "teamCode", "T30021");
        tap(root, R.string.app_btn_ok);

        // find() acts as the check here: the team page must show a TextView reading Class D.
        find(waitForScreen(activity, FeedFragment.class).getView(), TextView.class, "Class D"); // the title
        assertEquals("Ann", memberInfo("13900030021", team).get("memberName"));
        // Joining by the teacher code gives position 1.
        assertEquals(1, ((Number) memberInfo("13900030021", team).get("position")).intValue());
        assertEquals(2, ((Number) memberInfo("13900030021", team).get("subjectId")).intValue());
        // Back to the team list, where the new team may need a pull to refresh before it appears.
        activity.onBackPressed();
        try {
            waitUntil("Class D in the list", () -> row(activity, "Class D") != null);
        } catch (AssertionError staleList) {
            // a team-list page the server sent before the join can land after it: a pull refreshes
            pullToRefresh(activity);
            waitUntil("Class D in the list after a pull", () -> row(activity, "Class D") != null);
        }

        // the student code of a team the user is already in: the server refuses, the app goes home
        click(screen(activity).getView().findViewById(R.id.team_list_btn_join_team));
        View again = waitForScreen(activity, JoinTeamFragment.class).getView();
        keys(again, "T30022");
        // The send button is enabled only after the typed code has been looked up.
        waitUntil("the code looked up", () -> again.findViewById(R.id.team_join_btn_send).isEnabled());
        tap(again, R.string.app_btn_ok);
        waitUntil("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("已经加入该班级"));
        waitForScreen(activity, HomeFragment.class);
        // The refused join leaves the earlier membership, position 1, in place.
        assertEquals(1, ((Number) memberInfo("13900030021", team).get("position")).intValue());
    }

    @Test
    public void teamPageTabsOpenNewsFilesAndLetters() {
        long team = server.addTeam("Class E", "T30031", "T30032");
        member("13900030031", "Tom", "T30031");
        member("13900030032", "Sue", "T30032");
        // Tom posts and sends Sue a letter before she signs in, so both the news tab and the
        // letter tab have content to show.
        post("13900030031", team, "Read chapter 4");
        server.call("13900030031", "/communication/sendPrivateMsg", "teamId", String.valueOf(team),
                "memberId", String.valueOf(memberInfo("13900030032", team).get("memberId")), "msgContent", "See me");

        MainActivity activity = home("13900030032");
        activity.onBackPressed(); // only the exit hint
        View feed = openTeam(activity, "Class E");
        // Tabs are switched by clicking their titles, and page() checks which fragment type the
        // pager's current position holds.
        ViewPager pager = feed.findViewById(R.id.feed_view_pager);
        assertTrue(page(pager) instanceof NewsFragment);
        waitUntil("the news", () -> has(page(pager).getView(), "Read chapter 4"));

        click(find(feed, TextView.class, feed.getContext().getString(R.string.feed_tab_archive)));
        assertTrue(page(pager) instanceof ArchiveFragment);

        click(find(feed, TextView.class, feed.getContext().getString(R.string.feed_tab_letter)));
        assertTrue(page(pager) instanceof LetterFragment);
        waitUntil("the letter", () -> has(page(pager).getView(), "See me"));

        click(find(feed, TextView.class, feed.getContext().getString(R.string.feed_tab_news)));
        assertTrue(page(pager) instanceof NewsFragment);

        activity.onBackPressed(); // back to home, the earlier hint notwithstanding
        assertFalse(activity.isFinishing());
        waitForScreen(activity, HomeFragment.class);
    }

    @Test
    public void editsTheNicknameAndQuitsTheTeamAfterConfirming() {
        long team = server.addTeam("Class F", "T30041", "T30042");
        member("13900030041", "Sue", "T30042");
        MainActivity activity = home("13900030041");
        View feed = openTeam(activity, "Class F");
        // The settings screen opens from a control labelled with the team settings title.
        tap(feed, R.string.team_settings_title);
        View settings = waitForScreen(activity, SettingsFragment.class).getView();

        click(find(settings, TextView.class, settings.getContext().getString(R.string.team_setting_nick_name)));
        View edit = waitForScreen(activity, EditFragment.class).getView();
        // Confirming the unchanged name "Sue" is refused with the same-nickname toast.
        tap(edit, R.string.app_btn_ok);
        assertEquals(edit.getContext().getString(R.string.team_setting_edit_nick_of_team_is_same),
                ShadowToast.getTextOfLatestToast());
        find(edit, EditText.class, "Sue").setText("Susan");
        tap(edit, R.string.app_btn_ok);
        settings = waitForScreen(activity, SettingsFragment.class).getView();
        assertEquals("Susan", memberInfo("13900030041", team).get("memberName"));
        // An effectively final copy for the lambda below, since settings is assigned more than
        // once.
        View shown = settings;
        waitUntil("the new nickname", () -> has(shown, "Susan"));

        click(find(settings, TextView.class, settings.getContext().getString(R.string.team_setting_quit_team)));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Cancelling the quit dialog leaves the membership as it was, so memberInfo still answers.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("Susan", memberInfo("13900030041", team).get("memberName"));

        click(find(settings, TextView.class, settings.getContext().getString(R.string.team_setting_quit_team)));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForScreen(activity, HomeFragment.class);
        waitUntil("the team gone from the list", () -> row(activity, "Class F") == null);
        // The test expects memberInfo to throw a RuntimeException once the account is no longer a
        // member; reaching fail means the quit did not happen.
        try {
            memberInfo("13900030041", team);
            fail("still a member");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void contactsPickerListsMembersByLetterAndReturnsThePicked() {
        long team = server.addTeam("Class G", "T30051", "T30052");
        member("13900030051", "Tom", "T30051");
        post("13900030051", team, "Welcome");
        // Eleven students join by the student code. Their phones run from 13900030560 for i = 0 to
        // 13900030570 for i = 10.
        String[] students = {"Adams", "Baker", "Clark", "Davis", "Evans", "Ford", "Green", "Hill", "王芳", "Young", "Zhou"};
        for (int i = 0; i < students.length; i++) {
            member("139000305" + (60 + i), students[i], "T30052");
        }
        MainActivity activity = home("13900030051");
        View feed = openTeam(activity, "Class G");
        // Waits until the add button is on screen before clicking it.
        waitUntil("the post button", () -> feed.findViewById(R.id.feed_news_fab_add).isShown());
        click(feed.findViewById(R.id.feed_news_fab_add));
        View post = waitForScreen(activity, PostFragment.class).getView();
        click(find(post, TextView.class, post.getContext().getString(R.string.post_item_title_send_to_who)));
        View contacts = waitForScreen(activity, ContactsFragment.class).getView();
        RecyclerView list = contacts.findViewById(R.id.rv_contact_list);
        // More than 12 rows means the letter headers have arrived too, not only the 12 members.
        waitUntil("the members", () -> has(contacts, "Tom") && list.getAdapter().getItemCount() > 12);

        List<String> rows = new ArrayList<>();
        // Reads the adapter's items field directly, so header rows are included in display order.
        for (MultiRvItem item : ((ContactsMultiAdapter) list.getAdapter()).items) {
            rows.add(item.getName());
        }
        // The teacher comes under the 老师 header, then the students under 学生 with one letter header
        // per initial; the expected rows put 王芳 under W.
        assertEquals(Arrays.asList("老师", "Tom", "学生", "A", "Adams", "B", "Baker", "C", "Clark", "D", "Davis", "E",
                "Evans", "F", "Ford", "G", "Green", "H", "Hill", "W", "王芳", "Y", "Young", "Z", "Zhou"), rows);

        // Touching the D band of the side bar must scroll the list so that the D header is the
        // first visible row.
        touch(contacts.findViewById(R.id.slider_bar_zm), 'D');
        int top = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        assertEquals("D", first(list.findViewHolderForAdapterPosition(top).itemView, TextView.class).getText().toString());

        // Confirming with nobody chosen only shows the no-selection toast.
        tap(contacts, "确定");
        assertEquals(contacts.getContext().getString(R.string.contacts_no_select_msg), ShadowToast.getTextOfLatestToast());
        // Touching W scrolls 王芳 into view, and Zhou follows it in the list.
        touch(contacts.findViewById(R.id.slider_bar_zm), 'W');
        click(find(contacts, TextView.class, "王芳"));
        click(find(contacts, TextView.class, "Zhou"));
        tap(contacts, "确定");
        PostFragment back = waitForScreen(activity, PostFragment.class);
        // The picked contacts come back in PostFragment's arguments under "arg_contacts_list".
        List<Contacts> picked = back.getArguments().getParcelableArrayList("arg_contacts_list");
        assertEquals(2, picked.size());
        // The recipients field shows the picked names, each followed by a space.
        find(back.getView(), TextView.class, "王芳 Zhou ");
    }

    // ---- the user's side ----

    private static MainActivity home(String phone) {
        // Every test starts at the login screen and signs in with password "secret", the password
        // member() gives every account.
        MainActivity activity = launch();
        waitForScreen(activity, LoginFragment.class);
        signIn(activity, phone, "secret");
        return activity;
    }

    private static View openTeam(MainActivity activity, String name) {
        // Waits for the row to appear, since the team list loads after sign-in.
        waitUntil(name + " in the list", () -> row(activity, name) != null);
        row(activity, name).performClick();
        return waitForScreen(activity, FeedFragment.class).getView();
    }

    /** Types key by key, as the join screen looks the code up while it is typed. */
    private static void keys(View root, String code) {
        // The code field is found by its hint text.
        EditText input = find(root, EditText.class, root.getContext().getString(R.string.hint_input_class_code));
        // Appending one character at a time fires the field's text change once per key, as real
        // typing would.
        for (char c : code.toCharArray()) {
            input.append(String.valueOf(c));
        }
        idle();
    }

    /** Clicks the view, or the nearest parent that takes clicks (a list row, a tab). */
    private static void click(View view) {
        // Climbs parents until one is clickable, so the view must have such an ancestor.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    private static void touch(View slider, char letter) {
        // Maps the letter to the middle of its band, with the bar split into 27 equal bands, A to
        // Z then #. For 'D' (index 3) on a bar 270 px high, y = 3.5 × 270 / 27 = 35. A letter not
        // in the string gives index -1, which is a point above the bar.
        float y = ("ABCDEFGHIJKLMNOPQRSTUVWXYZ#".indexOf(letter) + 0.5f) * slider.getHeight() / 27f;
        // A down event followed by an up event at the same point, x = 5, makes a tap on that band.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
        idle();
    }

    /** The team list row (its card) showing this team name, or null. */
    private static void pullToRefresh(MainActivity activity) {
        // The list's parent is cast to SwipeRefreshLayout. Its private mListener field is read by
        // reflection and its onRefresh is called directly, in place of a pull gesture.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) screen(activity).getView().findViewById(R.id.team_list_rv).getParent();
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // A reflection failure becomes a test failure rather than a checked exception.
            throw new AssertionError(e);
        }
    }

    private static View row(MainActivity activity, String name) {
        Fragment screen = screen(activity);
        // Only the home screen, once it has a view, holds the team list; any other screen yields
        // null so that waitUntil keeps polling.
        if (!(screen instanceof HomeFragment) || screen.getView() == null) {
            return null;
        }
        RecyclerView list = screen.getView().findViewById(R.id.team_list_rv);
        // Only rows laid out as children are searched, so a team scrolled off screen is not found,
        // and a list that is not shown counts as having no rows.
        for (int i = 0; list != null && list.isShown() && i < list.getChildCount(); i++) {
            if (has(list.getChildAt(i), name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The new-message count shown on a team's row, or null when none shows. */
    private static String badge(MainActivity activity, String name) {
        View row = row(activity, name);
        // Only counts 1 to 3 are recognised; any other count, or no count, gives null.
        for (String count : new String[]{"1", "2", "3"}) {
            if (row != null && has(row, count)) {
                return count;
            }
        }
        return null;
    }

    private static Fragment page(ViewPager pager) {
        // Asks getItem for the current position to learn which fragment type that tab holds.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    private static boolean has(View root, String text) {
        // A view that is not VISIBLE hides its whole subtree, so text in gone or invisible parts
        // does not count.
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return false;
        }
        // The whole text must equal the wanted string; a longer text that merely contains it does
        // not match.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (has(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static <T extends View> T first(View root, Class<T> type) {
        // Searches depth-first with the parent before its children, so the first match in layout
        // order wins; it returns null if nothing matches.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = first(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // ---- other members, through the server ----

    /** An account (created if new) that has joined by this team code. */
    private static void member(String phone, String name, String code) {
        try {
            // Every account gets the password "secret", the one home() signs in with.
            server.addAccount(phone, "secret", name);
        } catch (RuntimeException alreadyThere) {
            // the account is in another team already
        }
        // The code is verified first, and the teamId in its answer is the team addInTeam joins.
        Map<?, ?> team = (Map<?, ?>) server.call(phone, "/app/verificationTeamCode", "teamCode", code);
        server.call(phone, "/communication/addInTeam", "teamId", String.valueOf(team.get("teamId")));
    }

    /** A notice to the whole team from this (teacher) account. */
    private static void post(String phone, long team, String content) {
        server.call(phone, "/communication/releaseIssue", "teamId", String.valueOf(team), "type", "100101",
                "content", content);
    }

    private static Map<?, ?> memberInfo(String phone, long team) {
        // Returns the account's member record in the team as a map; the tests read memberName,
        // position, subjectId and memberId from it.
        return (Map<?, ?>) server.call(phone, "/communication/memberInfo", "teamId", String.valueOf(team));
    }
}
