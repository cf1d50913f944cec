package bpsm.game2;

/**
 * "Hạ Phỏm": lays down the melds of the table given at construction.
 */
final class MeldListener implements Action {
    private TableScreen owner;

    MeldListener(TableScreen owner) {
        this.owner = owner;
    }

    public final void perform() {
        this.owner.layMelds();
    }
}
