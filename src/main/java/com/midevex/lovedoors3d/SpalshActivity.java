/*
 * Splash screen that, when online, loads an interstitial ad, shows it once it is ready and opens
 * MainActivity when it is closed, or gives up after about seven seconds of polling. Offline, it
 * opens MainActivity after two seconds. A Timer polls every 500 ms on its own thread and posts
 * each check to the main-thread Handler, and onDestroy cancels both. onCreate also stores the
 * screen size and this activity as the static context that dpToPx needs.
 */
package com.midevex.lovedoors3d;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class SpalshActivity extends Activity {
    public static InterstitialAd interstitialAd;
    ConnectionDetector connectionDetector;
    public static int screenWidth;
    public static int screenHeight;
    static Context context;
   Timer timer;
    TimerTask timerTask;
    final Handler handler = new Handler();
    int elapsedTicks=0;
    boolean isConnected;

    private void loadInterstitialAd() {
        try {
            AdRequest ar = new AdRequest.Builder().build();
            interstitialAd.loadAd(ar);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openMainActivity() {

        // finish() removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        Intent in = new Intent(this,MainActivity.class);
        startActivity(in);
        finish();
    }

    /**
     * Needs context set by onCreate first. Scales by horizontal physical dpi over 160, e.g. at an
     * xdpi of 320, 10 dp gives 20 px.
     */
    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_spalsh);
            context =this;
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
            connectionDetector = new ConnectionDetector(this);
           isConnected = connectionDetector.isConnectingToInternet();
            if(isConnected)
            {
             interstitialAd = new InterstitialAd(this);

             interstitialAd.setAdUnitId(getResources().getString(R.string.Interstitial_Ad_id_entry));
                loadInterstitialAd();
                startTimer();
                // Set after loadAd and startTimer, but timer checks run on the main thread only
                // after onCreate returns, so the listener is in place before show() is called. On
                // close it clears the ad, sets AdFlags.adClosed and opens MainActivity.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        Log.e(" Ad loading ","  ========   Splashscreen  ===========   ");
                        interstitialAd=null;
                        AdFlags.adClosed=true;
                        openMainActivity();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }
                });
            }
            else {
                // Offline, no ad or timer is created, and MainActivity opens after 2000 ms through
                // the same Handler that onDestroy clears.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openMainActivity();
                        //This method will be executed once the timer is over
                    }
                }, 2000);
            }

        }catch (Exception e){

        }
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops polling if the splash is left early, and removing all Handler
        // messages drops any pending open of MainActivity.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    public void startTimer() {
        //set a new Timer
        timer = new Timer();
        //initialize the TimerTask's job
        initializeTimerTask();
        //check every 500ms whether the ad has loaded
        timer.schedule(timerTask, 0, 500);
    }



    public void initializeTimerTask() {

        timerTask = new TimerTask() {
            public void run() {

                // Counted on the Timer thread and read by the posted check on the main thread.
                elapsedTicks++;

                handler.post(new Runnable() {
                    public void run() {
                        // Once the ad is ready it is shown and polling stops; MainActivity then
                        // opens from onAdClosed, not from here.
                        if(interstitialAd.isLoaded()) {
                            interstitialAd.show();

                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                                timerTask.cancel();
                            }
                        }
                        else {
                            // The first tick fires at 0 ms and then every 500 ms, so the 15th
                            // tick, at about 7000 ms, is the first past 14; it gives up and opens
                            // MainActivity without an ad.
                            if(elapsedTicks>14)
                            {
                                Log.e("splash","hello world else if"+elapsedTicks);


                                if (timer != null) {
                                    timer.cancel();
                                    timer = null;
                                    timerTask.cancel();
                                }
                                openMainActivity();


                            }
                            else{

                                Log.e("splash","hello world else else"+elapsedTicks);


                            }

                            }

                    }
                });
            }
        };
    }
}
