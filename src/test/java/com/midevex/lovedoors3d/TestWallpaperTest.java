/*
 * Runs the live wallpaper's scene under Robolectric and checks its rotation per frame, its swipe
 * handling, and the textures and door pictures it builds from preferences. Tests write the app's
 * preference file before the scene starts. Frames are advanced by idling the main looper in 16 ms
 * steps, and angles are read straight from the scene's objects.
 */
package com.midevex.lovedoors3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import appbasic.GlobalState;
import appbasic.core.Object3d;
import appbasic.wallpaper.WallpaperTemplate;

@RunWith(RobolectricTestRunner.class)
public class TestWallpaperTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * This is the same file name the wallpaper reads and writes, so values put here reach the
     * scene, and the rate a swipe stores can be read back.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("com.midevex.lovedoors3d", Context.MODE_PRIVATE);
    private WallpaperService.Engine engine;

    /** Starts the wallpaper as the host does: service, engine, surface, visible (one frame). */
    private LoveDoorsScene startWallpaper() {
        engine = Robolectric.setupService(TestWallpaper.class).onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        // The engine is the template's SceneEngine, whose renderer holds the scene being drawn.
        return (LoveDoorsScene) ((WallpaperTemplate.SceneEngine) engine).renderer.sceneBase;
    }

    private static void frames(int count) {
        for (int i = 0; i < count; i++) {
            // 1000 / 60 is 16 ms in integer division, and in these tests each such step runs one
            // frame.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000 / 60));
        }
    }

    private void touch(int action, float x) {
        engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 500, 0));
    }

    private static float letters(LoveDoorsScene scene) {
        // The scene's second child. The tests track its y rotation as the spin, and that angle is
        // never wrapped into one turn.
        return scene.scene.children().get(1).rotation().y;
    }

    @Test
    public void framesSpinAtTheStoredRateAndShowThePanelFacingTheCamera() {
        prefs.edit().putFloat("left", 30f).commit();
        LoveDoorsScene scene = startWallpaper();
        // With left at 30, each frame turns by 30 degrees, so the first frame leaves both the
        // letters and the left panel at 30.
        assertEquals(30f, letters(scene), 1e-3);
        assertTrue(scene.leftPanel.isVisible());
        assertFalse(scene.rightPanel.isVisible());

        frames(2);
        // Two more frames: 30 + 2 × 30 = 90, the angle at which the right panel takes over.
        assertEquals(90f, scene.leftPanel.rotation().y, 1e-3);
        assertFalse(scene.leftPanel.isVisible());
        assertTrue(scene.rightPanel.isVisible());

        frames(6);
        // Six more frames: 90 + 180 = 270, still the right panel; one more frame reaches 300 and
        // the left panel shows again.
        assertEquals(270f, scene.leftPanel.rotation().y, 1e-3);
        assertTrue(scene.rightPanel.isVisible());
        frames(1);
        assertTrue(scene.leftPanel.isVisible());
        assertFalse(scene.rightPanel.isVisible());

        frames(3);
        // Three more frames: the letters reach 30 + 12 × 30 = 390, while the panel's angle wraps
        // from 390 to 30.
        assertEquals(390f, letters(scene), 1e-3);
        assertEquals(30f, scene.leftPanel.rotation().y, 1e-3);

        // While hidden, the wallpaper runs no frames, so the angle holds.
        engine.onVisibilityChanged(false);
        frames(5);
        assertEquals(390f, letters(scene), 1e-3);
    }

    @Test
    public void swipesTurnThePanelsStoreTheDirectionAndAddAFullTurn() {
        // With cleared preferences, the letters must not turn while a finger is held down without
        // moving.
        prefs.edit().clear().commit();
        LoveDoorsScene scene = startWallpaper();
        float start = letters(scene);

        touch(MotionEvent.ACTION_DOWN, 100);
        frames(2);
        assertEquals(start, letters(scene), 1e-3);
        touch(MotionEvent.ACTION_MOVE, 200);
        frames(5);
        // A rightward move of 100 px turns the letters 2.7 degrees a frame while held (13.5
        // degrees over five frames) and stores +0.3 as the new rate.
        assertEquals(start + 5 * 2.7f, letters(scene), 1e-3);
        assertEquals(0.3f, prefs.getFloat("left", 0), 1e-6);

        float swipeEnd = letters(scene);
        touch(MotionEvent.ACTION_UP, 200);
        // After release, the letters gain 3.7 degrees a frame for 98 frames, 362.6 degrees in all,
        // and then only 0.3 degrees over the next two frames.
        frames(98);
        assertEquals(swipeEnd + 98 * 3.7f, letters(scene), 1e-2);
        frames(2);
        assertEquals(swipeEnd + 98 * 3.7f + 0.3f, letters(scene), 1e-2);

        touch(MotionEvent.ACTION_DOWN, 200);
        // A leftward move stores -0.3 and mirrors every step in the negative direction.
        touch(MotionEvent.ACTION_MOVE, 100);
        frames(1);
        assertEquals(-0.3f, prefs.getFloat("left", 0), 1e-6);
        swipeEnd = letters(scene);
        touch(MotionEvent.ACTION_UP, 100);
        frames(98);
        assertEquals(swipeEnd - 98 * 3.7f, letters(scene), 1e-2);
        frames(2);
        assertEquals(swipeEnd - 98 * 3.7f - 0.3f, letters(scene), 1e-2);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void typeChoosesTheTexturesAndPathsTheDoorPictures() throws Exception {
        // A solid green picture saved as PNG, so pixels read back from the door texture can be
        // compared exactly.
        File picture = folder.newFile("door.png");
        Bitmap green = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Each row pairs a type value with the pixels expected at the centre of textures b3 and
        // g3.
        int[][] choices = {{0, 0xFFF44336, 0xFFFFCDD2}, {2, 0xFFFFEB3B, 0xFFBBDEFB},
                {4, 0xFF2196F3, 0xFFBBDEFB}, {9, 0xFF9C27B0, 0xFFFFF9C4}};
        for (int[] choice : choices) {
            prefs.edit().putInt("type", choice[0]).putString("path1", picture.getPath()).commit();
            new LoveDoorsScene(RuntimeEnvironment.getApplication()).initScene();
            assertEquals(choice[1], texture("b3", 256, 256));
            assertEquals(choice[2], texture("g3", 256, 256));
        }
        // path1 exists, so meee is built from the picture; path2 is unset, so meee2 gets the
        // fallback colour.
        assertEquals(Color.GREEN, texture("meee", 80, 64));
        assertEquals(0xFF795548, texture("meee2", 80, 64));

        String missing = new File(folder.getRoot(), "deleted.png").getPath();
        // With type cleared, b3 gets the same colour as type 2. Pictures that cannot be read give
        // the fallback colour in both slots.
        prefs.edit().clear().putString("path1", missing).putString("path2", missing).commit();
        new LoveDoorsScene(RuntimeEnvironment.getApplication()).initScene();
        assertEquals(0xFFFFEB3B, texture("b3", 256, 256));
        assertEquals(0xFF795548, texture("meee", 80, 64));
        assertEquals(0xFF795548, texture("meee2", 80, 64));
    }

    private static int texture(String id, int x, int y) {
        return GlobalState.textureManager().getTexture(id).getPixel(x, y);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void processImageKeepsTwoTiltedHalfOvalsOfThePicture() {
        // Left half red and right half blue, so the output shows which source pixels survive and
        // whether they stay on their own side.
        Bitmap picture = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 640; y++) {
                picture.setPixel(x, y, Color.RED);
            }
        }
        Bitmap cut = new LoveDoorsScene(RuntimeEnvironment.getApplication()).processImage(picture);
        assertEquals(480, cut.getWidth());
        assertEquals(640, cut.getHeight());
        // The centre and the upper middle keep their colours, while the lower corners and the
        // far-left edge are cleared to transparent.
        assertEquals(Color.BLUE, cut.getPixel(300, 320));
        assertEquals(Color.RED, cut.getPixel(180, 320));
        assertEquals(Color.BLUE, cut.getPixel(400, 100));
        assertEquals(Color.RED, cut.getPixel(80, 100));
        assertEquals(Color.TRANSPARENT, cut.getPixel(400, 540));
        assertEquals(Color.TRANSPARENT, cut.getPixel(80, 540));
        assertEquals(Color.TRANSPARENT, cut.getPixel(30, 320));
    }
}
