/*
 * The same action does three jobs, picked by choice. With -1 it builds a soft-button list whose
 * entries hold new actions with choice 1 or 0. Running one of those closes the selected tab or
 * shows the previous screen.
 */
package bpsm.game;

import java.util.Vector;

import bpsm.game.main.GameCanvas;

/**
 * The chat panel's "Menu": close the current tab (not the inbox) or leave the panel.
 */
final class ChatMenuAction implements Action {
    private ChatPanel panel;
    private final int choice;

    /**
     * Choice -1 opens the menu list instead of acting.
     */
    ChatMenuAction(ChatPanel panel) {
        this(panel, -1);
    }

    ChatMenuAction(ChatPanel panel, int choice) {
        this.panel = panel;
        this.choice = choice;
    }

    public final void execute() {
        if (choice == 0) {
            panel.previous.onShow();
        } else if (choice == 1) {
            panel.removeTab(panel.getTab(panel.selected));
        } else {
            Vector items = new Vector();
            if (panel.selected != 0) {
                items.addElement(new SoftButton("Đóng tab", new ChatMenuAction(panel, 1)));
            }
            items.addElement(new SoftButton("Thoát", new ChatMenuAction(panel, 0)));
            GameCanvas.menu.openList(items, 0);
        }
    }
}
