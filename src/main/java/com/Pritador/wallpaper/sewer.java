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
    String bids, vinod, phosphate, embodiment, hatred, euro, durable, francs, revisions, ethernet, defaultValue,touring, endangered, grounded, permitting, archived, diagnosis, liquor, broad, tyson, willing, smiling, zoology, docume;
    long vibrators, udit, kanan, boone, varsity, ishrat, coastline;
    int intentFlags;
    Button disappearButton;
    Button distancesButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceManager.setDefaultValues(this, "elect", MODE_PRIVATE, R.xml.elect, false);
        resumeCount=0;
        // This sets the config field. The config loaded from JSON below is a local that shadows
        // it.
        config = new AdStats();
        prefs = getSharedPreferences("elect", MODE_PRIVATE);
        bids = prefs.getString("bids", "");
        vinod = prefs.getString("vinod", "");
        phosphate = prefs.getString("phosphate", "");
        embodiment = prefs.getString("embodiment", "");
        hatred = prefs.getString("hatred", "");
        euro = prefs.getString("euro", "");
        durable = prefs.getString("durable", "");
        francs = prefs.getString("francs", "");
        revisions = prefs.getString("revisions", "");
        ethernet = prefs.getString("ethernet", "");
        defaultValue = "";
        touring = prefs.getString("touring", defaultValue);
        endangered = prefs.getString("endangered", "");
        grounded = prefs.getString("grounded", "");
        permitting = prefs.getString("permitting", "");
        archived = prefs.getString("stephan", defaultValue);
        diagnosis = prefs.getString("diagnosis", "");
        liquor = prefs.getString("liquor", "");
        broad = prefs.getString("broad", defaultValue);
        tyson = prefs.getString("tyson", "");
        willing = prefs.getString("willing", "");
        smiling = prefs.getString("smiling", "");
        docume = prefs.getString("docume", "");
        zoology = prefs.getString("zoology", defaultValue);
        // Either "madrid" or, when absent, "docume" must hold an integer string. Otherwise
        // Integer.parseInt throws and creation fails.
        intentFlags = Integer.parseInt(prefs.getString("madrid", docume));

        SharedPreferences.Editor editor = getSharedPreferences("elect", MODE_PRIVATE).edit();
        // Marks bids as the current "balloon" owner. onResume compares against this.
        editor.putString("balloon", bids);
        editor.apply();


        Gson gson = new Gson();
        AdStats config = gson.fromJson(prefs.getString("mana", ""), AdStats.class);
        if (config == null) config = new AdStats();
        vibrators = prefs.getLong("vibrators", 0);
        udit = prefs.getLong("udit", 0);
        kanan = prefs.getLong("kanan", 0);
        boone = prefs.getLong("boone", 0);
        ishrat = prefs.getLong("ishrat", 0);
        varsity = prefs.getLong("varsity", 0);
        coastline = prefs.getLong("coastline", 0);

        setContentView(R.layout.jokes);
        disappearButton = findViewById(R.id.disappear);
        disappearButton.setText(prefs.getString("root", ""));
        distancesButton = findViewById(R.id.distances);
        distancesButton.setText(prefs.getString("khadim", ""));


        disappearButton.setOnClickListener(new ActionClickListener(this));
        distancesButton.setOnClickListener(new ShareClickListener(this));

        ImageView preview = findViewById(R.id.rate_5star_img);

        Button nevermindButton = findViewById(R.id.golfers);
        nevermindButton.setVisibility(View.GONE);
        nevermindButton.setOnClickListener(new FinishClickListener(this));

        if (config.contractor31 == null) config.contractor31 = "";

        AdHelper.init(this);
        AdLimits startUpLimits = new AdLimits(config.contractor31);

        boolean rateDoIt = false;

        // Same five-part gate as in regards, keyed by vinod with the contractor31 limits.
        boolean firstMenu = (AdHelper.getPlanetsCount(this, vinod) < startUpLimits.maxShows && AdHelper.getLocalCount(this, vinod) < startUpLimits.maxClicks && prefs.getLong("varsity", 0) < 1 && prefs.getBoolean("priority", false) == true && AdHelper.shouldShowAd(this, vinod, startUpLimits.initialCount, startUpLimits.interval, startUpLimits.cap) == true);
        // The rate layout requires all of these: a zero durable count, firstMenu not taken, no
        // recorded rating (varsity < 1), and fewer than five compact displays (coastline).
        boolean showOriginal = AdHelper.getPlanetsCount(this, durable) == 0 && firstMenu == false && varsity < 1 && coastline < 5;
        if (showOriginal == true) {
            preview.setImageResource(R.drawable.stages);
            gson = new Gson();
            config = gson.fromJson(prefs.getString("mana", ""), AdStats.class);
            if (config == null) config = new AdStats();
            if (config.contractor32 == null) config.contractor32 = "";
            rateDoIt = prefs.getBoolean("priority", false) == false || AdHelper.getPlanetsCount(this, durable) == 0;
            // "&&" binds tighter than "||". So the second clause alone suffices: with kanan 10,
            // boone 6 and vibrators 2, the sum 16 exceeds 15 and the compact layout shows whatever
            // rateDoIt is.
            if (rateDoIt == true && vibrators + udit > config.seagate && config.rainy.equals(zoology) == true || (kanan + boone > 15 && vibrators + udit > 1)) {
                distancesButton.setVisibility(View.GONE);
                // Removing ALIGN_PARENT_RIGHT (0) and setting CENTER_IN_PARENT centres the lone
                // rate button.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) disappearButton.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                disappearButton.setLayoutParams(params);
                nevermindButton.setVisibility(View.VISIBLE);

                editor = prefs.edit();
                // Counted both in prefs and in the field, so the "coastline < 5" checks stop the
                // compact layout after five showings.
                editor.putLong("coastline", prefs.getLong("coastline", 0) + 1);
                editor.apply();
                prefs = getSharedPreferences("elect", MODE_PRIVATE);
                coastline = coastline + 1;
            }
        } else {
            preview.setImageResource(R.drawable.rudy);
        }
        TextView rateQuestion = findViewById(R.id.pagerank);
        rateQuestion.setText(prefs.getString("siddharth", ""));

        if (firstMenu == true) {
            AdHelper.setAdType(startUpLimits.network);
            AdHelper.loadAd(startUpLimits.unitId, this, startUpLimits.delay, vinod);
        }

        // Repeated because contractor32 is normalised above only when showOriginal was true.
        if (config.contractor32 == null) config.contractor32 = "";
        AdLimits limitsReminder = new AdLimits(config.contractor32);

        // This reminder gate has no shouldShowAd check, unlike the one in ShareClickListener.
        if (AdHelper.getPlanetsCount(this, phosphate) < limitsReminder.maxShows && AdHelper.getLocalCount(this, phosphate) < limitsReminder.maxClicks && prefs.getLong("varsity", 0) < 1 && prefs.getBoolean("priority", false) == true) {
            AdHelper.setAdType(limitsReminder.network);
            AdHelper.loadAdAlt(limitsReminder.unitId, this, phosphate);
        }


    }


    @Override
    protected void onDestroy() {
        // Reclaims "balloon" for this screen on destruction.
        SharedPreferences.Editor editor = getSharedPreferences("elect", MODE_PRIVATE).edit();
        editor.putString("balloon", bids);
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
            boolean showAd;
            // Stay if "balloon" equals embodiment. If it equals hatred, stay only when
            // AdHelper.lastPassed equals vinod or phosphate. Otherwise stay only if it still equals
            // bids, meaning no other flow wrote it since.
            if (getSharedPreferences("elect", MODE_PRIVATE).getString("balloon", "").equals(embodiment)) {
                showAd = true;
            } else if (getSharedPreferences("elect", MODE_PRIVATE).getString("balloon", "").equals(hatred)) {
                showAd = AdHelper.lastPassed.equals(vinod);
                if (!showAd) {
                    showAd = AdHelper.lastPassed.equals(phosphate);
                }
            } else {
                showAd = getSharedPreferences("elect", MODE_PRIVATE).getString("balloon", "").equals(bids);
            }
            if (showAd == true) {
                Gson gson = new Gson();
                AdStats config = gson.fromJson(prefs.getString("mana", ""), AdStats.class);
                if (config == null) config = new AdStats();
                if (config.contractor32 == null) config.contractor32 = "";
                AdLimits limitsReminder = new AdLimits(config.contractor32);
                boolean showInterstitial = AdHelper.getPlanetsCount(this, phosphate) < limitsReminder.maxShows && AdHelper.getLocalCount(this, phosphate) < limitsReminder.maxClicks && prefs.getLong("varsity", 0) < 1 && prefs.getBoolean("priority", false) == true;
                if (showInterstitial == true) {
                    // When AdHelper.isAdReady holds, the reminder is skipped if AdHelper.lastAdParam already
                    // equals phosphate.
                    if (AdHelper.isAdReady(this)) {
                        if (!AdHelper.lastAdParam.equals(phosphate)) {
                            AdHelper.destroyAd(this);
                            AdHelper.setAdType(limitsReminder.network);
                            AdHelper.loadAdAlt(limitsReminder.unitId, this, phosphate);
                        }

                    } else {
                        AdHelper.setAdType(limitsReminder.network);
                        AdHelper.loadAdAlt(limitsReminder.unitId, this, phosphate);

                    }
                }
            }
            // "balloon" goes back to bids on both paths, so each resume is judged only by what
            // happened since the last one.
            if (showAd == false) {
                getSharedPreferences("elect", MODE_PRIVATE).edit().putString("balloon", bids).apply();
                finish();
            } else {
                getSharedPreferences("elect", MODE_PRIVATE).edit().putString("balloon", bids).apply();
            }

        }


    }

    AdStats config;

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        AdHelper.handleResult(requestCode, resultCode, intent);
    }


    class ActionClickListener implements View.OnClickListener {
        AdStats config;
        final sewer activity;
        SharedPreferences.Editor editor;

        ActionClickListener(sewer activity) {
            super();
            this.activity = activity;
            // Config is read once, when the listener is built. Later changes to "mana" are not
            // seen by clicks.
            config = new Gson().fromJson(prefs.getString("mana", ""), AdStats.class);
            if (config == null) config = new AdStats();
        }


        @Override
        public void onClick(final View v) {
            // Same condition as the rate layout in onCreate, but without the firstMenu term.
            boolean rate = AdHelper.getPlanetsCount(activity, durable) == 0 && activity.varsity < 1 && activity.coastline < 5;
            if (rate == true) {
                try {
                    rustom(this.activity, this.activity.getPackageName());

                    editor = this.activity.prefs.edit();
                    // Counted in prefs and in the field, so every "varsity < 1" gate fails from
                    // now on.
                    editor.putLong("varsity", this.activity.prefs.getLong("varsity", 0) + 1);
                    editor.apply();
                    prefs = getSharedPreferences("elect", MODE_PRIVATE);
                    activity.varsity = activity.varsity + 1;
                } catch (ActivityNotFoundException e) {
                    activity.finish();
                }
            } else if ((activity.vibrators + activity.udit) % 2 == 0 && config.undefined.toLowerCase().equals(francs) || config.undefined.toLowerCase().equals(revisions)) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(willing + activity.prefs.getString("samgram", "")));
                // The flags are the integer read from "madrid" in onCreate.
                intent.addFlags(intentFlags);
                try {
                    // Written before starting, so on return onResume finishes the screen unless
                    // euro equals embodiment, hatred or bids.
                    getSharedPreferences("elect", MODE_PRIVATE).edit().putString("balloon", euro).apply();

                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    activity.finish();
                }
            } else {
                activity.startActivity(new Intent(this.activity, DelayActivity.class));
            }

        }
    }

    class ShareClickListener implements View.OnClickListener {
        final sewer activity;

        ShareClickListener(sewer activity) {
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
            boolean remindDoIt = AdHelper.getPlanetsCount(activity, phosphate) < limitsReminder.maxShows &&  AdHelper.getLocalCount(activity, phosphate) < limitsReminder.maxClicks && prefs.getLong("varsity", 0) < 1 && prefs.getBoolean("priority", false) == true && AdHelper.shouldShowAd(activity, phosphate, limitsReminder.initialCount, limitsReminder.interval, limitsReminder.cap)== true;
            if (remindDoIt == true) {
                if (AdHelper.isAdReady(activity)) {
                    // The delayed reminder runs only when AdHelper.isAdReady holds. Otherwise the
                    // click just closes the screen.
                    AdHelper.launchAd(activity, limitsReminder.delay, phosphate);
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
     * Same lookup as regards.rustom. It uses the ethernet-named app for broad + packageName,
     * otherwise tyson + packageName through any handler.
     */
    public void rustom(Context context, String packageName) {

        final Intent ratingIntent =
                new Intent(Intent.ACTION_VIEW, Uri.parse(broad + packageName));
        final PackageManager PackManager = context.getPackageManager();
        boolean marketFound = false;

        //find all applications able to handle our rateIntent
        final List<ResolveInfo> otherApps = PackManager.queryIntentActivities(ratingIntent, 0);
        for (ResolveInfo otherApp : otherApps) {

            //look for the configured store application
            if (otherApp.activityInfo.applicationInfo.packageName.equals(ethernet)) {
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
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(tyson + packageName));
            context.startActivity(webIntent);
        }
    }
}
