package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ads SDK's banner view (stubs/): there is no ad network, so it takes its size,
 * unit id and request, and shows nothing.
 */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Does nothing here, where the real AdView requests a banner ad and shows it.
     */
    public void loadAd(AdRequest request) {
    }
}
