package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads SDK's interstitial (stubs/): loadAd loads at once, with nothing to load;
 * show has nothing to show, so the listener hears onAdClosed at once.
 */
public class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
