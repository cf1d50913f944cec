package bpsm.game2;

final class RefreshAction6 implements Action {
    private CardTable owner;

    public final void perform() {
        this.owner.computeSeatOrder();
    }

    RefreshAction6(CardTable owner) {
        this.owner = owner;
    }
}
