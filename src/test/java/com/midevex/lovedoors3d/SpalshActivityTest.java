/*
 * Checks the launcher screen's ways on to the main screen. Offline, it waits exactly two seconds
 * of looper time. Online, it shows an interstitial ad, or polls for one and gives up, before it
 * starts MainActivity. Back stops both paths. Static fields on SpalshActivity and AdFlags hold the
 * ad state, so tests reset or set them before the activity starts.
 */
package com.midevex.lovedoors3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import io.fabric.sdk.android.Fabric;

@RunWith(RobolectricTestRunner.class)
public class SpalshActivityTest {

    @Test
    public void applicationStartsAdsAndCrashReporting() {
        // At start-up the application records the ads app id from its resources and registers
        // Crashlytics as the first Fabric kit.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_id), MobileAds.applicationId);
        assertTrue(Fabric.kits.get(0) instanceof Crashlytics);
    }

    @Test
    public void offlineOpensMainAfterTwoSeconds() {
        Screens.setOnline(false);
        // The clock is read before setup so that the time setup itself advances is counted. Idling
        // to 1999 ms after that point must start nothing, and the next millisecond must start
        // main.
        long start = SystemClock.uptimeMillis();
        SpalshActivity splash = Robolectric.setupActivity(SpalshActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 1999 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertMainStarted(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void onlineShowsTheInterstitialAndOpensMainWhenItCloses() {
        Screens.setOnline(true);
        AdFlags.adClosed = false;
        SpalshActivity splash = Robolectric.setupActivity(SpalshActivity.class);
        Intent next = Screens.waitForStart(splash);
        assertTrue(AdFlags.adClosed);
        // After the ad closes, the shared ad reference is cleared.
        assertNull(SpalshActivity.interstitialAd);
        assertMainStarted(next);
    }

    @Test
    public void onlineWithoutAnAdOpensMainAtTheFifteenthPoll() {
        Screens.setOnline(true);
        AdFlags.adClosed = false;
        ActivityController<SpalshActivity> controller = Robolectric.buildActivity(SpalshActivity.class).create();
        SpalshActivity splash = controller.get();
        // An ad object is placed between create and start and is never loaded. The splash keeps
        // polling it and gives up at the fifteenth tick, with no close recorded.
        SpalshActivity.interstitialAd = new InterstitialAd(splash);
        controller.start().resume().visible();
        Intent next = Screens.waitForStart(splash);
        assertTrue(splash.elapsedTicks >= 15);
        assertFalse(AdFlags.adClosed);
        assertMainStarted(next);
    }

    @Test
    public void backOnTheSplashStopsTheWait() throws Exception {
        ActivityController<SpalshActivity> online = Robolectric.buildActivity(SpalshActivity.class).create();
        SpalshActivity.interstitialAd = new InterstitialAd(online.get());
        online.start().resume().visible();
        online.get().onBackPressed();
        online.pause().stop().destroy();
        // The tick counter moves on real time, so the check sleeps rather than idling: no tick may
        // land in the second after destroy.
        Thread.sleep(100);
        int ticks = online.get().elapsedTicks;
        Thread.sleep(1000);
        assertEquals(ticks, online.get().elapsedTicks);

        Screens.setOnline(false);
        ActivityController<SpalshActivity> offline = Robolectric.buildActivity(SpalshActivity.class).setup();
        offline.get().onBackPressed();
        offline.pause().stop().destroy();
        // Three seconds of looper time would pass the two-second timer if back had not cancelled
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(offline.get()).getNextStartedActivity());
    }

    private static void assertMainStarted(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    }
}
