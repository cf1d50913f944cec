/*
 * Soft-command action that calls CardTable.eat on the table it was built with.
 */
package bpsm.game;

final class EatAction implements Action {
  private CardTable table;

  EatAction(CardTable table) {
    this.table = table;
  }

  public final void execute() {
    CardTable.eat(table);
  }
}
