package appbasic.core;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the 3D engine's texture manager (stubs/): where the engine would upload a bitmap
 * to the GPU, it keeps a copy under its id, as the caller recycles the bitmap at once.
 */
public class TextureManager {
    private final Map<String, Bitmap> textures = new HashMap<String, Bitmap>();

    public void addTextureId(Bitmap bitmap, String id) {
        textures.put(id, bitmap.copy(Bitmap.Config.ARGB_8888, false));
    }

    public Bitmap getTexture(String id) {
        return textures.get(id);
    }
}
