package bpsm.game2;

import bpsm.game2.main.GameCanvas;

/**
 * Action that closes the dialog, clears PacketHandler's board, and shows the login screen.
 */
final class ResetAccountAction implements Action {
   public final void perform() {
      GameCanvas.closeDialog();
      PacketHandler.getInstance().board = null;
      LoginScreen.getInstance().show();
   }
}
