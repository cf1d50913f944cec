package bpsm.game;

/**
 * The park screen under another name.
 */
final class Room {
    /** The joined park; the same value as ParkScreen.parkId. */
    static byte roomId;

    static ParkScreen getInstance() {
        return ParkScreen.getInstance();
    }

    static void sendMove(int x, int y, int dir) {
        ParkScreen.sendMove(x, y, dir);
    }

    static void sendAction(byte code) {
        ParkScreen.applyEmote(code);
    }

    static void sendInteraction(Actor actor) {
        ParkScreen.syncItem(actor);
    }
}
