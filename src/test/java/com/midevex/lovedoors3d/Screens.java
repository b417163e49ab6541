/*
 * Every activity test goes through these helpers. setOnline fixes what the connectivity service
 * reports, and openMain walks from the splash to the main screen in that state. waitUntil and
 * waitForStart poll while other threads run in real time, idling the main looper between polls so
 * that the results those threads post are delivered.
 */
package com.midevex.lovedoors3d;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: the network state, the app's own way to the main screen, and waiting for the
 * app's threads (the splash timer, AsyncTasks, Glide) while the main looper runs what they post.
 */
class Screens {

    /** Robolectric's network is connected unless a test takes it away. */
    static void setOnline(boolean online) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the offline case changes anything, so passing true cannot bring a network back
        // within the same test.
        if (!online) {
            shadowOf(connectivity).setActiveNetworkInfo(null);
        }
    }

    /**
     * Starts the launcher's splash and opens the main screen from the intent it starts; the
     * storage permission request's own intent is dropped.
     */
    static ActivityController<MainActivity> openMain(boolean online) {
        setOnline(online);
        SpalshActivity splash = Robolectric.setupActivity(SpalshActivity.class);
        // Two seconds of looper time let the offline splash timer fire; online, waitForStart keeps
        // polling until the next activity has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class, waitForStart(splash)).setup();
        shadowOf(main.get()).clearNextStartedActivities();
        return main;
    }

    static void waitUntil(BooleanSupplier condition) {
        // The limit is fifteen seconds of wall-clock time. The condition is checked before each
        // sleep, so a condition that is already true returns at once.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Idling after each sleep runs whatever the worker threads posted in the meantime.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static Intent waitForStart(Activity activity) {
        // A one-slot array lets the lambda keep the intent, because getNextStartedActivity removes
        // the intent from the queue when it is read.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        return next[0];
    }
}
