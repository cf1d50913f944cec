/*
 * Sends a friend request for the actor it was built with, through the park screen's static
 * sendFriendRequest.
 */
package bpsm.game;

final class SeatFriendAction implements Action {

    // Thực thể cần xử lý
    private final Actor item;

    SeatFriendAction(Actor actor) {
        item = actor;
    }

    public final void execute() {
        ParkScreen.getInstance();
        ParkScreen.sendFriendRequest(item);
    }
}
