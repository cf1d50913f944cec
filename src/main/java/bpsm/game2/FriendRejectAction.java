package bpsm.game2;

/**
 * "Từ chối" on a friend request tab: answers no and closes the tab.
 */
final class FriendRejectAction implements Action {

    private final Character friend;

    FriendRejectAction(SocialScreen room, Character friend) {
        this.friend = friend;
    }

    public final void perform() {
        ChatTab chatTab = ChatScreen.getInstance().getTab(ChatScreen.getInstance().currentTab);
        ParkRequests.getInstance().respond(friend.level, false);
        ChatScreen.getInstance().closeTab(chatTab);
    }
}
