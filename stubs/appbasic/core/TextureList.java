package appbasic.core;

import appbasic.values.TextureRef;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the 3D engine's list of an object's textures (stubs/): the ids it draws with.
 */
public class TextureList {
    private final List<String> ids = new ArrayList<String>();

    public void addReplace(TextureRef texture) {
        ids.remove(texture.id);
        ids.add(texture.id);
    }

    public void addById(String id) {
        ids.add(id);
    }
}
