/*
 * Friend list command that makes its list show the strongest players through showStrongestList.
 */
package bpsm.game;

final class StrongestListAction implements Action {
    private FriendList owner;

    StrongestListAction(FriendList owner) {
        this.owner = owner;
    }

    public final void execute() {
        this.owner.showStrongestList();
    }
}
