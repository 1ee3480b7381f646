/*
 * Checks TimeFormatter.format on millisecond inputs: below one hour it gives mm:ss, from 3,600,000
 * ms it adds hours, and partial seconds are dropped.
 */
package com.evmeto.ez_video_player.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TimeFormatterTest {

    @Test
    public void formatsMinutesAndSecondsThenHoursFromOneHour() {
        assertEquals("00:00", TimeFormatter.format(0));
        // 999 ms is under one second and still shows 00:00.
        assertEquals("00:00", TimeFormatter.format(999));
        assertEquals("01:05", TimeFormatter.format(65000));
        assertEquals("59:59", TimeFormatter.format(3599999));
        assertEquals("01:00:00", TimeFormatter.format(3600000));
        // 36,123,000 ms is 36,123 s, which is 10 h + 2 min + 3 s.
        assertEquals("10:02:03", TimeFormatter.format(36123000));
    }
}
