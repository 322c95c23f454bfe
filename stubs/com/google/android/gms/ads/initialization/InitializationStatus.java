/*
 * Stand-in for Google Mobile Ads' InitializationStatus (an ad service, not had here). The stand-in
 * starts no ad networks, so there is nothing to report in it; the app reads nothing from it.
 */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
