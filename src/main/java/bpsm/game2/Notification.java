package bpsm.game2;

import bpsm.game2.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * A server notice that runs once across a strip at the top of the screen, right to left, and
 * then removes itself from the overlay layers.
 */
public final class Notification extends GameLayer {
    private static Notification instance;
    private String text = "";
    private int offset;

    public static Notification getInstance() {
        if (instance == null) {
            instance = new Notification();
        }
        return instance;
    }

    /**
     * Starts the text again from the right edge.
     */
    public final void setText(String text) {
        this.text = text;
        this.offset = GameCanvas.screenWidth;
    }

    public final void tick() {
        this.offset -= 2;
        if (this.offset < -Fonts.normal.stringWidth(this.text)) {
            GameCanvas.popups.removeElement(this);
        }
    }

    public final void render(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.setColor(ChoiceBar.palette[2]);
        g.fillRect(0, 0, GameCanvas.screenWidth, Fonts.normal.getHeight() + 2);
        Fonts.normal.drawString(g, this.text, this.offset, 1, 0);
    }
}
