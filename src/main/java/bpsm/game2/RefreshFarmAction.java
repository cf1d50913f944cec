package bpsm.game2;

/**
 * Action that calls refresh on the FarmScreen it was built with.
 */
final class RefreshFarmAction implements Action {
   private FarmScreen game;

   RefreshFarmAction(FarmScreen game) {
      this.game = game;
   }

   public final void perform() {
      this.game.refresh();
   }
}
