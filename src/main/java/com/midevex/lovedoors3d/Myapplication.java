/*
 * Process-wide setup: forces AsyncTask to load, initializes Mobile Ads with the app id resource,
 * then starts Crashlytics through Fabric.
 */
package com.midevex.lovedoors3d;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.MobileAds;

import io.fabric.sdk.android.Fabric;

public class Myapplication extends Application {



    @Override
    public void onCreate() {
        try {
          // Loads and initializes AsyncTask here; any failure is ignored.
          Class.forName("android.os.AsyncTask");
        } catch(Throwable ignore) {
            // ignored
        }
        MobileAds.initialize(getApplicationContext(), getString(R.string.app_id));


        super.onCreate();
        Fabric.with(this, new Crashlytics());
    }

}
