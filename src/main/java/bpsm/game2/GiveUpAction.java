package bpsm.game2;

final class GiveUpAction implements Action {
    private SocialScreen owner;

    GiveUpAction(SocialScreen room) {
        this.owner = room;
    }

    /**
     * Forwards straight to the room's openPrivateChat with no confirmation step.
     */
    public final void perform() {
        this.owner.openPrivateChat();
    }

}
