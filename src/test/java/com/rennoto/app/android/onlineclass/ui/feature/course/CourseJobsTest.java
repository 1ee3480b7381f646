/*
 * Builds a course with one lesson and two files on LocalServer, signs in and opens the course tab.
 * The first test checks card activation and playing a lesson. A valid card number and password add
 * the course to the list, and its row opens MyCourseCatalogueActivity. Tapping the pdf row shows
 * the not-a-video toast, and tapping the mp4 row plays through EzVideoPlayerView once the
 * mobile-data warning is accepted. The second test checks the refusals for an empty card number
 * and an unknown card. Views are found by their shown text, and waitUntil polls wherever the
 * result depends on a server reply.
 */
package com.rennoto.app.android.onlineclass.ui.feature.course;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evmeto.ez_video_player.EzVideoPlayerView;
import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.ui.MainActivity;
import com.rennoto.app.android.onlineclass.ui.feature.auth.login.LoginFragment;
import com.rennoto.app.android.onlineclass.ui.feature.course.active.CardFragment;
import com.rennoto.app.android.onlineclass.ui.feature.course.details.MyCourseCatalogueActivity;
import com.rennoto.app.android.onlineclass.ui.feature.home.HomeFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {
    @Rule
    public final TestRule closer = AppDriver.closer();

    private static LocalServer server;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.start();
    }

    /**
     * A card activated on the card screen puts its course in the list; its catalogue plays a lesson's video from
     * the server (a lesson's other file is not played).
     */
    @Test
    public void activatedCardOpensItsCourseAndPlaysALesson() {
        // The ids that come back are used to link the card and the files, and to build the video
        // url below.
        long course = server.addCourse("Poems", "Chinese series", null);
        long lesson = server.addLesson(course, "Lesson one");
        long video = server.addResource(lesson, "Lesson video", "mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        server.addResource(lesson, "Lesson notes", "pdf", new byte[]{'%', 'P', 'D', 'F'});
        // The card activates this course when the matching password is given.
        server.addCard("CARD2001", "8888", course);
        MainActivity activity = openCourses("13900020201");

        View card = openCardScreen(activity);
        type(card, R.string.hint_input_active_card_no, "CARD2001");
        type(card, R.string.hint_input_active_card_password, "8888");
        tap(card, R.string.ui_core_active_card_confirm);
        waitForScreen(activity, HomeFragment.class);
        assertEquals(activity.getString(R.string.my_course_active_card_successful), ShadowToast.getTextOfLatestToast());
        // The list fills only after the activation reply and a reload, so it is polled.
        waitUntil("the course in the list", () -> shows(activity.findViewById(R.id.rv_my_course_list), "Poems"));

        View courseList = activity.findViewById(R.id.rv_my_course_list);
        View row = find(courseList, TextView.class, "Poems");
        // find returns the TextView inside the row; climbing to the list's direct child reaches
        // the row view that takes the click.
        while (row.getParent() != courseList) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity removes each intent it returns, so the loop uses up any earlier
        // starts in order until it reaches the catalogue.
        while (!intent.getComponent().getClassName().equals(MyCourseCatalogueActivity.class.getName())) {
            intent = shadowOf(activity).getNextStartedActivity(); // passes the start's permission screen
        }
        // Robolectric only records a start, so the catalogue is created here from the captured
        // intent, which carries the course's extras.
        MyCourseCatalogueActivity catalogue = Robolectric.buildActivity(MyCourseCatalogueActivity.class, intent).setup().visible().get();
        ExpandableListView list = catalogue.findViewById(R.id.elv_my_course_catalogue_list);
        // The lessons load from the server, so they are polled.
        waitUntil("the lesson", () -> shows(list, "Lesson one"));
        // Tapping the group row expands it, so its two file rows become children that the next
        // taps can find.
        tapRow(list, "Lesson one");
        EzVideoPlayerView player = catalogue.findViewById(R.id.EzVideoPlayerView_my_course_catalogue);
        // The pdf is not played; the app shows the my_course_video_is_empty toast instead.
        tapRow(list, "Lesson notes");
        waitUntil("the not-a-video message", () -> catalogue.getString(R.string.my_course_video_is_empty)
                .equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Robolectric's MediaPlayer plays only a source it is told of: the url of the server's file
        String url = server.domain() + "/lesson/" + lesson + "/" + video + ".mp4";
        // MediaInfo(60000, 0) gives a 60000 ms duration and no preparation delay, which is the
        // duration checked below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        tapRow(list, "Lesson video");
        waitUntil("the mobile-data warning", () -> shows(player, catalogue.getString(R.string.ez_video_player_continue)));
        tap(player, R.string.ez_video_player_continue); // Robolectric's network is mobile data
        waitUntil("the video playing", player::isPlaying);
        assertEquals(60000, player.getDuration());
        assertEquals("Poems", ((TextView) player.findViewById(R.id.video_title)).getText().toString()); // shown in landscape
    }

    /** The card screen stops on an empty card number, and shows the server's refusal of an unknown card. */
    @Test
    public void refusesAnUnknownCard() {
        // A new number for each test, because accounts stay on the shared server.
        MainActivity activity = openCourses("13900020202");
        View card = openCardScreen(activity);
        // Nothing typed, so the empty-number refusal is shown on the device and checked without
        // waiting.
        tap(card, R.string.ui_core_active_card_confirm);
        assertEquals(activity.getString(R.string.my_course_active_card_is_not_empty), ShadowToast.getTextOfLatestToast());

        type(card, R.string.hint_input_active_card_no, "CARD2999");
        type(card, R.string.hint_input_active_card_password, "8888");
        tap(card, R.string.ui_core_active_card_confirm);
        // The refusal text comes from the server's message, not from a string resource, so it is
        // compared literally.
        waitUntil("the refusal", () -> "学习卡不存在或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(screen(activity) instanceof CardFragment);
    }

    /**
     * Adds an account for the given phone, launches, signs in from the login screen and switches
     * to the course tab, then runs the looper so that tab's page is in place before the caller
     * looks for its views.
     */
    private static MainActivity openCourses(String phone) {
        server.addAccount(phone, "secret1", "Ann");
        MainActivity activity = launch();
        waitForScreen(activity, LoginFragment.class);
        signIn(activity, phone, "secret1");
        activity.findViewById(R.id.main_bottom_nav_item_course).performClick();
        idle();
        return activity;
    }

    /** Taps the "+" of the course list's toolbar (its only image button showing). */
    private static View openCardScreen(MainActivity activity) {
        // Climbs from the course list to the page view held directly by the ViewPager, so the
        // search below covers that page's toolbar and no other page.
        View list = activity.findViewById(R.id.rv_my_course_list);
        while (!(list.getParent() instanceof android.support.v4.view.ViewPager)) {
            list = (View) list.getParent();
        }
        imageButton(list).performClick();
        return waitForScreen(activity, CardFragment.class).getView();
    }

    /**
     * A depth-first search that returns the first visible ImageButton, or null. A view that is not
     * VISIBLE cuts off its whole subtree, so buttons inside hidden containers are never returned.
     */
    private static View imageButton(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof ImageButton) {
            return view;
        }
        // The ViewGroup test is part of the loop condition, so a plain view ends the loop before
        // its first round.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = imageButton(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Turns find's AssertionError into false, so it can serve as a polled waitUntil condition and
     * as a row test.
     */
    private static boolean shows(View root, String text) {
        try {
            find(root, TextView.class, text);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    /** Taps the row of the catalogue that shows the text, as the list delivers a row tap. */
    private static void tapRow(ExpandableListView list, String text) {
        // Only children that are currently attached are searched, which means rows on screen; a
        // row scrolled out of view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (shows(row, text)) {
                // The child index counts from the first visible position, so adding the two gives
                // the adapter's flat position; for example, first visible 3 and child 2 give 5,
                // which performItemClick and getItemIdAtPosition expect.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
