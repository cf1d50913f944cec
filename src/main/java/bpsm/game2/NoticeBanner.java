/*
 * Draws a message icon with a counter at fixed screen coordinates and removes itself from the
 * screen stack once the counter reads zero.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws a message icon with a counter in the top-right corner and removes
 * itself once the counter is zero.
 */
public final class NoticeBanner extends GameLayer {
    private static Image icon;
    public int count;
    private static NoticeBanner instance;

    public static NoticeBanner getInstance() {
        if (instance == null)
            instance = new NoticeBanner();
        return instance;
    }

    /**
     * The icon is static but is reloaded from the archive whenever a banner is constructed;
     * getInstance builds only one.
     */
    public NoticeBanner() {
        ResourceArchive.load("/ongame.av");
        icon = ResourceArchive.getImage("msg0");
        ResourceArchive.dispose();
    }

    public final void render(Graphics g) {
        // Undoing any translation left by earlier drawing places the icon at absolute screen
        // coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        g.drawImage(icon, GameCanvas.width - 17, 15, 0);
        Fonts.countFont.drawString(g, new StringBuffer().append(count).toString(), GameCanvas.width - 20, 14, 1);
        // A zero count is still drawn once, because removal happens after drawing in the same
        // call.
        if (count == 0) {
            GameCanvas.screenStack.removeElement(this);
        }
    }
}
