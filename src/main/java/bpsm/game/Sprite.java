/*
 * A positioned body with a type code and width, drawn by render according to type. Negative types
 * from -8 to -2 are farm scenery, each drawing a base image or frame plus an overlay shown only
 * while a shared counter, flag or selection is set; other types index GameState.itemImages.
 * Culling compares posX with Camera.viewX and the screen width.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;
import bpsm.game.main.GameMidlet;

import javax.microedition.lcdui.Graphics;

public class Sprite extends Body {
    public int type;
    public short width;

    public Sprite() {
    }

    public Sprite(int type, int x, int y, int width) {
        this.speed = 1;
        this.type = type;
        this.posX = x;
        this.posY = y;
        this.width = (short) width;
    }

    public void render(Graphics g) {
        // Negative types are only drawn when they overlap the visible area
        if (this.type < 0 && (this.posX + this.width / 2 < Camera.viewX || this.posX - this.width / 2 > Camera.viewX + GameCanvas.screenWidth)) {
            return;
        }
        switch (this.type) {
            case -8:
                // Anchor 3 is HCENTER | VCENTER, so the image centres on the position.
                g.drawImage(Farm.images[0], this.posX, this.posY, 3);
                if (WanderingNpc.spawnCount > 0) {
                    g.drawImage(Farm.images[1], this.posX, this.posY, 3);
                }
                return;
            case -7:
                Farm.cropSprites.drawFrame(0, this.posX, this.posY, 0, 3, g);
                if (Cattle.cattleCount > 0) {
                    Farm.cropSprites.drawFrame(1, this.posX, this.posY, 0, 3, g);
                }
                return;
            case -6:
                Farm.flowerSprites.drawFrame(0, this.posX, this.posY, 0, 3, g);
                if (AnimalBase.flags[3]) {
                    Farm.flowerSprites.drawFrame(1, this.posX, this.posY, 0, 3, g);
                }
                return;
            case -5:
            case -4:
                Farm.animalSprites.drawFrame(0, this.posX, this.posY, 0, 3, g);
                // -4 and -5 share frame 0 but take different overlay frames and flags.
                if (this.type == -4) {
                    if (AnimalBase.flags[1]) {
                        Farm.animalSprites.drawFrame(1, this.posX, this.posY, 0, 3, g);
                    }
                } else if (AnimalBase.flags[2]) {
                    Farm.animalSprites.drawFrame(2, this.posX, this.posY, 0, 3, g);
                }
                return;
            case -3:
                // Anchor 40 is BOTTOM | RIGHT, placing the flag's bottom-right corner at the
                // position.
                g.drawImage(Farm.flagImage, this.posX, this.posY, 40);
                return;
            case -2:
                // Nothing is drawn while selectedCrop is -1.
                if (Farm.selectedCrop != -1) {
                    Farm.renderer.drawFrame(Farm.selectedImage, this.posX, this.posY,
                            GameMidlet.config.mirror == MovableSprite.MIRRORED ? 2 : 0, 3, g);
                }
                return;
            default:
                // Items are culled with posX as the left edge, unlike the centred test above.
                if (this.posX + this.width >= Camera.viewX && this.posX <= Camera.viewX + GameCanvas.screenWidth) {
                    // Anchor 36 is BOTTOM | LEFT, drawn 2 pixels below posY.
                    g.drawImage(GameState.itemImages[this.type], this.posX, this.posY + 2, 36);
                    // Type 12 also shows parkIndex above the sprite and returns before the marker
                    // check.
                    if (this.type == 12) {
                        Fonts.normal.drawString(g, new StringBuffer(String.valueOf(ParkScreen.parkIndex)).toString(),
                                this.posX + 10, this.posY - 30, 2);
                        return;
                    }

                    if (GameState.highlight == 1 && this.type == 2) {
                        g.drawImage(GameState.marker, this.posX + 11, this.posY - 30, 3);
                    }
                }
        }
    }
}
