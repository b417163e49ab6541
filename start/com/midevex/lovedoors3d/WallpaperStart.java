/*
 * Starts the wallpaper with the same four engine calls that TestWallpaperTest uses. It then lets
 * the main looper run frames and reads the scene's rotations and panel visibility directly from
 * its objects.
 */
package com.midevex.lovedoors3d;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import appbasic.wallpaper.WallpaperTemplate;

/**
 * Starts the live wallpaper under Robolectric as the wallpaper host would (README): the service,
 * its engine, the surface, visible, then about two seconds of frames; prints the preferences it
 * used and the scene's angles after the first frame and at the end. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperStart {

    @Test
    public void start() {
        WallpaperService.Engine engine = Robolectric.setupService(TestWallpaper.class).onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);
        // The template's SceneEngine exposes the renderer and the scene it draws.
        LoveDoorsScene scene = (LoveDoorsScene) ((WallpaperTemplate.SceneEngine) engine).renderer.sceneBase;

        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.midevex.lovedoors3d", Context.MODE_PRIVATE);
        // Printed with fallback values so that an empty preference file still prints. Type 2 is
        // the type whose textures a cleared file gives in TestWallpaperTest.
        System.out.println("Preferences: type=" + prefs.getInt("type", 2) + " path1='" + prefs.getString("path1", "")
                + "' path2='" + prefs.getString("path2", "") + "' left=" + prefs.getFloat("left", 0.3f));
        // The first frame, queued once the engine became visible, runs here.
        shadowOf(Looper.getMainLooper()).idle();
        print("After the first frame", scene);
        // Two seconds of looper time run frame after frame, so the letters' angle keeps growing
        // while the panels' angles wrap within one turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        print("After two seconds", scene);
    }

    private static void print(String when, LoveDoorsScene scene) {
        System.out.printf("%s: letters %.1f, left panel %.1f, right panel %.1f degrees; %s panel shows%n", when,
                scene.scene.children().get(1).rotation().y, scene.leftPanel.rotation().y,
                scene.rightPanel.rotation().y, scene.leftPanel.isVisible() ? "left" : "right");
    }
}
