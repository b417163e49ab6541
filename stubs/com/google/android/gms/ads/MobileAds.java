package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads SDK's MobileAds (stubs/): there is no ad network here, so initialize only
 * keeps the application id it was given.
 */
public class MobileAds {
    public static String applicationId;

    /**
     * Only keeps the id here; the real call starts the ads SDK.
     */
    public static void initialize(Context context, String applicationId) {
        MobileAds.applicationId = applicationId;
    }
}
