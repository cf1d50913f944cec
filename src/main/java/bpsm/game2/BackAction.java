/*
 * Action that hands its screen to FarmScreen.goBack when performed.
 */
package bpsm.game2;

final class BackAction implements Action {
   private FarmScreen game;

   BackAction(FarmScreen game) {
      this.game = game;
   }

   public final void perform() {
      FarmScreen.goBack(this.game);
   }
}
