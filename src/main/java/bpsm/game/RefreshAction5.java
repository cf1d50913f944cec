package bpsm.game;

final class RefreshAction5 implements Action {
    private CardGame owner;

    RefreshAction5(CardGame owner) {
        this.owner = owner;
    }

    public final void execute() {
        this.owner.recomputeSeats();
    }
}
