package com.Pritador.wallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

/**
 * Rate prompt screen. It has a rate button, a second button, and a hidden dismiss button that
 * appears only in the compact layout. Which layout, image and follow-up action appear depends on
 * stored counters and config limits.
 */
public class sewer extends Activity {
    SharedPreferences prefs;
    String screenMarker, startUpAdKey, reminderAdKey, waitMarker, adMarker, linkMarker, totalKey, francs, revisions, storePackage, defaultValue,touring, endangered, grounded, permitting, archived, diagnosis, liquor, storeUriPrefix, webUrlPrefix, willing, smiling, zoology, defaultIntentFlags;
    long vibrators, udit, kanan, boone, rateCount, ishrat, compactCount;
    int intentFlags;
    Button rateButton;
    Button laterButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceManager.setDefaultValues(this, "elect", MODE_PRIVATE, R.xml.elect, false);
        resumeCount=0;
        // This sets the config field. The config loaded from JSON below is a local that shadows
        // it.
        config = new AdStats();
        prefs = getSharedPreferences("elect", MODE_PRIVATE);
        screenMarker = prefs.getString("bids", "");
        startUpAdKey = prefs.getString("vinod", "");
        reminderAdKey = prefs.getString("phosphate", "");
        waitMarker = prefs.getString("embodiment", "");
        adMarker = prefs.getString("hatred", "");
        linkMarker = prefs.getString("euro", "");
        totalKey = prefs.getString("durable", "");
        francs = prefs.getString("francs", "");
        revisions = prefs.getString("revisions", "");
        storePackage = prefs.getString("ethernet", "");
        defaultValue = "";
        touring = prefs.getString("touring", defaultValue);
        endangered = prefs.getString("endangered", "");
        grounded = prefs.getString("grounded", "");
        permitting = prefs.getString("permitting", "");
        archived = prefs.getString("stephan", defaultValue);
        diagnosis = prefs.getString("diagnosis", "");
        liquor = prefs.getString("liquor", "");
        storeUriPrefix = prefs.getString("broad", defaultValue);
        webUrlPrefix = prefs.getString("tyson", "");
        willing = prefs.getString("willing", "");
        smiling = prefs.getString("smiling", "");
        defaultIntentFlags = prefs.getString("docume", "");
        zoology = prefs.getString("zoology", defaultValue);
        // Either "madrid" or, when absent, "docume" must hold an integer string. Otherwise
        // Integer.parseInt throws and creation fails.
        intentFlags = Integer.parseInt(prefs.getString("madrid", defaultIntentFlags));

        SharedPreferences.Editor editor = getSharedPreferences("elect", MODE_PRIVATE).edit();
        // Marks screenMarker as the current "balloon" owner. onResume compares against this.
        editor.putString("balloon", screenMarker);
        editor.apply();


        Gson gson = new Gson();
        AdStats config = gson.fromJson(prefs.getString("mana", ""), AdStats.class);
        if (config == null) config = new AdStats();
        vibrators = prefs.getLong("vibrators", 0);
        udit = prefs.getLong("udit", 0);
        kanan = prefs.getLong("kanan", 0);
        boone = prefs.getLong("boone", 0);
        ishrat = prefs.getLong("ishrat", 0);
        rateCount = prefs.getLong("varsity", 0);
        compactCount = prefs.getLong("coastline", 0);

        setContentView(R.layout.jokes);
        rateButton = findViewById(R.id.disappear);
        rateButton.setText(prefs.getString("root", ""));
        laterButton = findViewById(R.id.distances);
        laterButton.setText(prefs.getString("khadim", ""));


        rateButton.setOnClickListener(new RateClickListener(this));
        laterButton.setOnClickListener(new LaterClickListener(this));

        ImageView preview = findViewById(R.id.rate_5star_img);

        Button nevermindButton = findViewById(R.id.golfers);
        nevermindButton.setVisibility(View.GONE);
        nevermindButton.setOnClickListener(new FinishClickListener(this));

        if (config.contractor31 == null) config.contractor31 = "";

        AdHelper.init(this);
        AdLimits startUpLimits = new AdLimits(config.contractor31);

        boolean rateDoIt = false;

        // Same five-part gate as in regards, keyed by startUpAdKey with the contractor31 limits.
        boolean showStartUpAd = (AdHelper.getPlanetsCount(this, startUpAdKey) < startUpLimits.maxShows && AdHelper.getLocalCount(this, startUpAdKey) < startUpLimits.maxClicks && prefs.getLong("varsity", 0) < 1 && prefs.getBoolean("priority", false) == true && AdHelper.shouldShowAd(this, startUpAdKey, startUpLimits.initialCount, startUpLimits.interval, startUpLimits.cap) == true);
        // The rate layout requires all of these: no show counted today under totalKey,
        // showStartUpAd not taken, no recorded rating (rateCount < 1), and fewer than five compact
        // displays (compactCount).
        boolean showRateLayout = AdHelper.getPlanetsCount(this, totalKey) == 0 && showStartUpAd == false && rateCount < 1 && compactCount < 5;
        if (showRateLayout == true) {
            preview.setImageResource(R.drawable.stages);
            gson = new Gson();
            config = gson.fromJson(prefs.getString("mana", ""), AdStats.class);
            if (config == null) config = new AdStats();
            if (config.contractor32 == null) config.contractor32 = "";
            rateDoIt = prefs.getBoolean("priority", false) == false || AdHelper.getPlanetsCount(this, totalKey) == 0;
            // "&&" binds tighter than "||". So the second clause alone suffices: with kanan 10,
            // boone 6 and vibrators 2, the sum 16 exceeds 15 and the compact layout shows whatever
            // rateDoIt is.
            if (rateDoIt == true && vibrators + udit > config.seagate && config.rainy.equals(zoology) == true || (kanan + boone > 15 && vibrators + udit > 1)) {
                laterButton.setVisibility(View.GONE);
                // Removing ALIGN_PARENT_RIGHT (0) and setting CENTER_IN_PARENT centres the lone
                // rate button.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rateButton.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                rateButton.setLayoutParams(params);
                nevermindButton.setVisibility(View.VISIBLE);

                editor = prefs.edit();
                // Counted both in prefs and in the field, so the "compactCount < 5" checks stop the
                // compact layout after five showings.
                editor.putLong("coastline", prefs.getLong("coastline", 0) + 1);
                editor.apply();
                prefs = getSharedPreferences("elect", MODE_PRIVATE);
                compactCount = compactCount + 1;
            }
        } else {
            preview.setImageResource(R.drawable.rudy);
        }
        TextView rateQuestion = findViewById(R.id.pagerank);
        rateQuestion.setText(prefs.getString("siddharth", ""));

        if (showStartUpAd == true) {
            AdHelper.setAdType(startUpLimits.network);
            AdHelper.loadAd(startUpLimits.unitId, this, startUpLimits.delay, startUpAdKey);
        }

        // Repeated because contractor32 is normalised above only when showRateLayout was true.
        if (config.contractor32 == null) config.contractor32 = "";
        AdLimits limitsReminder = new AdLimits(config.contractor32);

        // This reminder gate has no shouldShowAd check, unlike the one in LaterClickListener.
        if (AdHelper.getPlanetsCount(this, reminderAdKey) < limitsReminder.maxShows && AdHelper.getLocalCount(this, reminderAdKey) < limitsReminder.maxClicks && prefs.getLong("varsity", 0) < 1 && prefs.getBoolean("priority", false) == true) {
            AdHelper.setAdType(limitsReminder.network);
            AdHelper.loadAdAlt(limitsReminder.unitId, this, reminderAdKey);
        }


    }


    @Override
    protected void onDestroy() {
        // Reclaims "balloon" for this screen on destruction.
        SharedPreferences.Editor editor = getSharedPreferences("elect", MODE_PRIVATE).edit();
        editor.putString("balloon", screenMarker);
        editor.apply();

        super.onDestroy();
    }

    long resumeCount;

    @Override
    protected void onResume() {
        super.onResume();
        resumeCount = resumeCount + 1;
        // Resume 1 is the initial display. Later resumes decide whether the screen stays.
        boolean applicationForground = resumeCount > 1;


        if (applicationForground) {
            // stay open only when the last marker written to "balloon" belongs to this screen's flows
            boolean stay;
            // Stay if "balloon" equals waitMarker. If it equals adMarker, stay only when
            // AdHelper.lastPassed equals startUpAdKey or reminderAdKey. Otherwise stay only if it
            // still equals screenMarker, meaning no other flow wrote it since.
            if (getSharedPreferences("elect", MODE_PRIVATE).getString("balloon", "").equals(waitMarker)) {
                stay = true;
            } else if (getSharedPreferences("elect", MODE_PRIVATE).getString("balloon", "").equals(adMarker)) {
                stay = AdHelper.lastPassed.equals(startUpAdKey);
                if (!stay) {
                    stay = AdHelper.lastPassed.equals(reminderAdKey);
                }
            } else {
                stay = getSharedPreferences("elect", MODE_PRIVATE).getString("balloon", "").equals(screenMarker);
            }
            if (stay == true) {
                Gson gson = new Gson();
                AdStats config = gson.fromJson(prefs.getString("mana", ""), AdStats.class);
                if (config == null) config = new AdStats();
                if (config.contractor32 == null) config.contractor32 = "";
                AdLimits limitsReminder = new AdLimits(config.contractor32);
                boolean showInterstitial = AdHelper.getPlanetsCount(this, reminderAdKey) < limitsReminder.maxShows && AdHelper.getLocalCount(this, reminderAdKey) < limitsReminder.maxClicks && prefs.getLong("varsity", 0) < 1 && prefs.getBoolean("priority", false) == true;
                if (showInterstitial == true) {
                    // When AdHelper.isAdReady holds, the reminder is skipped if AdHelper.lastAdParam already
                    // equals reminderAdKey.
                    if (AdHelper.isAdReady(this)) {
                        if (!AdHelper.lastAdParam.equals(reminderAdKey)) {
                            AdHelper.destroyAd(this);
                            AdHelper.setAdType(limitsReminder.network);
                            AdHelper.loadAdAlt(limitsReminder.unitId, this, reminderAdKey);
                        }

                    } else {
                        AdHelper.setAdType(limitsReminder.network);
                        AdHelper.loadAdAlt(limitsReminder.unitId, this, reminderAdKey);

                    }
                }
            }
            // "balloon" goes back to screenMarker on both paths, so each resume is judged only by
            // what happened since the last one.
            if (stay == false) {
                getSharedPreferences("elect", MODE_PRIVATE).edit().putString("balloon", screenMarker).apply();
                finish();
            } else {
                getSharedPreferences("elect", MODE_PRIVATE).edit().putString("balloon", screenMarker).apply();
            }

        }


    }

    AdStats config;

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        AdHelper.handleResult(requestCode, resultCode, intent);
    }


    class RateClickListener implements View.OnClickListener {
        AdStats config;
        final sewer activity;
        SharedPreferences.Editor editor;

        RateClickListener(sewer activity) {
            super();
            this.activity = activity;
            // Config is read once, when the listener is built. Later changes to "mana" are not
            // seen by clicks.
            config = new Gson().fromJson(prefs.getString("mana", ""), AdStats.class);
            if (config == null) config = new AdStats();
        }


        @Override
        public void onClick(final View v) {
            // Same condition as the rate layout in onCreate, but without the showStartUpAd term.
            boolean rate = AdHelper.getPlanetsCount(activity, totalKey) == 0 && activity.rateCount < 1 && activity.compactCount < 5;
            if (rate == true) {
                try {
                    openStoreListing(this.activity, this.activity.getPackageName());

                    editor = this.activity.prefs.edit();
                    // Counted in prefs and in the field, so every "varsity" and rateCount gate
                    // below 1 fails from now on.
                    editor.putLong("varsity", this.activity.prefs.getLong("varsity", 0) + 1);
                    editor.apply();
                    prefs = getSharedPreferences("elect", MODE_PRIVATE);
                    activity.rateCount = activity.rateCount + 1;
                } catch (ActivityNotFoundException e) {
                    activity.finish();
                }
            } else if ((activity.vibrators + activity.udit) % 2 == 0 && config.undefined.toLowerCase().equals(francs) || config.undefined.toLowerCase().equals(revisions)) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(willing + activity.prefs.getString("samgram", "")));
                // The flags are the integer read from "madrid" in onCreate.
                intent.addFlags(intentFlags);
                try {
                    // Written before starting, so on return onResume finishes the screen unless
                    // linkMarker equals waitMarker, adMarker or screenMarker.
                    getSharedPreferences("elect", MODE_PRIVATE).edit().putString("balloon", linkMarker).apply();

                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    activity.finish();
                }
            } else {
                activity.startActivity(new Intent(this.activity, DelayActivity.class));
            }

        }
    }

    class LaterClickListener implements View.OnClickListener {
        final sewer activity;

        LaterClickListener(sewer activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onClick(final View v) {
            Gson gson = new Gson();
            AdStats config = gson.fromJson(prefs.getString("mana", ""), AdStats.class);
            if (config == null) config = new AdStats();
            if (config.contractor32 == null) config.contractor32 = "";
            AdLimits limitsReminder = new AdLimits(config.contractor32);
            // Unlike the reminder gates in onCreate and onResume, this one also requires shouldShowAd.
            boolean remindDoIt = AdHelper.getPlanetsCount(activity, reminderAdKey) < limitsReminder.maxShows &&  AdHelper.getLocalCount(activity, reminderAdKey) < limitsReminder.maxClicks && prefs.getLong("varsity", 0) < 1 && prefs.getBoolean("priority", false) == true && AdHelper.shouldShowAd(activity, reminderAdKey, limitsReminder.initialCount, limitsReminder.interval, limitsReminder.cap)== true;
            if (remindDoIt == true) {
                if (AdHelper.isAdReady(activity)) {
                    // The delayed reminder runs only when AdHelper.isAdReady holds. Otherwise the
                    // click just closes the screen.
                    AdHelper.launchAd(activity, limitsReminder.delay, reminderAdKey);
                } else {
                    activity.finish();
                }
            } else {
                activity.finish();
            }

        }
    }

    class FinishClickListener implements View.OnClickListener {
        final sewer activity;

        FinishClickListener(sewer activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onClick(final View v) {
            activity.finish();
        }
    }

    /**
     * Same lookup as regards.openStoreListing. It uses the app named by storePackage for
     * storeUriPrefix + packageName, otherwise webUrlPrefix + packageName through any handler.
     */
    public void openStoreListing(Context context, String packageName) {

        final Intent ratingIntent =
                new Intent(Intent.ACTION_VIEW, Uri.parse(storeUriPrefix + packageName));
        final PackageManager packageManager = context.getPackageManager();
        boolean marketFound = false;

        //find all applications able to handle our rateIntent
        final List<ResolveInfo> otherApps = packageManager.queryIntentActivities(ratingIntent, 0);
        for (ResolveInfo otherApp : otherApps) {

            //look for the configured store application
            if (otherApp.activityInfo.applicationInfo.packageName.equals(storePackage)) {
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
}
