// Stand-in for the Chartboost ad SDK (not served on Maven Central). Without the ad network nothing is ever
// cached, so nothing shows.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public final class Chartboost {
    private Chartboost() {
    }

    public static void onStart(Activity activity) {
        Log.i("Chartboost", "onStart");
    }

    public static void cacheInterstitial(String location) {
        Log.i("Chartboost", "cache " + location);
    }

    public static void onResume(Activity activity) {
        Log.i("Chartboost", "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i("Chartboost", "onPause");
    }

    public static boolean hasInterstitial(String location) {
        return false;
    }

    public static void showInterstitial(String location) {
        Log.i("Chartboost", "show " + location);
    }
}
