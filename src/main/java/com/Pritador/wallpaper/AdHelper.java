/*
 * Loads and shows interstitial ads from AdMob, Facebook or Unity, choosing the network by matching
 * adType against three type names that init reads from the "elect" preferences. Callers need init
 * and setAdType first, then load with loadAd (which shows on arrival) or loadAdAlt (which holds
 * the ad), then later check isAdReady and call launchAd. Showing goes through launchAd or
 * showAndLaunch: each bumps today's "planets" counters, then either calls showLoadedAd at once or
 * starts DelayActivity, whose RESULT_OK reaches showLoadedAd through handleResult. AdMob
 * leave-application events, Facebook clicks and Unity completions or errors bump today's "local"
 * counters. Every field is static, so each load or launch call overwrites what the previous one
 * recorded.
 */
package com.Pritador.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Shared static state for a single interstitial network, chosen by adType. Two slots exist. The
 * immediate slot, loaded by loadAd, is shown as soon as it loads. The plain slot, loaded by
 * loadAdAlt, waits for launchAd. All counters live in the "elect" preferences.
 */
public class AdHelper {
    /**
     * Plain slot, filled by loadAdAlt and shown by showLoadedAd when immediate is false.
     */
    public static InterstitialAd adMobInterstitial;
    /**
     * Immediate slot, filled by loadAd; its listener sends it to showAndLaunch as soon as it
     * loads.
     */
    private static InterstitialAd immediateAdMobInterstitial;
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    private static com.facebook.ads.InterstitialAd immediateFacebookInterstitial;
    private static AdRequest adRequest;
    /**
     * All but adType are read once from preferences in init; adType comes from setAdType and is
     * compared with the three network names.
     */
    private static String adType, adMobAdType, facebookAdType, unityAdType, logSuffix, defaultRequestCode;
    /**
     * Activity of the latest loadAd or loadAdAlt call; isAdReady and launchAd refuse any activity
     * whose class name differs from it.
     */
    private static Activity currentActivity;
    private static SharedPreferences prefs;
    /**
     * Activity passed to launchAd, used to start the delay screen for the plain slot.
     */
    private static Activity hostActivity;
    private static Context appContext;
    private static Context activityContext;
    /**
     * Set by launchAd (false) and showAndLaunch (true); showLoadedAd reads it to pick the slot, so
     * the last caller decides.
     */
    private static boolean immediate;
    private static String emptyString;
    /**
     * Request code for DelayActivity; handleResult only acts on results carrying it.
     */
    private static int requestCode;
    /**
     * Date separator removed from java.sql.Date text when building the daily counter keys.
     */
    private static String dateSeparator;
    /**
     * Incremented by every load call and never reset; isAdReady treats 0 as nothing loaded.
     */
    private static int loadCount;
    /**
     * Key of the latest loadAd call; the immediate-slot listeners count under it.
     */
    public static String adParam;
    /**
     * Key of the latest loadAdAlt call; the plain-slot AdMob and Facebook listeners count under
     * it.
     */
    public static String adParamAlt;
    public static String lastPassed;
    public static String lastAdParam;
    /**
     * Unity ids for the plain slot, split from loadAdAlt's unitId and used by isAdReady and
     * showLoadedAd.
     */
    public static String unityGameIdAlt = "";
    public static String unityPlacementIdAlt = "";
    /**
     * Unity ids for the immediate slot, split from loadAd's unitId.
     */
    public static String unityGameId = "";
    public static String unityPlacementId = "";

    /**
     * Matching succeeds only if init's stored type names are lowercase too, since equals compares
     * them exactly; a null value throws NullPointerException here.
     */
    public static void setAdType(String value) {
        adType = value.toLowerCase();
    }

    /**
     * The body runs only while facebookAdType is null. getString's default is the empty string, so
     * after one run it never runs again in the process. The date-keyed counters need dateSeparator
     * and emptyString from here: String.replace with null arguments throws NullPointerException.
     */
    public static void init(Activity activity) {
        if (facebookAdType == null) {
            prefs = activity.getSharedPreferences("elect", Context.MODE_PRIVATE);
            loadCount = 0;
            emptyString = "";
            logSuffix = prefs.getString("touring", emptyString);
            defaultRequestCode = prefs.getString("epoxy", emptyString);
            facebookAdType = prefs.getString("heritage", emptyString);
            adMobAdType = prefs.getString("milun", emptyString);
            unityAdType = prefs.getString("future", emptyString);
            // If neither "vsnet" nor the "epoxy" fallback holds an integer, parseInt throws
            // NumberFormatException out of init.
            requestCode = Integer.parseInt(prefs.getString("vsnet", defaultRequestCode));
            dateSeparator = "-";
        }
    }

    /**
     * java.sql.Date.toString gives yyyy-mm-dd, and stripping the separator yields yyyymmdd, so the
     * key is "planets" + yyyymmdd + key and each day's count starts at 0. These are the show
     * counts written by launchAd and showAndLaunch.
     */
    public static long getPlanetsCount(Activity activity, String key) {
        String dynamicKey = "planets" + (new Date(System.currentTimeMillis())).toString().replace(dateSeparator, emptyString) + key;
        prefs = activity.getSharedPreferences("elect", Context.MODE_PRIVATE);
        return prefs.getLong(dynamicKey, 0);
    }

    /**
     * Same daily key scheme as getPlanetsCount, but for the "local" counters bumped by the click,
     * leave-application and Unity finish handlers.
     */
    public static long getLocalCount(Activity activity, String key) {
        String dynamicKey = "local" + (new Date(System.currentTimeMillis())).toString().replace(dateSeparator, emptyString) + key;
        prefs = activity.getSharedPreferences("elect", Context.MODE_PRIVATE);
        return prefs.getLong(dynamicKey, 0);
    }

    // Counts each call; true once past the initial count, every interval calls, while under the cap.
    public static Boolean shouldShowAd(Activity activity, String key, Long init, Long interval, Long cap) {
        prefs = activity.getSharedPreferences("elect", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String compoundKey = "afforded" + key;
        // Unlike the daily counters, this key has no date, and it grows on every call whether or
        // not true is returned.
        Long num = prefs.getLong(compoundKey, 0);
        num = num + 1;
        editor.putLong(compoundKey, num);
        editor.apply();

        prefs = activity.getSharedPreferences("elect", Context.MODE_PRIVATE);
        // Only read here; no method in this class writes a "phelps" key.
        Long capCount = prefs.getLong("phelps" + key, 0);

        // Example with init 2, interval 3, cap 5 and capCount 0: calls 1 and 2 fail num > init;
        // call 3 gives run 0 and true; calls 4 and 5 give run 1 and 2 and false; calls 6 and 9
        // give true. An interval of 0 throws ArithmeticException, and a null Long throws
        // NullPointerException on unboxing.
        Long run = num - init - 1;
        if (num > init && run % interval == 0 && capCount < cap)
            return true;
        else return false;
    }

    /**
     * Loads the immediate slot and shows it as soon as it is ready. AdMob goes through
     * showAndLaunch with the delay. Facebook shows directly, so it records no "planets" count and
     * ignores the delay. Unity shows when the placement reports ready. Every exception is caught
     * and logged, and a toast appears only when "avid" is true.
     */
    public static void loadAd(String unitId, Activity activity, Long delay, String adKey) {
        // prefs is reassigned at every load and launch entry point because the listeners and
        // showLoadedAd read the static field, not a parameter.
        prefs = activity.getSharedPreferences("elect", Context.MODE_PRIVATE);
        try {
            // Recorded before the network check so the listeners, showAndLaunch and later
            // isAdReady or launchAd calls all use this activity.
            currentActivity = activity;
            activityContext = activity;
            adParam = adKey;
            lastAdParam = adKey;
            // Incremented before the adType check, so even an adType that matches no network lets
            // isAdReady get past its loadCount test.
            loadCount++;

            if (adType.equals(adMobAdType)) {
                immediateAdMobInterstitial = new InterstitialAd(activity);
                immediateAdMobInterstitial.setAdUnitId(unitId);
                // adRequest is shared static state; loadAdAlt overwrites it with its own request.
                adRequest = new AdRequest.Builder().build();
                immediateAdMobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Passes currentActivity, which a later load call may have replaced,
                        // rather than this call's activity; delay and adKey are captured from this
                        // call.
                        if (immediateAdMobInterstitial != null)
                            showAndLaunch(currentActivity, delay, adKey);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Printed to standard output with logSuffix, unlike loadAdAlt, which uses
                        // Log.e.
                        System.out.println(errorCode + logSuffix);
                        if (prefs.getBoolean("avid", false))
                            Toast.makeText(activityContext, errorCode + logSuffix,
                                    Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Adds one to two of today's "local" counters in a single apply: one under
                        // adParam, the key of the latest loadAd call, and one under the key stored
                        // in "durable".
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = (new Date(System.currentTimeMillis())).toString();
                        String dynamicKey = "local" + today.replace(dateSeparator, emptyString) + adParam;
                        editor.putLong(dynamicKey, 1 + prefs.getLong(dynamicKey, 0));
                        dynamicKey = "local" + today.replace(dateSeparator, emptyString) + prefs.getString("durable", emptyString);
                        editor.putLong(dynamicKey, 1 + prefs.getLong(dynamicKey, 0));
                        editor.apply();
                        // Re-reads prefs from currentActivity so the static field follows the
                        // activity of the latest load.
                        prefs = currentActivity.getSharedPreferences("elect", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });
                immediateAdMobInterstitial.loadAd(adRequest);
            } else if (adType.equals(facebookAdType)) {
                immediateFacebookInterstitial = new com.facebook.ads.InterstitialAd(activity, unitId);
                immediateFacebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("avid", false))
                            Toast.makeText(activityContext, adError.getErrorMessage(),
                                    Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Shown directly, not through showAndLaunch, so the "planets" counters and
                        // the delay screen are skipped for Facebook.
                        if (immediateFacebookInterstitial != null)
                            immediateFacebookInterstitial.show();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Same two "local" counters as AdMob's leave-application handler, here
                        // bumped on click.
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = (new Date(System.currentTimeMillis())).toString();
                        String dynamicKey = "local" + today.replace(dateSeparator, emptyString) + adParam;
                        editor.putLong(dynamicKey, 1 + prefs.getLong(dynamicKey, 0));
                        dynamicKey = "local" + today.replace(dateSeparator, emptyString) + prefs.getString("durable", emptyString);
                        editor.putLong(dynamicKey, 1 + prefs.getLong(dynamicKey, 0));
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("elect", Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }
                });
                immediateFacebookInterstitial.loadAd();
            } else if (adType.equals(unityAdType)) {
                // Unity ids come as "gameId#placementId"
                String[] unityIds = unitId.split("#");
                // Cleared first, so a malformed id leaves both empty instead of holding the
                // previous load's ids.
                unityGameId = "";
                unityPlacementId = "";
                // Example: "abc#xyz" gives game "abc" and placement "xyz"; "abc" or "a#b#c" fails
                // the length test. split drops trailing empty parts, so "abc#" also yields one
                // part.
                if (unityIds.length == 2) {
                    unityGameId = unityIds[0];
                    unityPlacementId = unityIds[1];
                    // The "avid" flag is passed as Unity's test-mode argument, and the same flag
                    // governs the error toasts.
                    UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
                        @Override
                        public void onUnityAdsReady(String placementId) {
                            // Ready events arrive for any placement; only the one from this call
                            // is shown. unityPlacementId is static, so a later loadAd changes
                            // which id matches.
                            if (placementId.equals(unityPlacementId))
                                UnityAds.show(currentActivity, unityPlacementId);
                        }

                        @Override
                        public void onUnityAdsStart(String placementId) {
                        }

                        @Override
                        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                            // COMPLETED and ERROR bump the same two "local" counters; SKIPPED
                            // bumps nothing.
                            if (finishState == UnityAds.FinishState.COMPLETED) {
                                SharedPreferences.Editor editor = prefs.edit();
                                String today = (new Date(System.currentTimeMillis())).toString();
                                String dynamicKey = "local" + today.replace(dateSeparator, emptyString) + adParam;
                                editor.putLong(dynamicKey, 1 + prefs.getLong(dynamicKey, 0));
                                dynamicKey = "local" + today.replace(dateSeparator, emptyString) + prefs.getString("durable", emptyString);
                                editor.putLong(dynamicKey, 1 + prefs.getLong(dynamicKey, 0));
                                editor.apply();
                                prefs = currentActivity.getSharedPreferences("elect", Context.MODE_PRIVATE);
                            } else if (finishState == UnityAds.FinishState.SKIPPED) {
                            } else if (finishState == UnityAds.FinishState.ERROR) {
                                SharedPreferences.Editor editor = prefs.edit();
                                String today = (new Date(System.currentTimeMillis())).toString();
                                String dynamicKey = "local" + today.replace(dateSeparator, emptyString) + adParam;
                                editor.putLong(dynamicKey, 1 + prefs.getLong(dynamicKey, 0));
                                dynamicKey = "local" + today.replace(dateSeparator, emptyString) + prefs.getString("durable", emptyString);
                                editor.putLong(dynamicKey, 1 + prefs.getLong(dynamicKey, 0));
                                editor.apply();
                                prefs = currentActivity.getSharedPreferences("elect", Context.MODE_PRIVATE);
                            }
                        }

                        @Override
                        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                            System.out.println(message);
                            if (prefs.getBoolean("avid", false))
                                Toast.makeText(activityContext, message, Toast.LENGTH_LONG).show();
                        }
                    }, prefs.getBoolean("avid", false));
                    // Requested after initialize so the listener above gets the ready event for
                    // this placement.
                    UnityAds.load(unityPlacementId);
                } else if (prefs.getBoolean("avid", false))
                    Toast.makeText(activityContext, prefs.getString("province", emptyString), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Any exception, including a NullPointerException when adType is unset, ends here and
            // stops the load.
            System.out.println(e.getMessage());
            if (prefs.getBoolean("avid", false))
                Toast.makeText(activityContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads the plain slot without showing it; launchAd shows it later. It sets adParamAlt, not
     * adParam, and shares currentActivity, loadCount and adRequest with loadAd.
     */
    public static void loadAdAlt(String unitId, Activity activity, String adKey) {
        prefs = activity.getSharedPreferences("elect", Context.MODE_PRIVATE);
        try {
            currentActivity = activity;
            activityContext = activity;
            adParamAlt = adKey;
            lastAdParam = adKey;
            loadCount++;

            if (adType.equals(adMobAdType)) {
                adMobInterstitial = new InterstitialAd(activity);
                adMobInterstitial.setAdUnitId(unitId);
                adRequest = new AdRequest.Builder().build();
                adMobInterstitial.setAdListener(new AdListener() {
                    // Nothing happens on load; readiness is polled later through isAdReady.
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int error) {
                        Log.e("analog", error + logSuffix);
                        if (prefs.getBoolean("avid", false))
                            Toast.makeText(activityContext, error + logSuffix,
                                    Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = (new Date(System.currentTimeMillis())).toString();
                        // Counts under adParamAlt, the key of the latest loadAdAlt call, plus the
                        // shared "durable" key.
                        String dynamicKey = "local" + today.replace(dateSeparator, emptyString) + adParamAlt;
                        editor.putLong(dynamicKey, 1 + prefs.getLong(dynamicKey, 0));
                        dynamicKey = "local" + today.replace(dateSeparator, emptyString) + prefs.getString("durable", emptyString);
                        editor.putLong(dynamicKey, 1 + prefs.getLong(dynamicKey, 0));
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("elect", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });
                adMobInterstitial.loadAd(adRequest);
            } else if (adType.equals(facebookAdType)) {
                facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, unitId);
                facebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("analog", adError.getErrorMessage() + logSuffix);
                        if (prefs.getBoolean("avid", false))
                            Toast.makeText(activityContext, adError.getErrorMessage(),
                                    Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = (new Date(System.currentTimeMillis())).toString();
                        String dynamicKey = "local" + today.replace(dateSeparator, emptyString) + adParamAlt;
                        editor.putLong(dynamicKey, 1 + prefs.getLong(dynamicKey, 0));
                        dynamicKey = "local" + today.replace(dateSeparator, emptyString) + prefs.getString("durable", emptyString);
                        editor.putLong(dynamicKey, 1 + prefs.getLong(dynamicKey, 0));
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("elect", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }
                });
                facebookInterstitial.loadAd();

            } else if (adType.equals(unityAdType)) {
                // Unity ids come as "gameId#placementId"
                String[] unityIds = unitId.split("#");
                unityGameIdAlt = "";
                unityPlacementIdAlt = "";
                if (unityIds.length == 2) {
                    unityGameIdAlt = unityIds[0];
                    unityPlacementIdAlt = unityIds[1];

                    // Unlike loadAd's Unity listener, the ready event shows nothing; isAdReady
                    // polls UnityAds.isReady instead.
                    UnityAds.initialize(currentActivity, unityGameIdAlt, new IUnityAdsListener() {
                        @Override
                        public void onUnityAdsReady(String placementId) {
                        }

                        @Override
                        public void onUnityAdsStart(String placementId) {
                        }

                        @Override
                        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                            if (finishState == UnityAds.FinishState.COMPLETED) {
                                SharedPreferences.Editor editor = prefs.edit();
                                String today = (new Date(System.currentTimeMillis())).toString();
                                String dynamicKey = "local" + today.replace(dateSeparator, emptyString) + adParam;
                                editor.putLong(dynamicKey, 1 + prefs.getLong(dynamicKey, 0));
                                dynamicKey = "local" + today.replace(dateSeparator, emptyString) + prefs.getString("durable", emptyString);
                                editor.putLong(dynamicKey, 1 + prefs.getLong(dynamicKey, 0));
                                editor.apply();
                                prefs = currentActivity.getSharedPreferences("elect", Context.MODE_PRIVATE);
                            } else if (finishState == UnityAds.FinishState.SKIPPED) {
                            } else if (finishState == UnityAds.FinishState.ERROR) {
                                SharedPreferences.Editor editor = prefs.edit();
                                String today = (new Date(System.currentTimeMillis())).toString();
                                String dynamicKey = "local" + today.replace(dateSeparator, emptyString) + adParam;
                                editor.putLong(dynamicKey, 1 + prefs.getLong(dynamicKey, 0));
                                dynamicKey = "local" + today.replace(dateSeparator, emptyString) + prefs.getString("durable", emptyString);
                                editor.putLong(dynamicKey, 1 + prefs.getLong(dynamicKey, 0));
                                editor.apply();
                                prefs = currentActivity.getSharedPreferences("elect", Context.MODE_PRIVATE);
                            }
                        }

                        @Override
                        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                            System.out.println(message);
                            if (prefs.getBoolean("avid", false))
                                Toast.makeText(activityContext, message, Toast.LENGTH_LONG).show();
                        }
                    }, prefs.getBoolean("avid", false));
                    UnityAds.load(unityPlacementIdAlt);
                }
            } else if (prefs.getBoolean("avid", false))
                Toast.makeText(activityContext, activityContext.getSharedPreferences("elect", Context.MODE_PRIVATE).getString("province", emptyString), Toast.LENGTH_LONG).show();

        } catch (Exception e) {
            System.out.println(e.getMessage());
            Log.e("analog", e.getMessage() + logSuffix);
            if (prefs.getBoolean("avid", false))
                Toast.makeText(activityContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Checks only the plain slot. It returns false if nothing has loaded yet, if activity is null,
     * or if activity's class name, from getLocalClassName, differs from that of the activity that
     * last loaded.
     */
    public static boolean isAdReady(Activity activity) {
        if (currentActivity == null)
            return false;

        if (activity == null)
            return false;

        prefs = activity.getSharedPreferences("elect", Context.MODE_PRIVATE);
        appContext = activity.getApplicationContext();

        if (!currentActivity.getLocalClassName().equals(activity.getLocalClassName()))
            return false;

        try {
            if (loadCount == 0)
                return false;

            if (adType.equals(adMobAdType)) {
                if (adMobInterstitial == null) return false;
                return adMobInterstitial.isLoaded();
            } else if (adType.equals(facebookAdType)) {
                if (facebookInterstitial == null) return false;
                return facebookInterstitial.isAdLoaded();
            } else if (adType.equals(unityAdType)) {
                // Checks the plain Unity placement only, so the immediate placement from loadAd
                // never counts as ready here.
                return UnityAds.isReady(unityPlacementIdAlt);
            }
            // Reached when adType matches no network; the "province" text is toasted only with
            // "avid" set.
            if (prefs.getBoolean("avid", false))
                Toast.makeText(appContext, prefs.getString("province", emptyString), Toast.LENGTH_LONG).show();
            return false;
        } catch (Exception e) {
            Log.e("analog", e.getMessage() + logSuffix);
            if (prefs.getBoolean("avid", false))
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
        return false;
    }

    /**
     * Shows the plain slot; immediate false makes showLoadedAd pick it. The "planets" counters are
     * bumped before any delay, so a delay screen that is left early still counts as a show.
     */
    public static void launchAd(Activity activity, long delay, String adKey) {
        prefs = activity.getSharedPreferences("elect", Context.MODE_PRIVATE);
        immediate = false;
        try {
            hostActivity = activity;
            appContext = activity.getApplicationContext();
            // A null currentActivity, meaning no load has happened, throws NullPointerException,
            // which the catch turns into a log and an optional toast.
            if (!currentActivity.getLocalClassName().equals(hostActivity.getLocalClassName())) {
                if (prefs.getBoolean("avid", false))
                    Toast.makeText(appContext, prefs.getString("sopan", emptyString), Toast.LENGTH_LONG).show();
                return;
            }
            lastPassed = adKey;
            SharedPreferences.Editor editor = prefs.edit();
            String today = (new Date(System.currentTimeMillis())).toString();
            String dynamicKey = "planets" + today.replace(dateSeparator, emptyString) + adKey;
            editor.putLong(dynamicKey, 1 + prefs.getLong(dynamicKey, 0));
            dynamicKey = "planets" + today.replace(dateSeparator, emptyString) + prefs.getString("durable", emptyString);
            editor.putLong(dynamicKey, 1 + prefs.getLong(dynamicKey, 0));
            editor.apply();

            prefs = activity.getSharedPreferences("elect", Context.MODE_PRIVATE);
            // Any nonzero delay, negative included, starts DelayActivity; that screen only runs a
            // timer for positive values, so a negative delay leaves it open with no result. After
            // the delay, the ad shows only when RESULT_OK reaches handleResult.
            if (delay != 0) {
                Intent intent = new Intent(appContext, DelayActivity.class);
                intent.putExtra("tycoon", delay);
                intent.putExtra("vineyard", prefs.getString("vineyard", emptyString));
                hostActivity.startActivityForResult(intent, requestCode);
            } else showLoadedAd();
        } catch (Exception e) {
            Log.e("analog", e.getMessage() + logSuffix);
            if (prefs.getBoolean("avid", false))
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the immediate slot; immediate true selects it in showLoadedAd. The delay screen starts
     * from currentActivity, not from the activity passed in.
     */
    public static void showAndLaunch(Activity activity, long delay, String adKey) {
        prefs = activity.getSharedPreferences("elect", Context.MODE_PRIVATE);
        // Set before the try, so the flag points at the immediate slot even if the counter writes
        // below throw.
        immediate = true;
        try {
            lastPassed = adKey;
            SharedPreferences.Editor editor = prefs.edit();
            String today = (new Date(System.currentTimeMillis())).toString();
            String dynamicKey = "planets" + today.replace(dateSeparator, emptyString) + adKey;
            editor.putLong(dynamicKey, 1 + prefs.getLong(dynamicKey, 0));
            dynamicKey = "planets" + today.replace(dateSeparator, emptyString) + prefs.getString("durable", emptyString);
            editor.putLong(dynamicKey, 1 + prefs.getLong(dynamicKey, 0));
            editor.apply();

            prefs = activity.getSharedPreferences("elect", Context.MODE_PRIVATE);
            if (delay != 0) {
                // "balloon" gets the "embodiment" value before the delay screen starts;
                // DelayActivity writes the same pair again in onCreate.
                prefs.edit().putString("balloon", prefs.getString("embodiment", emptyString)).apply();
                Intent intent = new Intent(activityContext, DelayActivity.class);
                intent.putExtra("tycoon", delay);
                intent.putExtra("vineyard", prefs.getString("vineyard", emptyString));
                // Started from currentActivity, so the result comes back to the activity of the
                // latest load, which must pass it to handleResult.
                currentActivity.startActivityForResult(intent, requestCode);
            } else showLoadedAd();
        } catch (Exception e) {
            if (prefs.getBoolean("avid", false))
                Toast.makeText(activityContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Handles only the network named by the current adType. For AdMob it just drops both
     * references; for Facebook it calls destroy on both but keeps the fields pointing at them.
     * Unity has nothing to release, and an unknown type toasts "province".
     */
    public static void destroyAd(Activity activity) {
        try {
            if (adType != null) {
                if (adType.equals(adMobAdType)) {
                    if (adMobInterstitial != null)
                        adMobInterstitial = null;
                    if (immediateAdMobInterstitial != null)
                        immediateAdMobInterstitial = null;
                } else if (adType.equals(facebookAdType)) {
                    if (facebookInterstitial != null)
                        facebookInterstitial.destroy();
                    if (immediateFacebookInterstitial != null)
                        immediateFacebookInterstitial.destroy();
                } else if (!adType.equals(unityAdType) && prefs.getBoolean("avid", false))
                    Toast.makeText(activity, prefs.getString("province", emptyString), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.e("analog", e.getMessage());
            if (prefs.getBoolean("avid", false))
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The parameter requestCode shadows the static field, so the field is named through the class
     * in the check below.
     */
    static void handleResult(int requestCode, int resultCode, Intent data) {
        // DelayActivity sets RESULT_OK when its timer ends. Leaving that screen early returns
        // RESULT_CANCELED, and then no ad follows.
        if (requestCode == AdHelper.requestCode && resultCode == Activity.RESULT_OK) {
            showLoadedAd();
        }
    }

    /**
     * Shows the slot picked by the immediate flag from the latest launchAd or showAndLaunch,
     * reading prefs as that caller left it, so one of them must run first. Each show is preceded
     * by copying the "hatred" value into "balloon". A null AdMob or Facebook slot is skipped
     * silently, and Unity is shown without a readiness check.
     */
    static void showLoadedAd() {
        try {
            String adMarker = prefs.getString("hatred", emptyString);
            if (adType.equals(adMobAdType)) {
                // The immediate slot comes from loadAd and the plain slot from loadAdAlt.
                if (immediate) {
                    if (immediateAdMobInterstitial != null) {
                        prefs.edit().putString("balloon", adMarker).apply();
                        immediateAdMobInterstitial.show();
                    }
                } else if (adMobInterstitial != null) {
                    prefs.edit().putString("balloon", adMarker).apply();
                    adMobInterstitial.show();
                }
            } else if (adType.equals(facebookAdType)) {
                if (immediate) {
                    if (immediateFacebookInterstitial != null) {
                        prefs.edit().putString("balloon", adMarker).apply();
                        immediateFacebookInterstitial.show();
                    }
                } else if (facebookInterstitial != null) {
                    prefs.edit().putString("balloon", adMarker).apply();
                    facebookInterstitial.show();
                }
            } else if (adType.equals(unityAdType)) {
                if (immediate) {
                    prefs.edit().putString("balloon", adMarker).apply();
                    // Uses currentActivity, the activity of the latest load, not the activity that
                    // launched the show.
                    UnityAds.show(currentActivity, unityPlacementId);
                } else {
                    prefs.edit().putString("balloon", adMarker).apply();
                    UnityAds.show(currentActivity, unityPlacementIdAlt);
                }
            } else if (prefs.getBoolean("avid", false))
                Toast.makeText(appContext, prefs.getString("province", emptyString), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.e("analog", e.getMessage());
            if (prefs.getBoolean("avid", false))
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
