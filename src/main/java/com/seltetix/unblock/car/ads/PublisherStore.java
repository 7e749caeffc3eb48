package com.seltetix.unblock.car.ads;

import android.app.Activity;

/**
 * "Rate": this app's own page in the store.
 */
public class PublisherStore {

    public static void openPublisherStore(Activity activity) {
        String id = activity.getPackageName();
        AppStore.open(activity, "market://details?id=" + id, "https://play.google.com/store/apps/details?id=" + id);
    }
}
