/*
 * Sprite that draws a text bubble with a bobbing arrow at its position, but only while it lies
 * within the camera's view.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

public final class SpeechBubble extends Sprite {

    private String text;
    private byte frame;

    public SpeechBubble(String text, int x, int y) {
        this.posX = x;
        this.posY = y;
        this.text = text;
        this.frame = 0;
    }

    public final void render(Graphics g) {
        // When settings option 1 equals 1, nothing is drawn and the frame counter does not
        // advance.
        if (SettingsScreen.getInstance().options[1] == 1) {
            return;
        }
        // The bubble is visible when posX lies within one screen width of Camera.viewX and posY
        // within the screen height plus 10 of viewY. Outside that area the animation pauses.
        if (posX >= Camera.viewX && posX <= Camera.viewX + GameCanvas.screenWidth && posY >= Camera.viewY && posY <= Camera.viewY + GameCanvas.screenHeight + 10) {
            g.drawImage(GameState.bubbleImage, posX, posY, 3);
            // frame counts from 0 to 7, and frame / 2 shifts the arrow and text down 0 to 3
            // pixels; for example, frame 5 gives 2, so the bubble moves one pixel every two draws.
            if (this.frame >= 8) {
                this.frame = 0;
            }
            CityMapScreen.arrowSprite.drawFrame(0, posX, posY - 10 + (this.frame / 2), 1, 33, g);
            Fonts.textFont.drawString(g, this.text, posX, posY - 32 + (this.frame / 2), 2);
            ++this.frame;
        }
    }
}
