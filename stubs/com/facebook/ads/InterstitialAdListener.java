// Stand-in for the ad service (com.facebook.ads), which is not rebuilt here: only what the app calls.
package com.facebook.ads;

/**
 * Told what becomes of an interstitial. onAdLoaded(Ad) is called once it has loaded; the stand-in
 * calls none of the others.
 */
public interface InterstitialAdListener {

    /**
     * The real SDK declares these four in AdListener, which InterstitialAdListener extends.
     */
    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
