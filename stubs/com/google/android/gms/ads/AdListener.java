// Stand-in for Google Mobile Ads (not served by Maven Central): the ad events the app listens to.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
