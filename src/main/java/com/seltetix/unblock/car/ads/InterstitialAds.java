package com.seltetix.unblock.car.ads;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;

/**
 * The fallback interstitial: Chartboost's "Game Over" location, cached when the activity starts.
 */
public class InterstitialAds {
    private static final String LOCATION = "Game Over";

    public InterstitialAds(Activity activity) {
    }

    /**
     * Returns true when an interstitial was shown.
     */
    public boolean showInterstitial() {
        if (!Chartboost.hasInterstitial(LOCATION))
            return false;
        Chartboost.showInterstitial(LOCATION);
        return true;
    }
}
