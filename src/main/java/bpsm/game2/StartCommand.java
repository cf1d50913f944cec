package bpsm.game2;

/**
 * "Bắt đầu": the host starts the round.
 */
final class StartCommand implements Action {
    StartCommand(Game owner) {
    }

    public final void perform() {
        Game.tryStart();
    }
}
