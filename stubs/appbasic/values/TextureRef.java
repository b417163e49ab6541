package appbasic.values;

/**
 * Stand-in for the 3D engine's reference to an uploaded texture (stubs/): its id.
 */
public class TextureRef {
    public final String id;

    public TextureRef(String id) {
        this.id = id;
    }
}
