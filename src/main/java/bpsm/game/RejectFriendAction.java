/*
 * Declines a friend request: it takes the chat tab that is selected, sends the refusal for the
 * friend's id, then removes that same tab from the chat panel.
 */
package bpsm.game;

/**
 * "Từ chối" on a friend request tab.
 */
final class RejectFriendAction implements Action {
    private final Actor friend;

    RejectFriendAction(ParkScreen owner, Actor friend) {
        this.friend = friend;
    }

    public final void execute() {
        ConfirmDialog tab = ChatPanel.getInstance().getTab(ChatPanel.getInstance().selected);
        NetworkClient.getInstance().addFriend(this.friend.id, false);
        ChatPanel.getInstance().removeTab(tab);
    }
}
