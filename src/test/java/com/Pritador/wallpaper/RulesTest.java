/*
 * Checks the counting rules under Robolectric. It covers how AdLimits parses its comma-separated
 * string, what AdHelper.shouldShowAd returns call by call from its stored counters, and how the
 * daily counters are keyed by date and name in the "elect" preferences file.
 */
package com.Pritador.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void adLimitsParsesEightFieldsOrKeepsDefaults() {
        // Traced through the parser: "1 0" loses its space and gives delay 10, interval 0 is
        // raised to 1, "AdMob" is lower-cased to "admob", and "unit 1" becomes "unit1".
        AdLimits limits = new AdLimits("3, 1 0, 5, 2, 0, 1, AdMob, unit 1");
        assertEquals(3, limits.maxShows);
        assertEquals(10, limits.delay);
        assertEquals(5, limits.maxClicks);
        assertEquals(2, limits.initialCount);
        assertEquals(1, limits.interval);
        assertEquals(1, limits.cap);
        assertEquals("admob", limits.network);
        assertEquals("unit1", limits.unitId);

        // Each bad string breaks one check: only seven fields, "x" in field one, an empty field
        // four or six, "x" as the interval, or an empty string that splits into a single field.
        // Every field then keeps its default, so interval is 0 here rather than the minimum of 1.
        for (String bad : new String[]{"3, 0, 5, 2, 7, 1, admob", "x, 0, 5, 2, 7, 1, admob, u", "3, 0, 5, , 7, 1, admob, u", "3, 0, 5, 2, x, 1, admob, u", "3, 0, 5, 2, 7, , admob, u", ""}) {
            AdLimits empty = new AdLimits(bad);
            assertEquals(0, empty.maxShows);
            assertEquals(0, empty.interval);
            assertEquals("", empty.network);
        }
    }

    @Test
    public void shouldShowAdCountsPastTheInitialCallsEveryIntervalUnderTheCap() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // With the arguments 2, 3, 1 over seven calls, only calls 3 and 6 return true, and the
        // "affordedk" counter ends at 7, one step per call whether or not an ad is shown.
        boolean[] expected = {false, false, true, false, false, true, false};
        for (boolean show : expected)
            assertEquals(show, AdHelper.shouldShowAd(activity, "k", 2L, 3L, 1L));
        assertEquals(7, activity.getSharedPreferences("elect", 0).getLong("affordedk", 0));

        // When "phelpsc" already holds 1, the call whose last argument is 1 is refused and the
        // call whose last argument is 2 is allowed.
        activity.getSharedPreferences("elect", 0).edit().putLong("phelpsc", 1).apply();
        assertFalse(AdHelper.shouldShowAd(activity, "c", 0L, 1L, 1L));
        assertTrue(AdHelper.shouldShowAd(activity, "c", 0L, 1L, 2L));
    }

    @Test
    public void countersAreKeptPerDayAndKey() {
        Activity activity = Robolectric.buildActivity(regards.class).setup().get();
        // Keys join a prefix, today's date as yyyyMMdd and the name. The 1999 entry of 9 is
        // ignored and the name "other" reads 0, so reads see only today's value for that exact
        // name.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        SharedPreferences prefs = activity.getSharedPreferences("elect", 0);
        prefs.edit().putLong("planets" + today + "k", 4).putLong("local" + today + "k", 2)
                .putLong("planets19990101k", 9).apply();
        assertEquals(4, AdHelper.getPlanetsCount(activity, "k"));
        assertEquals(2, AdHelper.getLocalCount(activity, "k"));
        assertEquals(0, AdHelper.getPlanetsCount(activity, "other"));
    }
}
