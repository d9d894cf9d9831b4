// Stand-in for the AdMob SDK's InterstitialAd (an ad service, not rebuilt here). It acts as a
// network that fills every request: a load calls back on the main looper, loaded when a unit id
// is set and failed when it is empty; show displays a loaded ad once, which the log records.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    static final String TAG = "AdMobStandIn";
    static final int ERROR_CODE_INVALID_REQUEST = 1;
    private String adUnitId = "";
    private AdListener adListener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId == null ? "" : adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId.isEmpty()) {
                adListener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
            } else {
                loaded = true;
                adListener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            Log.e(TAG, "interstitial " + adUnitId + " is not loaded");
            return;
        }
        loaded = false;
        Log.i(TAG, "showing interstitial " + adUnitId);
        adListener.onAdOpened();
    }
}
