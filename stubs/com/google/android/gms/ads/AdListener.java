/*
 * Stand-in for Google Mobile Ads' AdListener (an ad service, not had here): hooks an ad calls, empty by
 * default. With the stand-in InterstitialAd only onAdFailedToLoad is ever called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
