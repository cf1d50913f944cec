package bpsm.game2;

import bpsm.game2.main.GameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * One tab of the chat screen: its wrapped text lines, its soft keys and the draft of its input.
 */
public final class ChatTab {
    public String title;
    public int chatId;
    public SoftButton rightItem;
    public SoftButton centerItem;
    public boolean hasInput;
    public boolean unread;
    public String inputText = "";
    /**
     * Height of the text area. The system tab has no input box and gets 20 px more.
     */
    public int offsetY;
    private Vector lines = new Vector();
    private int scrollY;

    public ChatTab(String title, int chatId, SoftButton rightItem, SoftButton centerItem, boolean hasInput) {
        this.title = title;
        this.chatId = chatId;
        this.rightItem = rightItem;
        this.centerItem = centerItem;
        this.hasInput = hasInput;
        offsetY = GameCanvas.screenHeight - (ChatScreen.panelY << 1) - 49;
    }

    private static int lineHeight() {
        return Fonts.normal.getHeight() + 2;
    }

    private int maxScroll() {
        int max = lines.size() * lineHeight() - offsetY;
        return max < 0 ? 0 : max;
    }

    /**
     * Wraps the text to the panel width and keeps the view on the newest line.
     */
    public final void addLine(String text) {
        String[] parts = Fonts.normal.wrap(text, GameCanvas.screenWidth - (ChatScreen.panelX << 1) - 6);
        for (int i = 0; i < parts.length; i++) {
            lines.addElement(parts[i]);
        }
        scrollY = maxScroll();
    }

    public final void setMessage(String text) {
        lines.removeAllElements();
        addLine(text);
        scrollY = 0;
    }

    public final void onFocus() {
        scrollY = maxScroll();
    }

    public final void scroll(int dir) {
        scrollY += dir * 3;
        if (scrollY > maxScroll()) {
            scrollY = maxScroll();
        }
        if (scrollY < 0) {
            scrollY = 0;
        }
    }

    public final void paint(Graphics g) {
        int h = lineHeight();
        for (int i = 0; i < lines.size(); i++) {
            Fonts.normal.drawString(g, (String) lines.elementAt(i), 3, i * h - scrollY, 0);
        }
    }
}
