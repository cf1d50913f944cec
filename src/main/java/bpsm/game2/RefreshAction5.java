package bpsm.game2;

/**
 * Defers a refresh of the given farm screen until performed.
 */
final class RefreshAction5 implements Action {
   private FarmScreen game;

   RefreshAction5(FarmScreen game) {
      this.game = game;
   }

   public final void perform() {
      this.game.refresh();
   }
}
