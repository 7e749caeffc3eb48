// Stand-in for the Flurry analytics SDK's FlurryAgent (an AAR, not served on Maven Central): records nothing.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
    private FlurryAgent() {
    }

    public static void init(Context context, String apiKey) {
        Log.i("FlurryAgent", "init " + apiKey);
    }

    public static void onStartSession(Context context) {
        Log.i("FlurryAgent", "session start");
    }

    public static void onEndSession(Context context) {
        Log.i("FlurryAgent", "session end");
    }
}
