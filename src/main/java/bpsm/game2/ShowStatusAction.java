package bpsm.game2;

/**
 * Action that calls the static FarmScreen.showStatus when performed.
 */
final class ShowStatusAction implements Action {
   private FarmScreen game;

   ShowStatusAction(FarmScreen game) {
      this.game = game;
   }

   public final void perform() {
      FarmScreen.showStatus();
   }
}
