package appbasic.wallpaper;

/**
 * Stand-in for the 3D engine's renderer (stubs/): it draws nothing; it builds its scene once, on
 * the first surface, and updates it at each frame after that.
 */
public class Renderer {
    public final WallpaperSceneBase sceneBase;
    private boolean initialized;

    Renderer(WallpaperSceneBase sceneBase) {
        this.sceneBase = sceneBase;
    }

    public void onSurfaceCreated() {
        if (!initialized) {
            initialized = true;
            sceneBase.initScene();
        }
    }

    public void onDrawFrame() {
        if (initialized) {
            sceneBase.updateScene();
        }
    }
}
