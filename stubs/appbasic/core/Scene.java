package appbasic.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the 3D engine's scene (stubs/): its camera and the objects added to it, in order.
 */
public class Scene {
    private final Camera camera = new Camera();
    private final List<Object3d> children = new ArrayList<Object3d>();

    public Camera camera() {
        return camera;
    }

    public void addChild(Object3d child) {
        children.add(child);
    }

    public List<Object3d> children() {
        return children;
    }
}
