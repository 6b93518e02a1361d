/*
 * Stand-in for the ads SDK's interstitial: with no ad server here nothing ever loads, so isLoaded()
 * stays false and show() is never reached by the app.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

public class PublisherInterstitialAd {
    public PublisherInterstitialAd(Context context) {
    }

    /**
     * The ID is dropped; the SDK keeps it.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(PublisherAdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
