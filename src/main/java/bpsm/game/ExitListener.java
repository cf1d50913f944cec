package bpsm.game;

final class ExitListener implements Action {
  private CardTable table;

  ExitListener(CardTable table) {
    this.table = table;
  }

  /**
   * Passes this table to the card table's eat handler.
   */
  public final void execute() {
    CardTable.setButtonsAndSend(table);
  }
}
