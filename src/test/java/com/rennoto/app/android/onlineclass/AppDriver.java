package com.rennoto.app.android.onlineclass;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rennoto.app.android.onlineclass.support.event.LiveEventBus;
import com.rennoto.app.android.onlineclass.ui.MainActivity;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user would, for the job tests: launches MainActivity (the Application from the
 * manifest is already up, pointed at the server replacement that the test started in @BeforeClass),
 * types into labelled fields, taps views by their text and waits for the network and the main looper.
 */
public final class AppDriver {

    /**
     * Static helpers only.
     */
    private AppDriver() {
    }

    /** The activities launched so far: a new start closes them, as a user leaving the app would. */
    private static final List<ActivityController<MainActivity>> launched = new ArrayList<>();

    public static MainActivity launch() {
        return start().get();
    }

    /** Launches MainActivity, handing back its controller for a test that moves it to the background. */
    public static ActivityController<MainActivity> start() {
        // Earlier activities are closed first, so only one MainActivity is in the foreground.
        close();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        launched.add(controller);
        // Runs the work posted during launch before the test looks at the screen.
        idle();
        return controller;
    }

    /**
     * For a job test class: {@code @Rule public final TestRule closer = AppDriver.closer();} closes
     * what the test started when it ends, so the next test (in the same JVM, with the app's statics
     * still set) does not find it in the foreground.
     */
    public static TestRule closer() {
        return new ExternalResource() {
            @Override
            protected void after() {
                close();
                try {
                    // the bus is static: a sticky event of this test would reach the next test's app
                    Field events = LiveEventBus.class.getDeclaredField("liveEvents");
                    events.setAccessible(true);
                    ((SparseArray<?>) events.get(null)).clear();
                } catch (ReflectiveOperationException e) {
                    // A missing field would leave the bus state across tests, so the run fails
                    // here instead.
                    throw new AssertionError(e);
                }
            }
        };
    }

    private static void close() {
        for (ActivityController<MainActivity> old : launched) {
            try {
                // Lifecycle order: pause, then stop, then destroy.
                old.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // left over from an earlier test whose environment is torn down
            }
        }
        // Cleared even when a teardown threw, so no controller is closed twice.
        launched.clear();
        try {
            // FileProvider keeps the roots of the first data dir it saw; each test has a new one.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, with the clock moving on, until the condition holds; the app's requests
     * run on their own threads.
     */
    public static void waitUntil(String what, Callable<Boolean> condition) {
        // A 30 s wall-clock limit.
        long end = System.currentTimeMillis() + 30000;
        try {
            while (true) {
                // The condition is checked right after idling, so one that already holds returns
                // without sleeping or moving the clock.
                idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                // The sleep lets request threads progress in real time; idleFor moves the looper
                // clock 50 ms so delayed posts also run.
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
        } catch (Exception e) {
            // fail throws an AssertionError, an Error not caught above; only exceptions from the
            // condition or the sleep are wrapped here.
            throw new AssertionError(what, e);
        }
    }

    public static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T waitForScreen(MainActivity activity, Class<T> type) {
        // Also requires the view, so the returned fragment has its layout created.
        waitUntil(type.getSimpleName(), () -> type.isInstance(screen(activity)) && screen(activity).getView() != null);
        return (T) screen(activity);
    }

    /**
     * The first shown view under root whose text (or, for an input, whose label) is the given text,
     * waiting for it to show.
     */
    public static <T extends View> T find(View root, Class<T> type, CharSequence text) {
        waitUntil(type.getSimpleName() + " showing \"" + text + "\"",
                () -> findOrNull(root, type, text.toString()) != null);
        return findOrNull(root, type, text.toString());
    }

    private static <T extends View> T findOrNull(View view, Class<T> type, String text) {
        // A hidden or gone view hides its whole subtree from the search.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only TextViews (buttons and inputs included) of the asked type match, so a label with
        // the same text as an input's hint is skipped when an EditText is wanted.
        if (type.isInstance(view) && view instanceof TextView) {
            TextView tv = (TextView) view;
            // The hint counts only for inputs; contentEquals compares characters, so styled text
            // matches too.
            if (text.contentEquals(tv.getText())
                    || (tv instanceof EditText && tv.getHint() != null && text.contentEquals(tv.getHint()))) {
                return type.cast(view);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first in child order; the first match wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findOrNull(group.getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types into the input whose label is the given string resource. */
    public static void type(View root, int labelRes, String text) {
        EditText input = find(root, EditText.class, root.getContext().getString(labelRes));
        input.setText(text);
        idle();
    }

    /** Taps the view that shows the given string resource. */
    public static void tap(View root, int textRes) {
        tap(root, root.getContext().getString(textRes));
    }

    public static void tap(View root, CharSequence text) {
        find(root, TextView.class, text).performClick();
        idle();
    }

    /** Signs in through the login screen and waits for home. */
    public static void signIn(MainActivity activity, String phone, String password) {
        // Expects the login screen to be showing.
        View root = screen(activity).getView();
        type(root, R.string.hint_input_mobile, phone);
        type(root, R.string.hint_input_password, password);
        tap(root, R.string.ui_core_login);
        waitForScreen(activity, com.rennoto.app.android.onlineclass.ui.feature.home.HomeFragment.class);
    }
}
