/*
 * Signs in against LocalServer and taps three bottom navigation items, checking after each which
 * fragment is the ViewPager's current page: course list, me, then team. The page is looked up by
 * the tag that FragmentPagerAdapter gives its fragments, in HomeFragment's child fragment manager.
 * The lookup therefore finds pages only if the home pager adds them that way.
 */
package com.rennoto.app.android.onlineclass.ui.feature.home;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.ui.MainActivity;
import com.rennoto.app.android.onlineclass.ui.feature.auth.login.LoginFragment;
import com.rennoto.app.android.onlineclass.ui.feature.course.list.MyCourseListFragment;
import com.rennoto.app.android.onlineclass.ui.feature.me.MeFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.TeamFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;
import org.junit.Rule;
import org.junit.rules.TestRule;
import com.rennoto.app.android.onlineclass.AppDriver;

import static com.rennoto.app.android.onlineclass.AppDriver.idle;
import static com.rennoto.app.android.onlineclass.AppDriver.launch;
import static com.rennoto.app.android.onlineclass.AppDriver.signIn;
import static com.rennoto.app.android.onlineclass.AppDriver.waitForScreen;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    @Rule
    public final TestRule closer = AppDriver.closer();

    /**
     * Started once per class and shared with any other test in it.
     */
    private static LocalServer server;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.start();
    }

    /** Each bottom-navigation tab brings up its own page (the pager's current one): courses, me, then classes again. */
    @Test
    public void bottomTabsShowTheirPages() {
        server.addAccount("13900020001", "secret1", "Ann");
        MainActivity activity = launch();
        waitForScreen(activity, LoginFragment.class);
        signIn(activity, "13900020001", "secret1");
        HomeFragment home = waitForScreen(activity, HomeFragment.class);
        ViewPager pager = activity.findViewById(R.id.main_viewpager);

        activity.findViewById(R.id.main_bottom_nav_item_course).performClick();
        // The looper is run after each click so that the page change and fragment transactions are
        // done before the lookup.
        idle();
        assertTrue(page(home, pager) instanceof MyCourseListFragment);

        activity.findViewById(R.id.main_bottom_nav_item_me).performClick();
        idle();
        assertTrue(page(home, pager) instanceof MeFragment);

        activity.findViewById(R.id.main_bottom_nav_item_team).performClick();
        idle();
        assertTrue(page(home, pager) instanceof TeamFragment);
    }

    /**
     * For a pager with id X whose current item is 2, the tag is "android:switcher:X:2"; a page not
     * yet added gives null, which fails the instanceof check.
     */
    private static Fragment page(HomeFragment home, ViewPager pager) {
        return home.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
    }
}
