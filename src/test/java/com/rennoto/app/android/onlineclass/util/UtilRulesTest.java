/*
 * Pins three utility rules. RateLimiter lets each key through once per timeout, until the clock
 * passes the timeout or the key is reset. The default deadline text parses back to its minute.
 * QiniuTools' hex form of a file name decodes to the same name.
 */
package com.rennoto.app.android.onlineclass.util;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilRulesTest {

    @Test
    public void rateLimiterAllowsOneFetchPerKeyPerTimeout() {
        RateLimiter<String> limiter = new RateLimiter<>(1, TimeUnit.MINUTES);
        assertTrue(limiter.shouldFetch("team"));
        assertFalse(limiter.shouldFetch("team"));
        assertTrue(limiter.shouldFetch("other"));

        // Moves Robolectric's clock 61 seconds, one past the timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(limiter.shouldFetch("team"));
        // The fetch just made would block the key again; reset clears it, so the next call passes
        // at once.
        limiter.reset("team");
        assertTrue(limiter.shouldFetch("team"));
    }

    @Test
    public void defaultDeadlineTextParsesBackToItsMinute() {
        // PostFragment shows timestampToSimpleDateStr and submits timeStampMicrosecond(text, "yy-MM-dd HH:mm").
        long now = TimeUtil.getNowTimeStamp();
        String shown = TimeUtil.timestampToSimpleDateStr(now);
        // Seconds are dropped on the way, so a now of 90,500 ms should come back as 60,000.
        assertEquals(now / 60000 * 60000, TimeUtil.timeStampMicrosecond(shown, "yy-MM-dd HH:mm"));
    }

    @Test
    public void uploadedFileNameHexDecodesToTheName() {
        String name = "作业 第3章.pdf";
        assertEquals(name, QiniuTools.convertHexToString(QiniuTools.convertStringToHex(name)));
    }
}
