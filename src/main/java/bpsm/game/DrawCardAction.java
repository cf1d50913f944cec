package bpsm.game;

final class DrawCardAction implements Action {
    private CardTable table;

    DrawCardAction(CardTable table) {
        this.table = table;
    }

    /**
     * "Nhận": takes a card from the deck.
     */
    public final void execute() {
        CardTable.drawCard(table);
    }
}
