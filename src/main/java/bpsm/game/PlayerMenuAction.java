package bpsm.game;

final class DismissDialogAction implements Action {

    private ParkScreen owner;

    DismissDialogAction(ParkScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        this.owner.showFriendMenu();
    }
}
