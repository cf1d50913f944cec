/*
 * Draws one map object per call to draw. Special negative types use fixed FarmScreen sprites, and
 * an overlay frame is added when a piece of game state allows it. Other types draw an image from
 * MapScene, culled horizontally against Camera.camX and the screen width.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

import javax.microedition.lcdui.Graphics;

/**
 * An object placed on the farm map.
 * The negative type values are special sprites drawn from the FarmScreen
 * resources; non-negative types index into MapScene.itemImages.
 */
public class MapItem extends GameObject {
    public int type;
    /**
     * Horizontal extent used for culling; the constructor narrows it to short.
     */
    public short width;

    public MapItem(int type, int xPos, int yPos, int width) {
        // speed, posX and posY are inherited from GameObject.
        this.speed = 1;
        this.type = type;
        this.posX = xPos;
        this.posY = yPos;
        this.width = (short) width;
    }

    public MapItem() {
    }

    public void draw(Graphics g) {
        int xPos;
        int yPos;
        // First culling test for negative types. xPos takes posX plus half the width and yPos
        // takes posX minus half, and drawing stops when xPos is left of camX or yPos is past the
        // view's right edge. With posX 100, width 40 and camX 130, xPos is 120 and nothing is
        // drawn.
        if (this.type < 0) {
            xPos = this.posX + this.width / 2;
            yPos = this.posX - this.width / 2;
            if (xPos < Camera.camX || yPos > Camera.camX + GameCanvas.screenWidth) {
                return;
            }
        }

        switch (this.type) {
            case -8:
                xPos = this.posX;
                yPos = this.posY;
                // Anchor 3 centers the image horizontally and vertically on posX, posY.
                g.drawImage(FarmScreen.houseImages[0], xPos, yPos, 3);
                // The second house image is overlaid only while PlayerCharacter.playerCount is
                // above 0.
                if (PlayerCharacter.playerCount > 0) {
                    g.drawImage(FarmScreen.houseImages[1], xPos, yPos, 3);
                }
                return;
            case -7:
                xPos = this.posX;
                yPos = this.posY;
                FarmScreen.storeSprite.drawFrame(0, xPos, yPos, 0, 3, g);
                if (Animal.count > 0) {
                    FarmScreen.storeSprite.drawFrame(1, xPos, yPos, 0, 3, g);
                }
                return;
            case -6:
                xPos = this.posX;
                yPos = this.posY;
                FarmScreen.barnSprite.drawFrame(0, xPos, yPos, 0, 3, g);
                // Barn frame 1 is overlaid only once Progress.unlocked[3] is set.
                if (Progress.unlocked[3]) {
                    FarmScreen.barnSprite.drawFrame(1, xPos, yPos, 0, 3, g);
                }
                return;
            case -5:
            case -4:
                xPos = this.posX;
                yPos = this.posY;
                int itemType = this.type;
                FarmScreen.gateSprite.drawFrame(0, xPos, yPos, 0, 3, g);
                // Both gate types draw frame 0. Type -4 adds frame 1 when unlocked[1] is set, and
                // type -5 adds frame 2 when unlocked[2] is set.
                if (itemType == -4) {
                    if (Progress.unlocked[1]) {
                        FarmScreen.gateSprite.drawFrame(1, xPos, yPos, 0, 3, g);
                    }
                } else if (Progress.unlocked[2]) {
                    FarmScreen.gateSprite.drawFrame(2, xPos, yPos, 0, 3, g);
                }
                return;
            case -2:
                xPos = this.posX;
                yPos = this.posY;
                // Nothing is drawn while petId is -1. The fourth argument is 2 when config.mode
                // equals Character.maxState and 0 otherwise.
                if (FarmScreen.petId != -1) {
                    FarmScreen.petSprite.drawFrame(FarmScreen.petFrame, xPos, yPos, GameMidlet.config.mode == Character.maxState ? 2 : 0, 3, g);
                }
                return;
            case -3:
                // Anchor 40 places the sign's bottom-right corner at posX, posY.
                g.drawImage(FarmScreen.signImage, this.posX, this.posY, 40);
                return;
        }

        // Drawn only when the span posX to posX+width overlaps camX to camX+screenWidth. With camX
        // 0, posX -50 and width 40, the right edge is -10, so the item is skipped.
        if (this.posX + this.width >= Camera.camX && this.posX <= Camera.camX + GameCanvas.screenWidth) {
            // Anchor 36 is bottom-left, and the image sits 2 pixels below posY.
            g.drawImage(MapScene.itemImages[this.type], this.posX, this.posY + 2, 36);
            if (this.type == 12) {
                // Type 12 shows SocialScreen.currentPark as text 30 pixels above the item.
                Fonts.normal.drawString(g, new StringBuffer(String.valueOf(SocialScreen.currentPark)).toString(), this.posX + 10, this.posY - 30, 2);
            } else {
                if (MapScene.markerMode == 1 && this.type == 2) {
                    // The marker appears only over type 2 items while markerMode is 1.
                    g.drawImage(MapScene.markerImage, this.posX + 11, this.posY - 30, 3);
                }

            }
        }
    }
}
