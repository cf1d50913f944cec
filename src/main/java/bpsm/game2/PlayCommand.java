package bpsm.game2;

/**
 * "Đánh": plays the current move of the table.
 */
final class PlayCommand implements Action {
    private Game owner;

    PlayCommand(Game owner) {
        this.owner = owner;
    }

    public final void perform() {
        this.owner.onLoad();
    }
}
