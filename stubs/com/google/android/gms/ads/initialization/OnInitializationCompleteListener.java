/*
 * Stand-in for Google Mobile Ads' OnInitializationCompleteListener (an ad service, not had here):
 * told when MobileAds.initialize is done.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
