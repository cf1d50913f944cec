package bpsm.game2;

/**
 * "Rời bàn": leaves the table on screen.
 */
final class LeaveCommand implements Action {
    LeaveCommand(Game owner) {
    }

    public final void perform() {
        Game.current.tryLeave();
    }
}
