/*
 * Draws one 51-pixel row of a logo strip centred on black, choosing the row by frame count, then
 * hands over to the login screen after frame 51. The logo is loaded once at class initialisation
 * from an archive unloaded straight after.
 */
package bpsm.game;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import bpsm.game.main.GameCanvas;

public final class SplashScreen extends BaseScreen {
    private static int frame;
    private static int row;
    private static Image logo;

    static {
        ResourceArchive.load("/main.av");
        logo = ResourceArchive.getImage("lg");
        ResourceArchive.unload();
    }

    public static void clearLogo() {
        logo = null;
    }

    public final void update() {
        if (frame < 4) {
            row = frame;
        }

        if (frame > 51) {
            logo = null;
            LoginScreen.getInstance().onShow();
        } else if (frame > 46) {
            // Counts rows back down: frame 47 gives 3, 50 gives 0 and 51 gives -1, which paint
            // skips.
            row = 4 - (frame - 46);
        }

        GameCanvas.screenWidth = ((Displayable) GameCanvas.canvas).getWidth();
        GameCanvas.screenHeight = ((Displayable) GameCanvas.canvas).getHeight();
        ++frame;
    }

    public final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        if (logo != null && row >= 0) {
            g.drawRegion(logo, 0, row * 51, 71, 51, 0, GameCanvas.screenWidth >> 1, GameCanvas.screenHeight >> 1, 3);
        }
    }
}
