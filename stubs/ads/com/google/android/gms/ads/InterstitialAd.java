/*
 * Stand-in for the ad service's full-screen ad (Google Mobile Ads, pre-v20 API): ad services are
 * not rebuilt here. It fetches and charges nothing: an ad counts as loaded once loadAd ran, and
 * showing it uses it up, as a real one is.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        // Loaded at once; the library's load is asynchronous.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}
