/*
 * Builds a standard-size banner ad view, anchors it bottom-centre in the given RelativeLayout and
 * starts loading an ad into it; each call adds one more view.
 */
package com.seltetix.unblock.car.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.seltetix.unblock.car.R;

/**
 * The AdMob banner shown at the bottom of the banner layout.
 */
public class AdBanner {

    public static void showBanner(Activity activity, RelativeLayout layout) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        // The ad unit id is read from the string resource banner_ad_id.
        adView.setAdUnitId(activity.getString(R.string.banner_ad_id));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.addView(adView, params);
        // The load is requested once the view is in the layout with its rules, using a default
        // request with no extras.
        adView.loadAd(new AdRequest.Builder().build());
    }
}
