// Stand-in for the ad service (com.facebook.ads), which is not rebuilt here: only what the app calls.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * A full-screen ad. Loading it always succeeds, as a network would answer, and showing it is
 * logged; no screen is started.
 */
public class InterstitialAd implements Ad {

    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    // Asks for an interstitial and reports it loaded on the main thread
    public void loadAd() {
        Log.d("InterstitialAd", "load interstitial " + placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(InterstitialAd.this);
            }
        });
    }

    // Shows the loaded interstitial: the showing is logged, and the result says it was shown
    public boolean show() {
        Log.d("InterstitialAd", "show interstitial " + placementId);
        // Always true, even before loading, whereas the real SDK returns false when no ad is
        // loaded.
        return true;
    }
}
