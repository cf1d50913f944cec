package bpsm.game;

final class RefreshAction implements Action {

    private ParkScreen owner;

    RefreshAction(ParkScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        this.owner.showFriendMenu();
    }
}
