/*
 * Exercises the sewer screen under Robolectric, steering it through values in the "elect"
 * preferences file and reading back what it shows, starts and stores. The tests cover its two
 * looks: Rate beside Later, or a centred Rate with golfers shown. They also cover the image it
 * picks and the order of the Rate button's targets. Further tests cover the Later path through a
 * preloaded Facebook ad and DelayActivity, and closing when no ad is ready. The last one checks
 * the Unity start-up ad on a second opening, which keeps the screen open until "balloon" holds
 * "prompt".
 */
package com.Pritador.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SewerTest {

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("elect", 0);
    }

    private sewer open() {
        return Robolectric.buildActivity(sewer.class).setup().get();
    }

    /**
     * Returns the resource entry name that the image's drawable was created from, such as "stages"
     * or "rudy", so the look can be compared by name.
     */
    private String image(sewer activity) {
        ImageView view = activity.findViewById(R.id.rate_5star_img);
        return activity.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void choosesRateCompactOrOtherLook() {
        sewer activity = open();
        assertEquals("stages", image(activity));
        assertEquals("Do you like these wallpapers?", ((TextView) activity.findViewById(R.id.pagerank)).getText().toString());
        assertEquals("Rate", ((Button) activity.findViewById(R.id.disappear)).getText().toString());
        assertEquals("Later", ((Button) activity.findViewById(R.id.distances)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.distances).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.golfers).getVisibility());

        // With "vibrators" 4 and "priority" false, the compact look hides distances, shows
        // golfers, centres Rate instead of aligning it right, and raises "coastline" to 1.
        prefs().edit().putLong("vibrators", 4).putBoolean("priority", false).apply();
        activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.distances).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.golfers).getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) activity.findViewById(R.id.disappear).getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(1, prefs().getLong("coastline", 0));

        // With "varsity" 1 the image becomes "rudy". It stays that way after "mana" is removed,
        // and Later then simply finishes the screen.
        prefs().edit().putLong("varsity", 1).apply();
        assertEquals("rudy", image(open()));

        prefs().edit().remove("mana").apply();
        activity = open();
        assertEquals("rudy", image(activity));
        activity.findViewById(R.id.distances).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateButtonOpensTheStoreThenTheOtherPages() {
        sewer activity = open();
        // The first Rate click opens the https store page and stores 1 under "varsity". The second
        // click starts DelayActivity with no extras, which DelayActivityTest shows stays open.
        activity.findViewById(R.id.disappear).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.Pritador.wallpaper",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(1, prefs().getLong("varsity", 0));

        activity.findViewById(R.id.disappear).performClick();
        Intent wait = shadowOf(activity).getNextStartedActivity();
        assertEquals(DelayActivity.class.getName(), wait.getComponent().getClassName());
        assertNull(wait.getExtras());

        // With "francs" set to "store", the address in "willing" followed by the path in "samgram"
        // is opened as a new task, and "store_page" is stored under "balloon".
        prefs().edit().putString("francs", "store").putString("willing", "https://example.org/")
                .putString("samgram", "wallpapers").apply();
        activity = open();
        activity.findViewById(R.id.disappear).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.org/wallpapers", page.getDataString());
        assertTrue((page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("store_page", prefs().getString("balloon", ""));
    }

    @Test
    public void laterButtonShowsThePreloadedFacebookReminder() {
        // With nothing stored, sewer preloads a Facebook ad during setup. Later then starts
        // DelayActivity with 2000 ms and counts one "reminder_ad" show before anything is logged.
        ShadowLog.clear();
        ActivityController<sewer> controller = Robolectric.buildActivity(sewer.class).setup();
        sewer activity = controller.get();
        assertTrue(AdHelper.isAdReady(activity));
        activity.findViewById(R.id.distances).performClick();
        Intent wait = shadowOf(activity).getNextStartedActivity();
        assertEquals(DelayActivity.class.getName(), wait.getComponent().getClassName());
        assertEquals(2000L, wait.getLongExtra("tycoon", 0));
        assertEquals(1, AdHelper.getPlanetsCount(activity, "reminder_ad"));
        assertTrue(ShadowLog.getLogsForTag("FacebookStandIn").isEmpty());

        // The RESULT_OK result shows placement "facebook-reminder" once, after which no ad is
        // ready and the next resume leaves the screen open.
        shadowOf(activity).receiveResult(wait, Activity.RESULT_OK, new Intent());
        assertEquals("showing interstitial facebook-reminder", ShadowLog.getLogsForTag("FacebookStandIn").get(0).msg);
        assertFalse(AdHelper.isAdReady(activity));
        controller.pause().resume();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void laterAndNevermindCloseWithoutAReadyAd() {
        // With "varsity" 1 no ad is ready, so Later finishes at once and starts nothing, and the
        // golfers button also finishes the screen.
        prefs().edit().putLong("varsity", 1).apply();
        sewer activity = open();
        activity.findViewById(R.id.distances).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity = open();
        activity.findViewById(R.id.golfers).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void secondOpeningShowsTheUnityStartUpAdAndStaysByItsMarker() {
        // The first opening, destroyed right away, shows nothing through Unity. The second shows
        // placement "rate" during setup, counts one local "rate_ad" and "any_ad", uses "rudy" and
        // still has an ad ready.
        ShadowLog.clear();
        Robolectric.buildActivity(sewer.class).setup().destroy();
        assertTrue(ShadowLog.getLogsForTag("UnityStandIn").isEmpty());

        ActivityController<sewer> controller = Robolectric.buildActivity(sewer.class).setup();
        sewer activity = controller.get();
        assertEquals("showing placement rate", ShadowLog.getLogsForTag("UnityStandIn").get(0).msg);
        assertEquals(1, AdHelper.getLocalCount(activity, "rate_ad"));
        assertEquals(1, AdHelper.getLocalCount(activity, "any_ad"));
        assertEquals("rudy", image(activity));
        assertTrue(AdHelper.isAdReady(activity));

        // A resume on its own leaves the screen open; once "balloon" holds "prompt", as opening
        // regards stores, the next resume finishes it.
        controller.pause().resume();
        assertFalse(activity.isFinishing());
        prefs().edit().putString("balloon", "prompt").apply();
        controller.pause().resume();
        assertTrue(activity.isFinishing());
    }
}
