// Stand-in for the ad service (com.facebook.ads), which is not rebuilt here: only what the app calls.
package com.facebook.ads;

/**
 * Why an ad failed. With no ad network behind the stand-in, none is ever reported.
 */
public class AdError {
}
