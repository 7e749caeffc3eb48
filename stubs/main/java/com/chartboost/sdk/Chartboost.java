// Stand-in for the Chartboost ad SDK (not served on Maven Central). The launcher calls its members under the
// obfuscated names b = onStart, c = cacheInterstitial, d = onResume, e = onPause; InterstitialAds uses
// hasInterstitial/showInterstitial. Without the ad network nothing is ever cached, so nothing shows.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public final class Chartboost {
    private Chartboost() {
    }

    /** onStart */
    public static void b(Activity activity) {
        Log.i("Chartboost", "onStart");
    }

    /** cacheInterstitial */
    public static void c(String location) {
        Log.i("Chartboost", "cache " + location);
    }

    /** onResume */
    public static void d(Activity activity) {
        Log.i("Chartboost", "onResume");
    }

    /** onPause */
    public static void e(Activity activity) {
        Log.i("Chartboost", "onPause");
    }

    public static boolean hasInterstitial(String location) {
        return false;
    }

    public static void showInterstitial(String location) {
        Log.i("Chartboost", "show " + location);
    }
}
