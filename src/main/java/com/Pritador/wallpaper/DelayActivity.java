/*
 * Full-screen, untitled screen that shows one centered line of white text from the "vineyard"
 * extra, waits "tycoon" milliseconds, then returns RESULT_OK and closes itself. AdHelper starts it
 * with startActivityForResult, and on that result AdHelper.handleResult shows the ad. The result
 * intent carries one extra whose name is read from the "madanapal" preference.
 */
package com.Pritador.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DelayActivity extends Activity {
    Bundle extras;
    String message;
    /**
     * Milliseconds to wait; zero or negative starts no timer.
     */
    long delayMillis;
    SharedPreferences prefs;
    /**
     * Name of the extra put in the result intent, read from preferences in onCreate.
     */
    String resultExtraName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();
        String emptyString = "";
        // With no extras delayMillis is 0, so no timer starts and the screen never closes by itself.
        if (extras == null) {
            delayMillis = 0;
            message = emptyString;
        } else {
            // getLong returns 0 when "tycoon" is missing, which also disables the timer.
            delayMillis = extras.getLong("tycoon");
            message = extras.getString("vineyard");
        }
        prefs = getSharedPreferences("elect", MODE_PRIVATE);
        resultExtraName = prefs.getString("madanapal", emptyString);
        // Writes the same "balloon" value that showAndLaunch stores before starting this screen.
        prefs.edit().putString("balloon", prefs.getString("embodiment", emptyString)).apply();
        // Window features must be requested before setContentView, so this comes before the layout
        // is built.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        RelativeLayout layout = new RelativeLayout(this);
        TextView text = new TextView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);
        text.setText(message);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        text.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams wrapParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        wrapParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layout.addView(text, wrapParams);
        setContentView(layout);

        if (delayMillis > 0) {
            // The tick interval equals the total, so the timer acts as a single wait: onTick does
            // nothing and onFinish fires after delayMillis.
            new CountDownTimer(delayMillis, delayMillis) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    Intent data = new Intent();
                    data.putExtra(resultExtraName, "");
                    // RESULT_OK is what AdHelper.handleResult requires; leaving this screen before
                    // the timer ends returns RESULT_CANCELED instead.
                    setResult(RESULT_OK, data);
                    finish();
                }
            }.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
