package com.midevex.lovedoors3d;

/**
 * Static state shared across screens, living as long as the process.
 */
public class AdFlags {
   public static Boolean interstitialShown = false;

    public static Boolean adClosed=false;
    //updated to true when ad gets closed
}
