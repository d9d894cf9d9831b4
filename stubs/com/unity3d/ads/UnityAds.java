// Stand-in for the Unity Ads SDK (an ad service, not rebuilt here). It acts as a network that
// fills every request: it keeps every listener that initialize is given, a load reports the
// placement ready to them on the main looper (an error for an empty one), and show plays a ready
// placement once, which the log records, reporting start and then finish COMPLETED.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class UnityAds {
    static final String TAG = "UnityStandIn";
    private static final List<IUnityAdsListener> listeners = new ArrayList<>();
    private static final Set<String> readyPlacements = new HashSet<>();

    public enum FinishState {ERROR, SKIPPED, COMPLETED}

    public enum UnityAdsError {INVALID_ARGUMENT, SHOW_ERROR}

    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public static void load(String placementId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                for (IUnityAdsListener listener : new ArrayList<>(listeners))
                    listener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "no placement id");
                return;
            }
            readyPlacements.add(placementId);
            for (IUnityAdsListener listener : new ArrayList<>(listeners))
                listener.onUnityAdsReady(placementId);
        });
    }

    public static boolean isReady(String placementId) {
        return readyPlacements.contains(placementId);
    }

    public static void show(Activity activity, String placementId) {
        List<IUnityAdsListener> current = new ArrayList<>(listeners);
        if (!readyPlacements.remove(placementId)) {
            for (IUnityAdsListener listener : current)
                listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "placement " + placementId + " is not ready");
            return;
        }
        Log.i(TAG, "showing placement " + placementId);
        for (IUnityAdsListener listener : current) listener.onUnityAdsStart(placementId);
        for (IUnityAdsListener listener : current)
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
