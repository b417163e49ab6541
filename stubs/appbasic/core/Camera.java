package appbasic.core;

import appbasic.values.Number3d;

/**
 * Stand-in for the 3D engine's camera (stubs/): where it stands.
 */
public class Camera {
    public final Number3d position = new Number3d(0, 0, 0);
}
