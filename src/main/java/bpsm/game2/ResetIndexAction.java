package bpsm.game2;

final class ResetIndexAction implements Action {
    public final void perform() {
        this.owner.selectedIndex = -1;
    }

    private CardTable owner;

    ResetIndexAction(CardTable owner) {
        this.owner = owner;
    }
}
