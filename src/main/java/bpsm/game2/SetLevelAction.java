package bpsm.game2;

/**
 * Action that passes its screen and stored index to FarmScreen.setLevel when performed.
 */
final class SetLevelAction implements Action {
   private FarmScreen game;
   private final int index;

   SetLevelAction(FarmScreen game, int index) {
      this.game = game;
      this.index = index;
   }

   public final void perform() {
      FarmScreen.setLevel(this.game, this.index);
   }
}
