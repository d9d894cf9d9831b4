/*
 * Exercises the regards screen under Robolectric, with its state kept in the "elect" preferences
 * file that the tests read and write. Most tests open it through openWithoutAd and check its three
 * buttons: their labels, the share and store intents they start, and Close finishing the screen.
 * The last test leaves "varsity" unset and follows the start-up AdMob ad. It goes through the
 * DelayActivity wait screen and the per-day counters, then the RESULT_OK that makes the ad show,
 * and ends with the finish on a later resume.
 */
package com.Pritador.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RegardsTest {

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("elect", 0);
    }

    /** Turns the start-up ad off, as a stored rating does. */
    private regards openWithoutAd() {
        prefs().edit().putLong("varsity", 1).apply();
        return Robolectric.buildActivity(regards.class).setup().get();
    }

    @Test
    public void opensWithLabelledButtonsAndMarksItself() {
        regards activity = openWithoutAd();
        assertEquals("Close", ((Button) activity.findViewById(R.id.treadmill)).getText().toString());
        assertEquals("Share", ((Button) activity.findViewById(R.id.rammohan)).getText().toString());
        assertEquals("Rate", ((Button) activity.findViewById(R.id.laboratory)).getText().toString());
        // Opening the screen is expected to store "prompt" under "balloon", which is the value
        // SewerTest uses to make sewer finish on resume.
        assertEquals("prompt", prefs().getString("balloon", ""));

        // With the "mana" entry removed, the screen must still build and label its buttons.
        prefs().edit().remove("mana").apply();
        assertEquals("Close", ((Button) openWithoutAd().findViewById(R.id.treadmill)).getText().toString());
    }

    @Test
    public void buttonsCloseShareAndOpenTheStore() {
        regards activity = openWithoutAd();
        // Share must start ACTION_SEND with the app's store web address as EXTRA_TEXT.
        activity.findViewById(R.id.rammohan).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.Pritador.wallpaper",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // While nothing is registered for the market link, Rate falls back to the https store
        // page.
        activity.findViewById(R.id.laboratory).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.Pritador.wallpaper",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // After an activity from com.android.vending is registered for the market intent, the next
        // Rate click must target that package directly, with FLAG_ACTIVITY_NEW_TASK set.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "StoreActivity";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.Pritador.wallpaper")), store);
        activity.findViewById(R.id.laboratory).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.Pritador.wallpaper", market.getDataString());
        assertEquals("com.android.vending", market.getComponent().getPackageName());
        assertTrue((market.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Neither Share nor Rate finished the activity, so the finish seen next comes from Close
        // alone.
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.treadmill).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startUpAdMobAdShowsAfterTheWaitScreen() {
        // With no "varsity" value, setup immediately starts DelayActivity with 3000 ms and "Please
        // wait". It also counts one show today for both "prompt_ad" and "any_ad", even though the
        // AdMob log is still empty.
        ShadowLog.clear();
        ActivityController<regards> controller = Robolectric.buildActivity(regards.class).setup();
        regards activity = controller.get();
        Intent wait = shadowOf(activity).getNextStartedActivity();
        assertEquals(DelayActivity.class.getName(), wait.getComponent().getClassName());
        assertEquals(3000L, wait.getLongExtra("tycoon", 0));
        assertEquals("Please wait", wait.getStringExtra("vineyard"));
        assertEquals(1, AdHelper.getPlanetsCount(activity, "prompt_ad"));
        assertEquals(1, AdHelper.getPlanetsCount(activity, "any_ad"));
        assertTrue(ShadowLog.getLogsForTag("AdMobStandIn").isEmpty());

        // Delivering RESULT_OK for the wait intent is what triggers the show, and the log names
        // the unit "admob-prompt".
        shadowOf(activity).receiveResult(wait, Activity.RESULT_OK, new Intent());
        assertEquals("showing interstitial admob-prompt", ShadowLog.getLogsForTag("AdMobStandIn").get(0).msg);

        // A pause and resume right after the ad keeps the screen open; once Share has been tapped,
        // the next resume finishes it.
        controller.pause().resume();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.rammohan).performClick();
        controller.pause().resume();
        assertTrue(activity.isFinishing());
    }
}
