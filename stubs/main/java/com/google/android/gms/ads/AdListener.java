// Stand-in for AdMob's AdListener (Google Mobile Ads SDK, not served on Maven Central).
package com.google.android.gms.ads;

public class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
