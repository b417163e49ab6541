package appbasic.primitives;

import appbasic.core.Object3d;

/**
 * Stand-in for the 3D engine's rectangle (stubs/): a flat width x height square about its centre.
 */
public class Rectangle extends Object3d {
    public Rectangle(float width, float height) {
        super(new float[]{-width / 2, -height / 2, 0, width / 2, -height / 2, 0,
                width / 2, height / 2, 0, -width / 2, height / 2, 0});
    }
}
