package appbasic;

import appbasic.core.TextureManager;

/**
 * Stand-in for the 3D engine's shared state (stubs/): the one texture manager.
 */
public class GlobalState {
    private static final TextureManager textureManager = new TextureManager();

    public static TextureManager textureManager() {
        return textureManager;
    }
}
