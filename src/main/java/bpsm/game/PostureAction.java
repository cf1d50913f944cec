/*
 * Emote command bound to one slot index; running it maps the index through ParkScreen.slotOffsets
 * and applies the emote code found there.
 */
package bpsm.game;

final class PostureAction implements Action {

    private ParkScreen owner;
    private final int index;

    PostureAction(ParkScreen owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    public final void execute() {
        ParkScreen.applyEmote(ParkScreen.slotOffsets[this.index]);
    }
}
