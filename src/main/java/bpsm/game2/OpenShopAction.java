package bpsm.game2;

/**
 * Action that opens the shop through the GameState singleton when performed.
 */
final class OpenShopAction implements Action {
   OpenShopAction(FarmScreen screen) {
   }

   public final void perform() {
      GameState.getInstance().openShop();
   }
}
