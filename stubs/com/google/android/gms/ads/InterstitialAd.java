/*
 * Stand-in for Google Mobile Ads' InterstitialAd (an ad service, not had here). It never has an ad to
 * show: every loadAd reports onAdFailedToLoad with a "no fill" error on the main thread, isLoaded() is
 * false and show() does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    /** The service's code for "no ad to give". */
    private static final int ERROR_CODE_NO_FILL = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        final String message = "No fill for ad unit " + adUnitId;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NO_FILL, message));
                }
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    /** There is never a loaded ad, so nothing is shown. */
    public void show() {
    }
}
