/*
 * Forwards its perform call to TableScreen.onEatPressed for the table it holds.
 */
package bpsm.game2;

final class EatCardAction implements Action {
   private TableScreen table;

   EatCardAction(TableScreen table) {
      this.table = table;
   }

   public final void perform() {
      TableScreen.onEatPressed(this.table);
   }
}
