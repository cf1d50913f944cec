package bpsm.game2;

/**
 * Action that opens the menu through the GameState singleton when performed.
 */
final class OpenMenuAction implements Action {
   OpenMenuAction(FarmScreen screen) {
   }

   public final void perform() {
      GameState.getInstance().openMenu();
   }
}
