/*
 * Action that opens the owning social screen's level menu through showLevelMenu.
 */
package bpsm.game2;

final class ReturnToMenuAction implements Action {

    private SocialScreen owner;

    ReturnToMenuAction(SocialScreen room) {
        this.owner = room;
    }

    public final void perform() {
        this.owner.showLevelMenu();
    }
}
