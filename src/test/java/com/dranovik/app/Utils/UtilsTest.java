/*
 * Checks the buckets Utils.getTimeAgo uses, from seconds up to days, and that it takes seconds as
 * well as milliseconds and returns null for a future time or zero. Each age is set against the
 * current clock.
 */
package com.dranovik.app.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The time-ago text every feed card, comment and notification shows.
 */
public class UtilsTest {

    private static final long MINUTE = 60 * 1000L;

    @Test
    public void timeAgoTextByAge() {
        long now = System.currentTimeMillis();
        assertEquals("just now", Utils.getTimeAgo(now - 5000));
        assertEquals("1m ago", Utils.getTimeAgo(now - 90 * 1000L));
        // The minute bucket formats its count as "12 m", while a single minute reads "1m".
        assertEquals("12 m ago", Utils.getTimeAgo(now - 12 * MINUTE - 1000));
        assertEquals("an hour ago", Utils.getTimeAgo(now - 55 * MINUTE));
        assertEquals("2 h ago", Utils.getTimeAgo(now - 125 * MINUTE));
        assertEquals("yesterday", Utils.getTimeAgo(now - 30 * 60 * MINUTE));
        assertEquals("3 days ago", Utils.getTimeAgo(now - 84 * 60 * MINUTE));
    }

    @Test
    public void secondsAreReadAsSecondsAndFutureTimesGiveNothing() {
        long nowSeconds = System.currentTimeMillis() / 1000;
        // A value in seconds gives the same text as the equal age in milliseconds: 125 minutes
        // gives "2 h ago".
        assertEquals("2 h ago", Utils.getTimeAgo(nowSeconds - 125 * 60));
        assertNull(Utils.getTimeAgo(System.currentTimeMillis() + 60 * MINUTE));
        assertNull(Utils.getTimeAgo(0));
    }
}
