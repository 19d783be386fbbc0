// Stand-in for the ad service (com.facebook.ads), which is not rebuilt here: only what the app calls.
package com.facebook.ads;

/**
 * An ad that the listeners are told about.
 */
public interface Ad {
}
