/*
 * Drives the main screen the way the app reaches it, through the splash, and checks what a user
 * sees and which intents leave the screen: the toolbar and ad banner, the featured strip built
 * from the app feed, the exit dialog on back, the menu, and the storage permission prompt.
 * Screens.openMain sets the network state before any activity starts, so each test picks the
 * online or offline path up front. Screens.waitUntil lets work on other threads finish while the
 * main looper runs whatever that work posts.
 */
package com.midevex.lovedoors3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import vendor.VendorServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startVendorServer() throws Exception {
        // Started once for the whole class, before any test opens a screen.
        VendorServer.start();
    }

    @Test
    public void mainScreenShowsTitleAndBannerAndOpensTheWallpaperChooser() {
        ActivityController<MainActivity> controller = Screens.openMain(true);
        MainActivity main = controller.get();
        assertEquals("Love Doors 3D", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        assertEquals(View.VISIBLE, main.findViewById(R.id.banner_lay).getVisibility());
        ViewGroup banner = main.findViewById(R.id.banner);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // A pause and resume must not add a second ad view to the banner.
        controller.pause().resume();
        assertEquals(1, banner.getChildCount());

        // The wallpaper button starts the system's live wallpaper chooser rather than one of the
        // app's own activities.
        main.findViewById(R.id.setwallpaper).performClick();
        assertEquals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER",
                shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void featuredStripShowsTheAppsNotInstalledAndOpensTheTappedOne() {
        // Registering this package, with an icon the package manager can resolve, makes it count
        // as installed, so its feed entry must be left out of the strip.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.greenhills";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        installed.applicationInfo.icon = R.drawable.ic_launcher;
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(packageManager).installPackage(installed);
        shadowOf(packageManager).addDrawableResolution(installed.packageName, R.drawable.ic_launcher,
                new ColorDrawable(Color.RED));

        MainActivity main = Screens.openMain(true).get();
        // The strip's layout is made visible asynchronously, so the test waits for it before
        // counting items.
        Screens.waitUntil(() -> main.findViewById(R.id.moreAppLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.textShowMoreApps).getVisibility());
        RecyclerView strip = main.findViewById(R.id.app_recyclerview);
        // Green Hills, which sits between these two in the feed order the exit dialog shows, is
        // the installed package and is skipped.
        assertEquals(2, strip.getChildCount());
        assertEquals("Rose Garden", ((TextView) strip.getChildAt(0).findViewById(R.id.textView)).getText());
        assertEquals("Blue Lake", ((TextView) strip.getChildAt(1).findViewById(R.id.textView)).getText());
        ImageView icon = strip.getChildAt(1).findViewById(R.id.imageView);
        // The icon becomes a TransitionDrawable once the loaded image fades in over its
        // placeholder; waiting here puts the tap after the load has finished.
        Screens.waitUntil(() -> icon.getDrawable() instanceof TransitionDrawable);

        View item = strip.getChildAt(1);
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        // The tap is sent as a down and up pair at the item's centre through the RecyclerView's
        // own touch dispatch, not as performClick on the child view.
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.bluelake", intent.getDataString());
    }

    @Test
    public void backOpensTheExitDialogWithFourFeedApps() {
        MainActivity main = Screens.openMain(true).get();
        // Back is pressed only once MainActivity.featuredApps holds at least four entries, so that
        // the dialog can fill all four slots.
        Screens.waitUntil(() -> MainActivity.featuredApps.size() >= 4);

        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        int[] texts = {R.id.firstText, R.id.secondText, R.id.thirdText, R.id.fourthText};
        String[] names = {"Sunset Beach", "Rose Garden", "Green Hills", "Blue Lake"};
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], ((TextView) dialog.findViewById(texts[i])).getText());
        }
        ImageView fourth = dialog.findViewById(R.id.fourthImage);
        Screens.waitUntil(() -> fourth.getDrawable() instanceof TransitionDrawable);
        fourth.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.bluelake",
                shadowOf(main).getNextStartedActivity().getDataString());

        // Cancel only dismisses the dialog; the activity keeps running.
        dialog.findViewById(R.id.cancelImage).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // Each back press builds a new dialog rather than showing the dismissed one again.
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);
        again.findViewById(R.id.exitImage).performClick();
        assertFalse(again.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void menuOpensStorePagesAndPrivacyOnline() {
        MainActivity main = Screens.openMain(true).get();
        // getNextStartedActivity consumes the intent it returns, so each check sees only the
        // intent from the latest click.
        shadowOf(main).clickMenuItem(R.id.moreapps);
        assertEquals("market://search?q=pub:Sample+Studio", shadowOf(main).getNextStartedActivity().getDataString());
        shadowOf(main).clickMenuItem(R.id.like);
        assertEquals("market://details?id=com.midevex.lovedoors3d", shadowOf(main).getNextStartedActivity().getDataString());
        shadowOf(main).clickMenuItem(R.id.privacy);
        assertEquals(PrivacyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineMenuShowsNoInternetAndBackCloses() {
        MainActivity main = Screens.openMain(false).get();
        // Offline, the banner layout is hidden, not just left empty.
        assertEquals(View.GONE, main.findViewById(R.id.banner_lay).getVisibility());
        // Every menu item shows the same no-internet alert and starts nothing. The like item's
        // alert is closed with its negative button; the other two are closed with their positive
        // button.
        for (int item : new int[]{R.id.moreapps, R.id.like, R.id.privacy}) {
            shadowOf(main).clickMenuItem(item);
            android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Sorry No Internet Connection please try again later",
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.getButton(item == R.id.like ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE).performClick();
            // The button's dismissal goes through the main looper's queue, so the looper is run
            // before isShowing is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }
        assertNull(shadowOf(main).getNextStartedActivity());

        // Offline, a single back press finishes the activity, with no exit dialog to confirm.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void refusedStoragePermissionAsksAgainUntilGranted() {
        // openMain clears the permission request's intent, but the last requested permission stays
        // on record for this check.
        ActivityController<MainActivity> controller = Screens.openMain(false);
        MainActivity main = controller.get();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        // A denial makes the activity show its own rationale dialog. That dialog's positive button
        // sends the user to this app's details page in system settings.
        main.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("App requires Storage permissions to work perfectly..!", shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:com.midevex.lovedoors3d"), settings.getData());

        // Each resume while the permission is still missing shows a fresh dialog.
        controller.pause().resume();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());
        // The negative button finishes the activity.
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());

        // Once the permission is granted, a resume shows no new dialog, so the latest dialog is
        // still the earlier one.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller.pause().resume();
        assertEquals(again, ShadowDialog.getLatestDialog());
    }
}
