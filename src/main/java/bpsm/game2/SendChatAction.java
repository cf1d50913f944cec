/*
 * Button action that makes the chat screen it was built with send its message.
 */
package bpsm.game2;

final class SendChatAction implements Action {
    private ChatScreen chat;

    SendChatAction(ChatScreen chat) {
        this.chat = chat;
    }

    public final void perform() {
        chat.sendMessage();
    }
}
