package bpsm.game2;

import bpsm.game2.main.GameCanvas;

/**
 * Action that sets Progress.unlocked at its index to true, then closes the open dialog.
 */
final class UnlockFlagAction implements Action {
   private final int index;

   UnlockFlagAction(FarmScreen screen, int index) {
      this.index = index;
   }

   public final void perform() {
      Progress.unlocked[this.index] = true;
      GameCanvas.closeDialog();
   }
}
