package bpsm.game2;

/**
 * "Nhà mình": shows the player's own farm.
 */
final class GoHomeAction implements Action {
   private FarmScreen game;

   GoHomeAction(FarmScreen game) {
      this.game = game;
   }

   public final void perform() {
      this.game.goHome();
   }
}
