package bpsm.game;

final class ClearCacheAction implements Action {

    ClearCacheAction(ParkScreen p0) {
    }

    public final void execute() {
        FriendList.getInstance().show();
    }
}
