package bpsm.game;

/**
 * "Chi tiết" on a player's badge. The first commit carries no badge details to show.
 */
final class DetailAction implements Action {
    DetailAction(Actor actor) {
    }

    public final void execute() {
    }
}
