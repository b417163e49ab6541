/*
 * Live wallpaper service whose engine renders LoveDoorsScene and turns horizontal finger movement
 * into that scene's static touch flags.
 */
package com.midevex.lovedoors3d;

import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * Each engine gets a fresh scene; only its renderer is passed on. The engine takes the touches
 * and tells the scene of a swipe through its flags.
 */
public class TestWallpaper extends appbasic.wallpaper.WallpaperTemplate {

    @Override
    public Engine onCreateEngine() {

        LoveDoorsScene scene = new LoveDoorsScene(this);
        return new SceneEngine(getBaseContext(), scene.renderer) {
            // X of the previous touch event, updated after every event, so the first move compares
            // against the down position.
            float lastX;

            @Override
            public void onCreate(SurfaceHolder surfaceHolder) {
                super.onCreate(surfaceHolder);
                setTouchEventsEnabled(true);
            }

            @Override
            public void onTouchEvent(MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        LoveDoorsScene.isTouchActive = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Direction comes from the last step only: moving from x 200 to 190 sets
                        // swipeLeft, and an unchanged x clears both flags for that step.
                        LoveDoorsScene.swipeLeft = event.getX() < lastX;
                        LoveDoorsScene.swipeRight = event.getX() > lastX;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Release or cancel clears all three flags, so the scene goes back to its
                        // own spin.
                        LoveDoorsScene.isTouchActive = false;
                        LoveDoorsScene.swipeLeft = false;
                        LoveDoorsScene.swipeRight = false;
                        break;
                }
                lastX = event.getX();
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
