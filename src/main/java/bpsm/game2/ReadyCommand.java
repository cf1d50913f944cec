package bpsm.game2;

/**
 * "Sẵn sàng": toggles the ready flag.
 */
final class ReadyCommand implements Action {
    private Game owner;

    ReadyCommand(Game owner) {
        this.owner = owner;
    }

    public final void perform() {
        this.owner.markReady();
    }
}
