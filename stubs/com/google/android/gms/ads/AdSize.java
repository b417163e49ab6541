package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's AdSize (stubs/): the banner size the app asks for.
 */
public class AdSize {
    /**
     * Carries no width or height, unlike the real BANNER, which is 320x50.
     */
    public static final AdSize BANNER = new AdSize();
}
