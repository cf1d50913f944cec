package bpsm.game;

final class PlayAction implements Action {
    private Game owner;

    PlayAction(Game owner) {
        this.owner = owner;
    }

    public final void execute() {
        owner.onReset();
    }
}
