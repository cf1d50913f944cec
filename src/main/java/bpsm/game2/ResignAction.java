package bpsm.game2;

final class ResignAction implements Action {

    private SocialScreen owner;

    ResignAction(SocialScreen room) {
        this.owner = room;
    }

    /**
     * Only delegates to the room's buildTabMenu.
     */
    public final void perform() {
        this.owner.showActionMenu();
    }
}
