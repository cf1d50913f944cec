package bpsm.game2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import bpsm.game2.main.GameCanvas;

/**
 * HeartEffect renders a bobbing heart animation for two characters.
 * 
 * The heart rises for a short while, then the effect resets both
 * characters and removes itself.
 * 
 * @see Character
 */
public final class HeartEffect extends MapItem {
    private static SpriteSheet heartSprite;
    
    private int frame = 0;
    private int lifetime = 0;
    private int bobOffset = 0;       // Current bob offset
    private int bobDir = 1;          // Bob direction (1 or -1)
    private int bobLimit = 6;        // How far the heart bobs
    
    private Character ownerA;
    private Character ownerB;
    
    /**
     * Creates a heart effect for two characters.
     * 
     * @param a First character (its facing shifts the heart)
     * @param b Second character
     * @param index Effect index (unused)
     * @param x Reference X position
     * @param y Reference Y position
     */
    public HeartEffect(Character a, Character b, int index, int x, int y) {
        // Position 20 pixels up and left of the given point
        super(0, x - 20, y - 20, 10);
        
        this.ownerA = a;
        this.ownerB = b;
        
        // Load the heart sprite from effects archive
        if (heartSprite == null) {
            ResourceArchive.load("/effect.av");
            Image img = ResourceArchive.getImage("heart");
            heartSprite = new SpriteSheet(img, 11, 10);  // 11x10 pixel hearts
            ResourceArchive.dispose();
        }
        
        // Put both characters into state 107
        a.setSkill(107);
        b.setSkill(107);
        
        // Offset hearts slightly based on A's direction
        if (a.mode == 0) {
            this.posX = this.posX + 5;
        } else {
            this.posX = this.posX - 5;
        }
    }
    
    /**
     * Updates the heart bobbing animation and removes itself after lifetime expires.
     */
    public final void update() {
        lifetime--;
        
        // Bob back and forth
        bobOffset += bobDir;
        
        // Reverse direction at limits
        if (bobOffset > bobLimit && bobDir == 1) {
            bobDir = -1;
        }
        if (bobOffset < -bobLimit && bobDir == -1) {
            bobDir = 1;
            bobLimit--;  // Reduce bob limit each cycle (settle down)
        }
        
        // Clean up after effect expires
        if (lifetime < -50) {
            ownerA.resetTrade(0);
            ownerB.resetTrade(0);
            ownerA.setSkill(12);
            ownerB.setSkill(12);
            MapScene.effects.removeElement(this);
        }
    }
    
    /**
     * Draws the heart sprite at the effect position.
     */
    public final void draw(Graphics g) {
        // Only draw if on screen
        if (this.posX + 20 < Camera.camX || this.posX > Camera.camX + GameCanvas.screenWidth) {
            return;
        }
        
        // Cycle through heart frames
        if (frame >= 6) {
            frame = 0;
        }
        
        // Draw using SpriteSheet - frame/3 to pause on each frame for 3 ticks
        heartSprite.drawFrame(
            frame / 3,          // Frame number (0-1 since 6 frames / 3 ticks per frame)
            this.posX + bobOffset, // X position with bob offset
            this.posY + lifetime,  // Y position with lifetime offset
            0,
            g
        );
        
        frame++;
    }
}
