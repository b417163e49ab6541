package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's AdListener (stubs/): the callbacks the stand-in ads call.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
