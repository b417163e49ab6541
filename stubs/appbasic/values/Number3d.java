package appbasic.values;

/**
 * Stand-in for the 3D engine's x, y, z triple (stubs/).
 */
public class Number3d {
    public float x;
    public float y;
    public float z;

    public Number3d(float x, float y, float z) {
        setAll(x, y, z);
    }

    public void setAll(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
