/*
 * Chat command that tells the chat panel that made it to send its message.
 */
package bpsm.game;

final class SendChatAction implements Action {
    private ChatPanel owner;

    SendChatAction(ChatPanel owner) {
        this.owner = owner;
    }

    public final void execute() {
        owner.sendMessage();
    }
}
