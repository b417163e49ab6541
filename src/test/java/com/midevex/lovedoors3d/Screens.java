package com.midevex.lovedoors3d;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Test helpers: the network state, and waiting for the app's own threads (the splash timer,
 * AsyncTasks, Glide) while the main looper runs what they post.
 */
class Screens {

    static void setOnline(boolean online) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!online) {
            shadowOf(connectivity).setActiveNetworkInfo(null);
        }
    }

    static void waitUntil(BooleanSupplier condition) {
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
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static Intent waitForStart(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        return next[0];
    }
}
