/*
 * Shows a timed speech bubble of wrapped text, either above a screen object or at the canvas
 * centre. show stores the owner, sizes the text through setText and adds the bubble to
 * GameCanvas.popups. tick counts the timer down on each call and re-runs layout so the bubble
 * follows its owner; at zero the bubble removes itself from popups. render draws the bubble from
 * an 8x8 corner sheet, white fills, a one-pixel border and an arrow frame, all loaded once in the
 * static initializer.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

public final class ChatBubble extends GameLayer
{
    private int timer;
    private int popupX;
    private int popupY;
    private int textHeight;
    private int textWidth;
    private String[] lines;
    private boolean visible;
    public ScreenBase owner;
    private static SpriteSheet cornerImage;
    private static SpriteSheet arrowImage;
    
    /**
     * The owner must be stored before setText runs, because setText calls layout, which reads
     * owner.
     */
    public final void show(final int n, final String s, final ScreenBase owner) {
        this.owner = owner;
        this.setText(n, s);
        GameCanvas.popups.addElement(this);
        this.visible = true;
    }
    
    public final void setText(final int timer, final String s) {
        this.lines = Fonts.small.wrapText(s, 60);
        // Each line takes 14 px, with 4 px of padding above and below; e.g. two lines give 14*2+8
        // = 36.
        this.textHeight = 14 * this.lines.length + 4 + 4;
        // Width starts at a minimum of 30 and grows to the widest line plus 5; e.g. a 40 px line
        // makes it 45.
        this.textWidth = 30;
        for (int i = 0; i < this.lines.length; ++i) {
            final int n;
            if ((n = Fonts.small.measureText(this.lines[i]) + 5) > this.textWidth) {
                this.textWidth = n;
            }
        }
        this.layout();
        // The timer is set after layout. A timer of 0 or less leaves the bubble in popups, because
        // tick only counts down positive values.
        this.timer = timer;
    }
    
    private void layout() {
        int centerX;
        int n3;
        if (this.owner != null) {
            // The owner's tile position minus the camera gives screen coordinates, and the anchor
            // sits 40 px above the owner.
            centerX = this.owner.tileX - Camera.camX;
            n3 = this.owner.tileY - 40 - Camera.camY;
        }
        else {
            centerX = GameCanvas.centerX;
            n3 = GameCanvas.centerY;
        }
        // On the table screen the bubble is placed in world coordinates and kept inside the view
        if (GameCanvas.currentScreen instanceof Game && (Game.inGame || Game.roundEnded)) {
            centerX += Camera.camX;
            // If the bubble's top would rise above 0, its anchor drops to textHeight+10; e.g. a 36
            // px bubble is anchored at y 46.
            if ((n3 += Camera.camY) - this.textHeight < 0) {
                n3 = this.textHeight + 10;
            }
            // Horizontal clamps keep the 30 px half-width on screen: too far left snaps to 32, too
            // far right snaps to width-40.
            if (centerX - 30 < 0) {
                centerX = 32;
            }
            if (centerX + 30 > GameCanvas.width) {
                centerX = GameCanvas.width - 40;
            }
        }
        this.popupX = centerX;
        this.popupY = n3;
    }
    
    public final void tick() {
        if (this.timer > 0) {
            --this.timer;
            this.layout();
            // On reaching zero the bubble leaves popups, and owner and lines are cleared so it
            // holds no references.
            if (this.timer == 0) {
                GameCanvas.popups.removeElement(this);
                this.visible = false;
                this.owner = null;
                this.lines = null;
            }
        }
    }
    
    public final void render(final Graphics graphics) {
        // Nothing is drawn on the chat screen, while hidden, or when the anchor is far enough off
        // either side of the screen.
        if (GameCanvas.currentScreen == ChatScreen.getInstance() || !this.visible || this.popupX + 60 < 0 || this.popupX > GameCanvas.width) {
            return;
        }
        // Resets any translation and clip so that popupX and popupY act as absolute canvas
        // coordinates.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        // The box is centred on popupX, and its bottom sits 4 px above popupY to leave room for
        // the arrow.
        final int x = this.popupX - this.textWidth / 2;
        final int y = this.popupY - this.textHeight - 4;
        final int textWidth = this.textWidth;
        final int textHeight = this.textHeight;
        // Corner rows are placed as 0 top-left, 1 top-right, 3 bottom-left and 2 bottom-right.
        ChatBubble.cornerImage.drawRow(0, x, y, 0, graphics);
        ChatBubble.cornerImage.drawRow(1, x + textWidth - 8, y, 0, graphics);
        ChatBubble.cornerImage.drawRow(3, x, y + textHeight - 8, 0, graphics);
        ChatBubble.cornerImage.drawRow(2, x + textWidth - 8, y + textHeight - 8, 0, graphics);
        // The white fills cover the top strip and the bottom strip between the corners, then the
        // full-width middle band.
        graphics.setColor(0xFFFFFF);
        graphics.fillRect(x + 8, y, textWidth - 16, 8);
        graphics.fillRect(x + 8, y + textHeight - 8, textWidth - 16, 7);
        graphics.fillRect(x, y + 8, textWidth, textHeight - 16);
        // Colour 1 draws the one-pixel edges between the corners.
        graphics.setColor(1);
        graphics.fillRect(x + 8, y, textWidth - 16, 1);
        graphics.fillRect(x + 8, y + textHeight - 1, textWidth - 16, 1);
        graphics.fillRect(x, y + 8, 1, textHeight - 16);
        graphics.fillRect(x + textWidth - 1, y + 8, 1, textHeight - 16);
        // Anchor 17 is Graphics.HCENTER|TOP, so the arrow hangs centred just under the box.
        ChatBubble.arrowImage.drawFrame(0, this.popupX, this.popupY - 5, 0, 17, graphics);
        // Text starts at popupY-textHeight, 4 px below the box top, and each line moves 14 px
        // down.
        int n9 = this.popupY - this.textHeight;
        for (int i = 0; i < this.lines.length; ++i) {
            Fonts.small.drawString(graphics, this.lines[i], this.popupX, n9, 2);
            n9 += 14;
        }
    }
    
    static {
        // The archive is loaded, both sheets are cut from it, and it is disposed before the class
        // is first used.
        ResourceArchive.load("/main.av");
        ChatBubble.cornerImage = new SpriteSheet(ResourceArchive.getImage("chatPopup1"), 8, 8);
        ChatBubble.arrowImage = new SpriteSheet(ResourceArchive.getImage("arrow"), 9, 9);
        ResourceArchive.dispose();
    }
}
