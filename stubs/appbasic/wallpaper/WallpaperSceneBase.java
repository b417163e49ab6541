package appbasic.wallpaper;

import android.content.Context;

import appbasic.core.Scene;

/**
 * Stand-in for the 3D engine's wallpaper scene (stubs/): a scene, and the renderer that builds it
 * with initScene and moves it with updateScene every frame.
 */
public abstract class WallpaperSceneBase {
    public final Scene scene = new Scene();
    public final Renderer renderer = new Renderer(this);

    public WallpaperSceneBase(Context context) {
    }

    public abstract void initScene();

    public abstract void updateScene();
}
