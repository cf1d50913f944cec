/*
 * Action that closes the open dialog, then advances its FarmScreen through nextStage.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

final class NextStageAction implements Action {
   private FarmScreen game;

   NextStageAction(FarmScreen game) {
      this.game = game;
   }

   public final void perform() {
      GameCanvas.closeDialog();
      this.game.nextStage();
   }
}
