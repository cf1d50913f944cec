/*
 * Plays the park gesture for a menu entry, four above its index, so entry 2 plays gesture 6.
 */
package bpsm.game;

final class EmoteAction implements Action {

    private ParkScreen owner;
    private final int index;

    EmoteAction(ParkScreen owner, int index) {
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
