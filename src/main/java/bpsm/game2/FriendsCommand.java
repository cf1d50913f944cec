package bpsm.game2;

/**
 * "Kết bạn": lists the other players to ask for friendship.
 */
final class FriendsCommand implements Action {
    FriendsCommand(Game owner) {
    }

    public final void perform() {
        Game.showNameMenu();
    }
}
