/*
 * Walks the app's real start path. The manifest's launch intent opens the first activity, and
 * whatever intent that activity starts next is opened the same way. The main screen is then given
 * time to fill before its texts are printed and its window is drawn to a PNG. run advances real
 * time and looper time together, so background loads and the callbacks they post both make
 * progress.
 */
package com.midevex.lovedoors3d;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import vendor.VendorServer;

/**
 * Starts the app under Robolectric as Android would (README): the launcher's activity from the
 * manifest, its clock run until it starts the next one, that one opened from the intent; prints
 * what the main screen shows and saves it as target/main-screen.png. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        VendorServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's launcher entry, not a class named here, decides which activity opens
        // first.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = open(intent);
        Intent next;
        // There is no timeout: the loop ends only when the first activity starts another.
        while ((next = shadowOf(activity).getNextStartedActivity()) == null) {
            run(50);
        }
        Activity main = open(next);
        View strip = main.findViewById(R.id.moreAppLayout);
        // At most 100 steps of 50 ms, about five seconds; the run goes on whether or not the
        // featured strip appeared.
        for (int i = 0; i < 100 && strip.getVisibility() != View.VISIBLE; i++) {
            run(50);
        }
        run(2000);

        System.out.println("Screen: " + main.getClass().getSimpleName());
        System.out.println("Title: " + ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        // The button is a layout whose first child is its label.
        System.out.println("Button: " + ((TextView) ((ViewGroup) main.findViewById(R.id.setwallpaper)).getChildAt(0)).getText());
        RecyclerView apps = main.findViewById(R.id.app_recyclerview);
        for (int i = 0; i < apps.getChildCount(); i++) {
            System.out.println("Featured app: " + ((TextView) apps.getChildAt(i).findViewById(R.id.textView)).getText());
        }
        View root = main.getWindow().getDecorView();
        // Sized from the decor view, which setup has already laid out.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        root.draw(canvas);
        run(1000);
        // the icons fade in over their placeholders from their first draw on
        root.draw(canvas);
        File file = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved: " + file);
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component, and the intent is handed to the activity so
        // that it sees what started it.
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the app's threads work for a while, then runs what they posted. */
    private static void run(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
