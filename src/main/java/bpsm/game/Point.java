/*
 * Mutable integer coordinate with an optional z; the empty and two-argument constructors leave z
 * at 0.
 */
package bpsm.game;

public final class Point {
    public int x;
    public int y;
    public int z;

    public Point() {
        this.x = 0;
        this.y = 0;
    }

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Point(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
