/*
 * Checks under Robolectric when AdHelper reports an interstitial ready for the two launcher
 * screens, with values in the "elect" preferences file steering each screen's setup. One test
 * expects an ad preloaded by sewer to count as ready only for that activity, and to stop counting
 * once destroyed. The other expects a malformed Unity entry and an unknown network to start no
 * activity, put nothing in the UnityStandIn log and toast the text stored under "province".
 */
package com.Pritador.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("elect", 0);
    }

    @Test
    public void preloadedAdIsReadyOnlyForItsScreenUntilDestroyed() {
        sewer activity = Robolectric.buildActivity(sewer.class).setup().get();
        // Storing 1 under "varsity" before regards is built leaves regards with nothing ready of
        // its own, so its false result shows that readiness belongs to one activity rather than to
        // the app.
        prefs().edit().putLong("varsity", 1).apply();
        regards other = Robolectric.buildActivity(regards.class).setup().get();
        assertTrue(AdHelper.isAdReady(activity));
        assertFalse(AdHelper.isAdReady(other));

        AdHelper.destroyAd(activity);
        assertFalse(AdHelper.isAdReady(activity));
    }

    @Test
    public void malformedUnityIdAndUnknownNetworkLoadNothingAndToast() {
        // The log is cleared first so that the empty UnityStandIn check sees only entries written
        // by this test.
        ShadowLog.clear();
        // Read the way AdLimits reads it, the contractor11 string gives maxShows 2, delay 0,
        // maxClicks 5, initialCount 0, interval 1, cap 1, network "unity" and unitId "1234567".
        prefs().edit().putBoolean("avid", true).putString("province", "No such ad network")
                .putString("mana", "{\"contractor11\":\"2, 0, 5, 0, 1, 1, unity, 1234567\"}").apply();
        regards activity = Robolectric.buildActivity(regards.class).setup().get();
        assertEquals("No such ad network", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("UnityStandIn").isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Toasts are reset here, so the final check proves that isAdReady itself toasts again once
        // the ad type is set to "other".
        ShadowToast.reset();
        AdHelper.setAdType("other");
        assertFalse(AdHelper.isAdReady(activity));
        assertEquals("No such ad network", ShadowToast.getTextOfLatestToast());
    }
}
