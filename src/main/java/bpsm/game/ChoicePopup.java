/*
 * Shows a message box anchored to the bottom of the screen, with its text word-wrapped to the box
 * width, an optional busy animation and an optional right soft button that can cycle through a
 * list of choices. open sizes the box from the screen and the message, and it must run before
 * paint because paint reads the wrapped lines. handleSoftKeys steps through the choices on key
 * slots 4 and 6 and copies each chosen item's action into the shared right button. It then passes
 * the call on to CommandBar.
 */
package bpsm.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import bpsm.game.main.GameCanvas;

public final class ChoicePopup extends CommandBar {
    private String[] lines;
    /**
     * Choices shown on the button; open may replace this with the caller's own vector, not a copy.
     */
    private Vector items = new Vector();
    private int itemIndex = 0;
    private int boxWidth;
    private int boxHeight;
    private int boxX;
    public boolean active = false;
    private int pulseFrame = 0;
    private int itemCount = 0;
    public static SpriteSheet busyIcon;

    static {
        ResourceArchive.load("/effect.av");
        busyIcon = new SpriteSheet(ResourceArchive.getImage("busy"), 16, 16);
        ResourceArchive.unload();
    }

    public final void open(String str, SoftButton rightButton, Vector items) {
        // Narrower screens get smaller total margins: 80 px at 200 px and wider, 40 below that,
        // and 20 at 128 or less; e.g. a 176 px screen gives a 136 px box.
        boxWidth = GameCanvas.screenWidth - 80;
        if (GameCanvas.screenWidth < 200) {
            boxWidth = GameCanvas.screenWidth - 40;
            if (GameCanvas.screenWidth <= 128) {
                boxWidth = GameCanvas.screenWidth - 20;
            }
        }
        lines = Fonts.regular.wrapText(str, boxWidth - 16);
        // Each line takes 15 px, plus 20 px of padding, with a floor of 55; e.g. three lines give
        // 65, while one or two lines are raised to 55.
        boxHeight = lines.length * 15 + 20;
        if (boxHeight < 55) {
            boxHeight = 55;
        }
        boxX = GameCanvas.centerX - boxWidth / 2;
        super.rightButton = rightButton;
        itemIndex = 0;
        // With a list, the first item's action goes onto the right button at once, so the list
        // must be non-empty and rightButton non-null here.
        if (items != null) {
            this.items = items;
            rightButton.action = ((SoftButton)items.elementAt(itemIndex)).action;
        } else {
            this.items.removeAllElements();
        }
        itemCount = this.items.size();
        pulseFrame = 0;
    }

    public final void paint(Graphics graphics) {
        int barOffset;
        // The bar area grows by 12 for a button or 8 for the busy icon; half of it is added above
        // the box, whose bottom edge stays at screenHeight - 10.
        if (super.rightButton != null) {
            barOffset = 12;
        } else if (active) {
            barOffset = 8;
        } else {
            barOffset = 0;
        }
        int textY;
        int bgTop = GameCanvas.screenHeight - 10 - boxHeight - barOffset / 2;
        ScrollPanel.drawPanel(graphics, boxX, bgTop, boxWidth, boxHeight + barOffset / 2, ScrollPanel.colors[0], ScrollPanel.colors[1], 0);
        if (super.rightButton != null) {
            graphics.setColor(15530985);
            graphics.fillRect(boxX + 1, GameCanvas.screenHeight - 35, boxWidth - 2, 16);
        }
        if (active) {
            // Cycles the busy icon through frames 0 to 7, one frame per paint.
            if (pulseFrame >= 8) {
                pulseFrame = 0;
            }
            busyIcon.drawFrame(pulseFrame++, GameCanvas.centerX, GameCanvas.screenHeight - 26, 0, 3, graphics);
        }
        if (itemCount > 0) {
            SoftButton softButton = (SoftButton)items.elementAt(itemIndex);
            Fonts.regular.drawString(graphics, softButton.label, GameCanvas.centerX, GameCanvas.screenHeight - 34, 2);
            // Pulsing arrows around the label show that more choices exist; textY briefly holds
            // the label width here.
            if (itemCount > 1) {
                textY = Fonts.regular.stringWidth(softButton.label);
                ScrollPanel.drawPulse(graphics, 0, GameCanvas.centerX - textY / 2 - 11, GameCanvas.screenHeight - 30, textY + 17);
            }
        } else if (super.rightButton != null) {
            Fonts.regular.drawString(graphics, super.rightButton.label, GameCanvas.centerX, GameCanvas.screenHeight - 34, 2);
        }
        for (int i = 0; i < lines.length; ++i) {
            // Lines are 12 px apart and stacked around the box's vertical middle, raised by the
            // bar offset so they clear the button strip.
            textY = GameCanvas.screenHeight - 13 - boxHeight / 2 - lines.length * 6 + i * 12 - barOffset;
            Fonts.bold.drawString(graphics, lines[i], GameCanvas.centerX, textY, 2);
        }
    }

    public final void handleSoftKeys() {
        // Each key flag is cleared when it is used, so one press moves one step; both directions
        // wrap, e.g. stepping back from index 0 of 3 lands on 2.
        if (GameCanvas.keyPressed[4]) {
            GameCanvas.keyPressed[4] = false;
            if (itemCount > 0) {
                if (itemIndex > 0) {
                    --itemIndex;
                } else {
                    itemIndex = itemCount - 1;
                }
                SoftButton item = (SoftButton)items.elementAt(itemIndex);
                super.rightButton.action = item.action;
            }
        } else if (GameCanvas.keyPressed[6]) {
            GameCanvas.keyPressed[6] = false;
            if (itemCount > 0) {
                if (itemIndex < itemCount - 1) {
                    ++itemIndex;
                } else {
                    itemIndex = 0;
                }
                SoftButton item = (SoftButton)items.elementAt(itemIndex);
                super.rightButton.action = item.action;
            }
        }
        super.handleSoftKeys();
    }
}
