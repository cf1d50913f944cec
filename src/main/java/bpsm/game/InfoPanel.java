package bpsm.game;

import bpsm.game.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * The server notice: one line that runs across a strip at the top of the screen from right to
 * left, and leaves the overlays once it has passed.
 */
public final class InfoPanel extends Overlay {
    private static InfoPanel instance;
    private String text = "";
    private int textX;

    public static InfoPanel getInstance() {
        if (instance == null) {
            instance = new InfoPanel();
        }
        return instance;
    }

    public final void setText(String text) {
        this.text = text;
        textX = GameCanvas.screenWidth;
    }

    public final void onShow() {
        textX -= 2;
        if (textX < -Fonts.bold.stringWidth(text)) {
            GameCanvas.overlays.removeElement(this);
        }
    }

    public final void paint(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 16, GameCanvas.screenWidth, Fonts.bold.getHeight() + 2);
        Fonts.bold.drawString(g, text, textX, 17, 0);
    }
}
