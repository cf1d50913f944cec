package bpsm.game;

final class RefreshListAction implements Action {

    // Thực thể cần xử lý
    private final Actor item;

    RefreshListAction(Actor actor) {
        item = actor;
    }

    public final void execute() {
        ParkScreen.getInstance();
        ParkScreen.sendFriendRequest(item);
    }
}
