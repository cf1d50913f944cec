/*
 * Friend list command that makes its list show the richest players through showRichestList.
 */
package bpsm.game;

final class RichestListAction implements Action {
    private FriendList owner;

    RichestListAction(FriendList owner) {
        this.owner = owner;
    }

    public final void execute() {
        this.owner.showRichestList();
    }
}
