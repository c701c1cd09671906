/*
 * Stand-in for the ad service's SDK (not served here): a request carries nothing, and no ad ever
 * comes back for it.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
