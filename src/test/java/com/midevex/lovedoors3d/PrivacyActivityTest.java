/*
 * Opens PrivacyActivity directly, with and without a network. Online, it titles its toolbar and
 * loads the policy page into its WebView; offline, it only warns with a toast and loads nothing.
 */
package com.midevex.lovedoors3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @Test
    public void onlineLoadsThePolicyAndTheUpArrowCloses() {
        PrivacyActivity privacy = Robolectric.setupActivity(PrivacyActivity.class);
        Toolbar toolbar = privacy.findViewById(R.id.toolbar_web);
        assertEquals("Privacy - Policy", toolbar.getTitle());
        assertEquals("http://vendor.example/appprivacy.html",
                shadowOf((WebView) privacy.findViewById(R.id.webvw_show)).getLastLoadedUrl());

        // The navigation button is found as the toolbar child that carries a content description.
        // If no child had one, up would stay null and the click would throw.
        View up = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i).getContentDescription() != null) {
                up = toolbar.getChildAt(i);
            }
        }
        up.performClick();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void offlineShowsAToastAndBackCloses() {
        // Taking the network away before setup makes the activity find no connection when it
        // starts.
        Screens.setOnline(false);
        PrivacyActivity privacy = Robolectric.setupActivity(PrivacyActivity.class);
        assertEquals("Please check your Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf((WebView) privacy.findViewById(R.id.webvw_show)).getLastLoadedUrl());

        privacy.onBackPressed();
        assertTrue(privacy.isFinishing());
    }
}
