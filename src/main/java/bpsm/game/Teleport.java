package bpsm.game;

/**
 * A pending jump to a spot of the park: when active, joining the park walks the player to position.
 */
final class Teleport {
    static boolean active;
    static Point position;
}
