package bpsm.game;

import bpsm.game.main.GameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * One tab of the chat panel: its title, the user it talks to (-1 the inbox, -2 a friend request),
 * its own soft keys, and the lines received so far, wrapped to the panel width.
 */
public final class ConfirmDialog {
    public String title;
    public int userId;
    public SoftButton rightCommand;
    public SoftButton middleCommand;
    public boolean hasInput;
    public boolean unread;
    public String draft = "";
    /**
     * Height of the message area.
     */
    public int height = GameCanvas.screenHeight - (ChatPanel.marginY << 1) - 49;
    private Vector lines = new Vector();
    private int scrollY;

    public ConfirmDialog(String title, int userId, SoftButton rightCommand, SoftButton middleCommand, boolean hasInput) {
        this.title = title;
        this.userId = userId;
        this.rightCommand = rightCommand;
        this.middleCommand = middleCommand;
        this.hasInput = hasInput;
    }

    private int lineHeight() {
        return Fonts.regular.getHeight() + 2;
    }

    private int maxScroll() {
        int max = lines.size() * lineHeight() - height + 4;
        return max < 0 ? 0 : max;
    }

    /**
     * The newest line comes into view.
     */
    public final void addMessage(String text) {
        String[] wrapped = Fonts.regular.wrapText(text, GameCanvas.screenWidth - (ChatPanel.marginX << 1) - 8);
        for (int i = 0; i < wrapped.length; ++i) {
            lines.addElement(wrapped[i]);
        }
        scrollY = maxScroll();
    }

    public final void onSelect() {
        scrollY = maxScroll();
    }

    /**
     * Called every frame an arrow is held: -1 up, 1 down.
     */
    public final void scroll(int direction) {
        scrollY += direction * 3;
        if (scrollY > maxScroll()) {
            scrollY = maxScroll();
        }
        if (scrollY < 0) {
            scrollY = 0;
        }
    }

    public final void paint(Graphics g) {
        for (int i = 0; i < lines.size(); ++i) {
            Fonts.regular.drawString(g, (String) lines.elementAt(i), 4, 2 + i * lineHeight() - scrollY, 0);
        }
    }
}
