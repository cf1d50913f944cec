package bpsm.game2;

import bpsm.game2.main.GameCanvas;

/**
 * Action that sends its stored byte for FarmScreen.farmId through requestByteAction, then closes
 * the open dialog.
 */
final class SendFarmActionTask implements Action {
   private final byte value;

   SendFarmActionTask(FarmScreen screen, byte value) {
      this.value = value;
   }

   public final void perform() {
      FarmRequests.getInstance().requestByteAction(FarmScreen.farmId, this.value);
      GameCanvas.closeDialog();
   }
}
