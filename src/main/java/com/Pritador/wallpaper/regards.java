package com.Pritador.wallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;

import java.util.List;

/**
 * Prompt screen with three buttons whose labels come from stored strings. On creation it may start
 * a configured action. On any later resume it closes itself, unless it is coming back from that
 * action.
 */
public class regards extends Activity implements View.OnClickListener {
    SharedPreferences prefs;
    String screenMarker, startUpAdKey, adMarker, waitMarker, pendingTag = "", smiling, defaultValue;
    Boolean ready;
    String storeUriPrefix, webUrlPrefix, willing, storePackage, sudhi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceManager.setDefaultValues(this, "elect", MODE_PRIVATE, R.xml.elect, false);
        // Reset so the first onResume after creation counts as 1, the initial display, and does
        // not close the screen.
        resumeCount = 0;
        prefs = getSharedPreferences("elect", MODE_PRIVATE);
        defaultValue = "";
        screenMarker = prefs.getString("advert", defaultValue);
        startUpAdKey = prefs.getString("katz", defaultValue);
        adMarker = prefs.getString("hatred", defaultValue);
        waitMarker = prefs.getString("embodiment", defaultValue);
        storeUriPrefix = prefs.getString("broad", defaultValue);
        webUrlPrefix = prefs.getString("tyson", defaultValue);
        willing = prefs.getString("willing", defaultValue);
        smiling = prefs.getString("smiling", defaultValue);
        storePackage = prefs.getString("ethernet", defaultValue);
        sudhi = prefs.getString("sudhi", defaultValue);

        setContentView(R.layout.structural);
        Button close = findViewById(R.id.treadmill);
        close.setText(prefs.getString("mail", defaultValue));
        close.setOnClickListener(this);
        Button share = findViewById(R.id.rammohan);
        share.setText(prefs.getString("premise", defaultValue));
        share.setOnClickListener(this);
        Button rate = findViewById(R.id.laboratory);
        rate.setText(prefs.getString("friction", defaultValue));
        rate.setOnClickListener(this);
        SharedPreferences.Editor editor = getSharedPreferences("elect", MODE_PRIVATE).edit();
        // Records screenMarker under "balloon" as the marker of the last screen that claimed it.
        editor.putString("balloon", screenMarker);
        editor.apply();

        ready = true;

        findViewById(R.id.treadmill).setOnClickListener(this);

        Gson gson = new Gson();
        // The stored "mana" JSON is read on every creation. A missing config, which Gson gives as
        // null, and contractor11 fall back to empty so AdLimits always gets a string to split.
        AdStats config = gson.fromJson(prefs.getString("mana", defaultValue), AdStats.class);
        if (config == null) config = new AdStats();
        if (config.contractor11 == null) config.contractor11 = defaultValue;


        AdHelper.init(this);
        // An empty or short config string leaves every limit at zero. The strict "<" checks below
        // then cannot pass for non-negative counts.
        AdLimits startUpLimits = new AdLimits(config.contractor11);
        // All five conditions must hold: both AdHelper counts for startUpAdKey are under their
        // limits, "varsity" is still below 1, priority is set, and shouldShowAd agrees.
        // Short-circuiting means shouldShowAd is only asked once the earlier checks pass.
        if (AdHelper.getPlanetsCount(this, startUpAdKey) < startUpLimits.maxShows && AdHelper.getLocalCount(this, startUpAdKey) < startUpLimits.maxClicks && prefs.getLong("varsity", 0) < 1 && prefs.getBoolean("priority", false) == true && AdHelper.shouldShowAd(this, startUpAdKey, startUpLimits.initialCount, startUpLimits.interval, startUpLimits.cap) == true) {
            // Tags the pending action, so the resume that follows it does not close the screen.
            pendingTag = adMarker;
            AdHelper.setAdType(startUpLimits.network);
            AdHelper.loadAd(startUpLimits.unitId, this, startUpLimits.delay, startUpAdKey);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    long resumeCount;

    @Override
    protected void onResume() {
        super.onResume();
        super.onResume();
        prefs = getSharedPreferences("elect", MODE_PRIVATE);

        // close when coming back to the foreground, unless returning from the action started in onCreate
        resumeCount = resumeCount + 1;
        // Resume 1 is the initial display. Every later resume closes the screen unless pendingTag
        // still equals adMarker.
        boolean applicationIsForground = resumeCount > 1;
        boolean backFromExit = (resumeCount > 1) && pendingTag.equals(adMarker);
        if (applicationIsForground == true & backFromExit == false) {
            SharedPreferences.Editor editor = getSharedPreferences("elect", MODE_PRIVATE).edit();
            editor.putString("balloon", screenMarker);
            editor.apply();
            finish();
        }


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.treadmill:
                // Clearing the tag means the next resume, after this click's effect, closes the
                // screen.
                pendingTag = "";
                finish();
                break;
            case R.id.laboratory:
                pendingTag = "";
                openStoreListing(this, getPackageName());
                break;
            case R.id.rammohan:
                pendingTag = "";
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text is the store listing URL for this app's own package id.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);

                break;
        }
    }


    /**
     * Opens storeUriPrefix + packageName, but only in an app whose package name equals
     * storePackage. If none is found, it opens webUrlPrefix + packageName with whatever handles it.
     * The task flags are added only to the targeted intent.
     */
    public void openStoreListing(Context context, String packageName) {

     final   Intent ratingIntent =
                     new Intent(Intent.ACTION_VIEW, Uri.parse(storeUriPrefix + packageName));
     final   PackageManager packageManager = context.getPackageManager();
     boolean marketFound = false;

     //find all applications able to handle our rateIntent
     final List<ResolveInfo> otherApps = packageManager.queryIntentActivities(ratingIntent, 0);
        for (ResolveInfo otherApp: otherApps) {

            //look for the configured store application
            if (otherApp.activityInfo.applicationInfo.packageName.equals(storePackage))
            {
                ActivityInfo otherAppActivity = otherApp.activityInfo;
                ComponentName componentName = new ComponentName(otherAppActivity.applicationInfo.packageName, otherAppActivity.name);
                //make sure it does NOT open in the stack of your activity
                ratingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                //task reparenting if needed
                ratingIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                //if the store app was already open on another page
                //this make sure it still go to the app page you requested
                ratingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                //this make sure only the store app is allowed to
                //intercept the intent
                ratingIntent.setComponent(componentName);
                context.startActivity(ratingIntent);
                marketFound = true;
                break;

            }
        }

        //if the store app is not present on device, open the fallback URL
        if (!marketFound) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrlPrefix + packageName));
            context.startActivity(webIntent);
        }
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // Every result is passed unchanged to AdHelper.handleResult.
        AdHelper.handleResult(requestCode, resultCode, intent);
    }


}
