// Stand-in for the ads SDK's InterstitialAd, which is not served: loadAd marks it loaded, show
// prints one line naming its ad unit and unloads it.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad that is shown once per load.
 */
public class InterstitialAd {

    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        System.out.println("interstitial shown: " + adUnitId);
        loaded = false;
    }
}
