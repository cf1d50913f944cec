/*
 * Acts both as the menu opener and as its entries. The public constructor's choice -1 builds a
 * list whose buttons hold choice 1 (close tab) or 0 (leave). Performing one of those buttons runs
 * its step directly.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

import java.util.Vector;

/**
 * The chat screen's "Menu": close the current tab (not the system tab) or leave the chat.
 */
final class ChatMenuAction implements Action {
    private ChatScreen chat;
    private final int choice;

    ChatMenuAction(ChatScreen chat) {
        this(chat, -1);
    }

    private ChatMenuAction(ChatScreen chat, int choice) {
        this.chat = chat;
        this.choice = choice;
    }

    public final void perform() {
        if (choice == 0) {
            chat.previous.enterScreen();
        } else if (choice == 1) {
            chat.closeTab(chat.getTab(chat.currentTab));
        } else {
            Vector items = new Vector();
            // Tab 0 gets no close entry, so this menu never offers choice 1 there.
            if (chat.currentTab != 0) {
                items.addElement(new SoftButton("Đóng tab", new ChatMenuAction(chat, 1)));
            }
            items.addElement(new SoftButton("Thoát", new ChatMenuAction(chat, 0)));
            GameCanvas.selectionMenu.openList(items, 0);
        }
    }
}
