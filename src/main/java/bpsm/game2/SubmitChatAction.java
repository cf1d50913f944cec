/*
 * Action that triggers sendMessage on the chat screen it was built with.
 */
package bpsm.game2;

final class SubmitChatAction implements Action {
    private ChatScreen chat;

    SubmitChatAction(ChatScreen chat) {
        this.chat = chat;
    }

    public final void perform() {
        chat.sendMessage();
    }
}
