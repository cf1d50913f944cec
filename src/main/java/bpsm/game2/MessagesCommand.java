package bpsm.game2;

/**
 * "Tin nhắn": opens the messages over the table.
 */
final class MessagesCommand implements Action {
    MessagesCommand(Game owner) {
    }

    public final void perform() {
        Game.showCurrent();
    }
}
