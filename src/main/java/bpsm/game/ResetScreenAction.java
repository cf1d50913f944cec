/*
 * Leaves the shop's dialog state: the park menu becomes the left command, the middle and right
 * commands are cleared and dialogOpen is set to false.
 */
package bpsm.game;

final class ResetScreenAction implements Action {

    private ItemShopScreen screen;

    ResetScreenAction(ItemShopScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.leftCommand = ParkScreen.getInstance().menuCommand;
        this.screen.middleCommand = null;
        this.screen.rightCommand = null;
        this.screen.dialogOpen = false;
    }
}
