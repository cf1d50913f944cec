package bpsm.game;

final class ResetScreenAction implements Action {

    private ItemShopScreen screen;

    ResetScreenAction(ItemShopScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.leftCommand = ParkScreen.getInstance().mainCommand;
        this.screen.centerCommand = null;
        this.screen.rightCommand = null;
        this.screen.dialogOpen = false;
    }
}
