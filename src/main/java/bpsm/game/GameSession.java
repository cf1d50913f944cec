package bpsm.game;

/**
 * The table session: the table whose packets are being handled.
 */
final class GameSession {
    static Game currentTable;

    /**
     * Forgets the table of the last session when the game lobby is entered.
     */
    static void clean() {
        currentTable = null;
    }
}
