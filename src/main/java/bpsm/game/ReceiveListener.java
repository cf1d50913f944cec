package bpsm.game;

final class ReceiveListener implements Action {
    private CardTable table;

    ReceiveListener(CardTable table) {
        this.table = table;
    }

    /**
     * "Nhận": takes a card from the deck.
     */
    public final void execute() {
        CardTable.onLayPressed(table);
    }
}
