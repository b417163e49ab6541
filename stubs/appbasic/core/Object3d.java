package appbasic.core;

import appbasic.values.Number3d;

/**
 * Stand-in for the 3D engine's object (stubs/): it keeps its vertices, position, angles in
 * degrees, scale, textures and visibility; nothing is drawn.
 */
public class Object3d {
    public final float[] vertices;
    private final Number3d position = new Number3d(0, 0, 0);
    private final Number3d rotation = new Number3d(0, 0, 0);
    private final Number3d scale = new Number3d(1, 1, 1);
    private final TextureList textures = new TextureList();
    private boolean visible = true;
    private boolean doubleSided;

    public Object3d(float[] vertices) {
        this.vertices = vertices;
    }

    public Number3d position() {
        return position;
    }

    public Number3d rotation() {
        return rotation;
    }

    public Number3d scale() {
        return scale;
    }

    public TextureList textures() {
        return textures;
    }

    public boolean isVisible() {
        return visible;
    }

    public void isVisible(boolean visible) {
        this.visible = visible;
    }

    public void doubleSidedEnabled(boolean doubleSided) {
        this.doubleSided = doubleSided;
    }
}
