/*
 * If the owner's selected index lies within the shared friends vector, clears the menu, selects
 * that friend's id on the farm, then runs the owner's onSelect action; a larger index does
 * nothing.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

final class SelectRoomAction implements Action {
    private FriendList owner;

    SelectRoomAction(FriendList owner) {
        this.owner = owner;
    }

    public final void execute() {
        if (this.owner.selected < FriendList.friends.size()) {
            MovableSprite friend = (Actor) FriendList.friends.elementAt(this.owner.selected);
            GameCanvas.clearMenu();
            Farm.getInstance().select(friend.id);
            this.owner.onSelect.execute();
        }
    }
}
