package bpsm.game2;

final class KickAction implements Action {
    private Game table;

    KickAction(Game table) {
        this.table = table;
    }

    /**
     * Opens the menu of the other seated players, to pick the one to kick.
     */
    public final void perform() {
        table.showKickMenu();
    }
}
