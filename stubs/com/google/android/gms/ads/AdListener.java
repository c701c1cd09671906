/*
 * Stand-in for the ad service's SDK (not served here): the callbacks an ad's owner may override.
 * The stand-in never has an ad, so it never calls them.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
