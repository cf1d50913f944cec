/*
 * Defers opening the social screen's action menu until performed.
 */
package bpsm.game2;

final class ShowActionMenuAction implements Action {

    private SocialScreen owner;

    ShowActionMenuAction(SocialScreen room) {
        this.owner = room;
    }

    /**
     * Only delegates to the room's showActionMenu.
     */
    public final void perform() {
        this.owner.showActionMenu();
    }
}
