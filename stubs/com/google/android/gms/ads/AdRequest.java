package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's AdRequest (stubs/): an empty request, as no ad network is asked.
 */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
