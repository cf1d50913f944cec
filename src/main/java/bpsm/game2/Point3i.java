/*
 * Holds three public int coordinates. The two-argument and no-argument constructors leave z at its
 * default 0, and the no-argument one also sets x and y to 0 explicitly.
 */
package bpsm.game2;

/**
 * Small 2D/3D integer point container.
 */
public final class Point3i {
    public int x;
    public int y;
    public int z;

    public Point3i() {
        y = 0;
        x = 0;
    }

    public Point3i(int px, int py) {
        x = px;
        y = py;
    }

    public Point3i(int px, int py, int pz) {
        x = px;
        y = py;
        z = pz;
    }
}
