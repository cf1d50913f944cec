package bpsm.game2;

/**
 * The table session: the table whose packets are being handled, and the packet handler that
 * passes them on to the table's own handler.
 */
public final class EffectManager {
    public static Game activeTable;
    public static PacketHandler dispatcher = PacketHandler.getInstance();

    /**
     * Forgets the table of the last session when the game lobby is entered.
     */
    public static void init() {
        activeTable = null;
    }
}
