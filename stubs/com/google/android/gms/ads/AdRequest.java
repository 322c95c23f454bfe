/*
 * Stand-in for Google Mobile Ads' AdRequest (an ad service, not had here): a request with no targeting.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
