/*
 * Runs DelayActivity under Robolectric and moves the main looper forward by hand. With the extras
 * "tycoon" (a delay in milliseconds) and "vineyard" (text), it expects that text in the first
 * child of the content layout. It also expects the activity to finish with RESULT_OK only once the
 * delay has passed. Without extras it expects the screen to stay open.
 */
package com.Pritador.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DelayActivityTest {

    @Test
    public void showsTextAndReturnsOkAfterTheDelay() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DelayActivity.class)
                .putExtra("tycoon", 1500L).putExtra("vineyard", "Please wait");
        DelayActivity activity = Robolectric.buildActivity(DelayActivity.class, intent).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Please wait", ((TextView) layout.getChildAt(0)).getText().toString());

        // The first 1000 ms of the 1500 ms delay must not finish the activity, while a further 600
        // ms (1600 in all) must, so the finish has to land between those two points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void staysOpenWithoutExtras() {
        ActivityController<DelayActivity> controller = Robolectric.buildActivity(DelayActivity.class).setup();
        // Ten minutes of looper time pass with no "tycoon" extra and the activity is still open,
        // so a missing delay does not lead to an early finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertFalse(controller.get().isFinishing());
    }
}
