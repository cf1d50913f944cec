/*
 * Menu command that opens the friend menu of the park screen that made it.
 */
package bpsm.game;

final class PlayerMenuAction implements Action {

    private ParkScreen owner;

    PlayerMenuAction(ParkScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        this.owner.showFriendMenu();
    }
}
