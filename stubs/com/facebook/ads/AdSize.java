// Stand-in for the ad service (com.facebook.ads), which is not rebuilt here: only what the app calls.
package com.facebook.ads;

/**
 * The size of a banner.
 */
public class AdSize {

    // The banner size that the app hands in
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
