/*
 * Adds an actor as a friend from the chat panel. It updates the local friend list if one exists,
 * tells the server, closes the selected chat tab and shows a confirmation naming the actor.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

final class AddFriendAction implements Action {

    private final Actor friend;

    AddFriendAction(ParkScreen owner, Actor friend) {
        this.friend = friend;
    }

    public final void execute() {
        // The tab is looked up before anything else changes, so the tab removed below is the one
        // that was selected when the action started.
        ConfirmDialog tab = ChatPanel.getInstance().getTab(ChatPanel.getInstance().selected);
        // Only a friend list that already exists is updated; the server call below is made either
        // way.
        if (FriendList.instance != null) {
            FriendList.getInstance().addFriend(this.friend);
        }
        NetworkClient.getInstance().addFriend(this.friend.id, true);
        ChatPanel.getInstance().removeTab(tab);
        GameCanvas.showMessage("Kết bạn với " + this.friend.text + ".");
    }
}
