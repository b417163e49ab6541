/*
 * Runs both feed parsers over the local feed-rules.xml resource, passed as a URL string, and
 * checks the static lists in AppDataStore that they write.
 */
package com.midevex.lovedoors3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppListParserTest {

    /**
     * A file URL for the resource; swapping its file name gives a URL whose read fails.
     */
    private final String rules = getClass().getResource("/feed-rules.xml").toString();

    @Test
    public void feedTagsMatchInAnyCaseTheLastRootWinsAndReadingStopsAtItsEnd() {
        new AppListParser().parseXmlData(rules);
        assertEquals(1, AppDataStore.parsedApps.size());
        AppEntry app = AppDataStore.parsedApps.get(0);
        assertEquals("Kept", app.getAppName());
        assertEquals("http://vendor.example/icons/blue.png", app.getImgUrl());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.kept", app.getAppUrl());
    }

    @Test
    public void newAppsFillTheFeaturedListAndLeaveTheParsedOne() {
        // Captured before parsing so that assertSame can show NewAppsXmlParser never replaces
        // parsedApps.
        List<AppEntry> parsed = AppDataStore.parsedApps;
        new NewAppsXmlParser().parseXmlData(rules);
        assertSame(parsed, AppDataStore.parsedApps);
        assertEquals(1, AppDataStore.featuredApps.size());
        assertEquals("Kept", AppDataStore.featuredApps.get(0).getAppName());
    }

    @Test
    public void anUnreachableFeedLeavesTheListAsItWas() {
        new AppListParser().parseXmlData(rules);
        List<AppEntry> before = AppDataStore.parsedApps;
        // The failing read must leave the same list object with its one entry, not a fresh or
        // emptied list.
        new AppListParser().parseXmlData(rules.replace("feed-rules.xml", "missing.xml"));
        assertSame(before, AppDataStore.parsedApps);
        assertEquals(1, before.size());
    }
}
