// Stand-in for the ad service (com.facebook.ads), which is not rebuilt here: only what the app calls.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

/**
 * A banner view. It shows no ad, so it takes no room in its container.
 */
public class AdView extends View {

    private final String placementId;

    /**
     * adSize is ignored here, whereas the real SDK sizes the banner by it.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    // Asks for a banner: there is no ad network, so the request is only logged
    public void loadAd() {
        Log.d("AdView", "load banner " + placementId);
    }
}
