/*
 * Plays a logo animation before the login screen. updateScreen advances a shared frame counter and
 * picks which 51-pixel row of the logo strip to show, and paint draws that row centered on black.
 */
package bpsm.game2;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import bpsm.game2.main.GameCanvas;

public final class SplashScreen extends GameScreen {
    private static int frame;
    private static int logoRow;
    private static Image logo;

    static {
        // Runs once on class load: the archive is loaded, the logo is taken out, and the archive
        // is released.
        ResourceArchive.load("/main.av");
        SplashScreen.logo = ResourceArchive.getImage("lg");
        ResourceArchive.dispose();
    }

    public static void clearLogo() {
        SplashScreen.logo = null;
    }

    public final void updateScreen() {
        // Frames 0 to 3 step the shown row from 0 to 3.
        if (SplashScreen.frame < 4) {
            SplashScreen.logoRow = SplashScreen.frame;
        }

        if (SplashScreen.frame > 51) {
            SplashScreen.logo = null;
            LoginScreen.getInstance().show();
        } else {
            if (SplashScreen.frame > 46) {
                // Frames 47 to 51 count back down: 47 gives row 3, 50 gives row 0, and 51 gives
                // row -1, which paint skips.
                SplashScreen.logoRow = 4 - (SplashScreen.frame - 46);
            }

        }

        // Screen size is reread on every update, so paint centers on the current canvas size.
        GameCanvas.screenWidth = ((Displayable) GameCanvas.canvas).getWidth();
        GameCanvas.screenHeight = ((Displayable) GameCanvas.canvas).getHeight();
        SplashScreen.frame++;
    }

    public final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        if (SplashScreen.logo != null && SplashScreen.logoRow >= 0) {
            // Each row is a 71 by 51 region at y = row × 51.
            g.drawRegion(SplashScreen.logo, 0, SplashScreen.logoRow * 51, 71, 51, 0, GameCanvas.screenWidth >> 1, GameCanvas.screenHeight >> 1, 3);
        }

    }
}
