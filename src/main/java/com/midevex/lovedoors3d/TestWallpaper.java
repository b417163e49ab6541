package com.midevex.lovedoors3d;

/**
 * Each engine gets a fresh scene; only its renderer is passed on.
 */
public class TestWallpaper extends appbasic.wallpaper.WallpaperTemplate {

    @Override
    public Engine onCreateEngine() {

        LoveDoorsScene scene = new LoveDoorsScene(this);
        return new SceneEngine(getBaseContext(), scene.renderer);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
