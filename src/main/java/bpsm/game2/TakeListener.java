package bpsm.game2;

/**
 * "Nhận": takes the card instead of eating it; forwards to TableScreen.onFinishPressed.
 */
final class TakeListener implements Action {
    private TableScreen table;

    TakeListener(TableScreen table) {
        this.table = table;
    }

    public final void perform() {
        TableScreen.onFinishPressed(this.table);
    }
}
