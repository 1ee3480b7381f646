/*
 * Checks that LiveEventBus delivers sticky, keyed values. A posted value reaches current observers
 * and also observers that register later on the same key, until the key is removed or the owner of
 * the last observer is destroyed. Owner plays the part of a screen with a LifecycleRegistry that
 * starts resumed, so its observers are active at once. Delivery happens through the main looper,
 * hence the idle calls after posts and observes. Each test uses its own keys because the bus is
 * static and keeps values across tests.
 */
package com.rennoto.app.android.onlineclass.support.event;

import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveEventBusTest {

    /** A lifecycle owner the test moves through its states, as a screen would be. */
    public static class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        public Owner() {
            // Sending ON_RESUME moves the registry through created and started as well, so
            // LiveData counts observers of this owner as active from the start.
            registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        }

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    /**
     * Returns the list that the observer fills; it stays empty until the main looper runs.
     */
    private static List<Object> observe(int key, Owner owner) {
        List<Object> received = new ArrayList<>();
        LiveEventBus.observe(key, owner, received::add);
        return received;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void postedValueReachesObserversAndStaysForLaterOnes() {
        List<Object> early = observe(1, new Owner());
        LiveEventBus.post(1, "first");
        idle();
        // This observer registers after the post, so receiving "first" shows that the bus replays
        // its last value to new observers.
        List<Object> late = observe(1, new Owner());
        idle();

        assertEquals(Collections.singletonList("first"), early);
        assertEquals(Collections.singletonList("first"), late);
    }

    @Test
    public void removedKeyAndLastObserverLeavingDropTheValue() {
        LiveEventBus.post(2, "old");
        idle();
        // After remove, a new observer on key 2 receives nothing, even though "old" was posted and
        // delivered.
        LiveEventBus.remove(2);
        assertEquals(Collections.emptyList(), observeAndIdle(2, new Owner()));

        Owner screen = new Owner();
        List<Object> received = observe(3, screen);
        LiveEventBus.post(3, "seen");
        idle();
        // Destroying the only owner on key 3 removes its observer; the test expects this to drop
        // the stored value, so the next observer on that key sees nothing.
        screen.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        assertEquals(Arrays.asList("seen"), received);
        assertEquals(Collections.emptyList(), observeAndIdle(3, new Owner()));
    }

    /**
     * The same as observe, but runs the main looper once so that any replayed value has already
     * arrived when the list is returned.
     */
    private static List<Object> observeAndIdle(int key, Owner owner) {
        List<Object> received = observe(key, owner);
        idle();
        return received;
    }
}
