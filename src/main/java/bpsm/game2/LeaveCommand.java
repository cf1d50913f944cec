package bpsm.game2;

/**
 * "Rời bàn": leaves the table.
 */
final class LeaveCommand implements Action {
    private Game owner;

    LeaveCommand(Game owner) {
        this.owner = owner;
    }

    public final void perform() {
        this.owner.tryLeave();
    }
}
