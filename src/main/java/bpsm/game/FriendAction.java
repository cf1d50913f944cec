package bpsm.game;

/**
 * "Kết bạn" at a table: pick a seated player to befriend.
 */
final class FriendAction implements Action {
    FriendAction(Game table) {
    }

    public final void execute() {
        Game.showFriendMenu();
    }
}
