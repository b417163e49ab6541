package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ads SDK's interstitial (stubs/): loadAd loads at once, with nothing to load;
 * show has nothing to show, so the ad closes right away: as after a real show, the listener hears
 * onAdClosed on the main thread once show has returned.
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

    /**
     * Loads at once and calls onAdLoaded before returning, where the real SDK fetches the ad over
     * the network and calls back later.
     */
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
        final AdListener closed = listener;
        if (closed != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    closed.onAdClosed();
                }
            });
        }
    }
}
