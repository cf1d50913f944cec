package bpsm.game;

final class TabAction implements Action {

    private ParkScreen owner;
    private final int index;

    TabAction(ParkScreen owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    public final void execute() {
        if (this.index == 0) {
            ParkScreen.applyGesture(4);
        } else {
            ParkScreen.applyGesture(this.index + 4);
        }
    }
}
