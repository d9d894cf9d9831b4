// Stand-in for the Facebook Audience Network SDK's InterstitialAd (an ad service, not rebuilt
// here). It acts as a network that fills every request: a load calls back on the main looper,
// loaded when a placement id is given and an error when it is empty; show displays a loaded ad
// once, which the log records; destroy drops it.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {
    static final String TAG = "FacebookStandIn";
    private final String placementId;
    private InterstitialAdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId == null ? "" : placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener == null) return;
            if (placementId.isEmpty()) {
                adListener.onError(this, new AdError("no placement id"));
            } else {
                loaded = true;
                adListener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            if (adListener != null) adListener.onError(this, new AdError("interstitial " + placementId + " is not loaded"));
            return;
        }
        loaded = false;
        Log.i(TAG, "showing interstitial " + placementId);
        if (adListener != null) adListener.onInterstitialDisplayed(this);
    }

    public void destroy() {
        loaded = false;
        adListener = null;
    }
}
