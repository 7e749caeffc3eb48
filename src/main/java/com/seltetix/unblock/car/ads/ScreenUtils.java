/*
 * Device helpers: one converts dp to pixels by the display density, the other reports whether the
 * active network is connected.
 */
package com.seltetix.unblock.car.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ScreenUtils {

    public static float dpToPx(int dp, Context context) {
        // Not rounded: for example, 10 dp at density 2.0 gives 20.0 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network the info is null, which counts as offline.
        return info != null && info.isConnected();
    }

    /**
     * Analytics sessions are reported in every build.
     */
    public static boolean isAnalyticsEnabled() {
        return true;
    }
}
