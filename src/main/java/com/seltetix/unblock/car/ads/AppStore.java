package com.seltetix.unblock.car.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * "More apps": the publisher's list of apps in the store.
 */
public class AppStore {

    public static void openAppStore(Activity activity) {
        open(activity, "market://search?q=pub:Seltetix", "https://play.google.com/store/search?q=pub:Seltetix");
    }

    /**
     * Opens the store app, or the store's web page where no store app is installed.
     */
    static void open(Activity activity, String storeUri, String webUrl) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUri)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
        }
    }
}
