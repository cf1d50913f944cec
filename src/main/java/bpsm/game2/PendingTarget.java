package bpsm.game2;

/**
 * A point the local player is to be placed at when the next park is joined.
 */
public final class PendingTarget {
    public static boolean active;
    public static Point3i target;
}
