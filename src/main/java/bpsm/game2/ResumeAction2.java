package bpsm.game2;

/**
 * Defers resuming the given farm screen until performed.
 */
final class ResumeAction2 implements Action {
   private FarmScreen game;

   ResumeAction2(FarmScreen game) {
      this.game = game;
   }

   public final void perform() {
      this.game.resume();
   }
}
