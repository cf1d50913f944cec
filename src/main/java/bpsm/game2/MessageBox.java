/*
 * Shows a message panel anchored near the bottom of the screen with wrapped text, an optional
 * soft-key label or list of choices, and an optional busy spinner. show must run before paint: it
 * wraps the text, sizes the box from the screen width and stores the soft key and choices. paint
 * draws with ChoiceBar's panel, palette and arrow helpers. With choices, handleSoftKeys steps
 * through them on two key flags and copies the chosen item's action into the right soft key before
 * the base class handles keys.
 */
package bpsm.game2;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import bpsm.game2.main.GameCanvas;

public final class MessageBox extends SoftKeyScreen
{
    private String[]     lines;
    
    private Vector       items        = new Vector();
    private int          selectedIndex = 0;
    
    private int          boxWidth;
    private int          boxHeight;
    private int          boxX;
    
    /**
     * Set from outside; when true paint draws the spinner and, if no soft key is set, lifts the
     * text by 8.
     */
    public boolean       busy         = false;
    private int          busyFrame    = 0;
    /**
     * Taken from the Vector in show; later changes to the Vector are not counted.
     */
    private int          itemCount    = 0;
    
    public static SpriteSheet busySprite;
    
    static
    {
        ResourceArchive.load("/effect.av");
        busySprite = new SpriteSheet(ResourceArchive.getImage("busy"), 16, 16);
        ResourceArchive.dispose();
    }
    
    public final void show(String text, SoftButton acceptButton, Vector _items)
    {  
        // Screens 200 wide or more lose 80, 129 to 199 lose 40, 128 or less lose 20: a 176-wide
        // screen gives 136.
        boxWidth = GameCanvas.width - 80;
        if (GameCanvas.width < 200)
        {
            boxWidth = GameCanvas.width - 40;
            
            if (GameCanvas.width <= 128)
            {
                boxWidth = GameCanvas.width - 20;
            }
        }
        
        // Two wrapped lines give 2*15+20 = 50, raised to the 55 minimum.
        this.lines = Fonts.mainFont.wrap(text, boxWidth - 16);
        boxHeight = lines.length * 15 + 20;
        
        if (boxHeight < 55) boxHeight = 55;
        
        boxX = GameCanvas.centerX - boxWidth / 2;
        
        super.rightKey = acceptButton;
        
        selectedIndex = 0;
        
        // A supplied Vector is held by reference and needs at least one SoftButton, since its
        // first action is copied into acceptButton at once; null empties the Vector currently
        // held, which may be one passed by an earlier call.
        if (_items != null) 
        {
            items = _items;
            
            acceptButton.action = ((SoftButton) items.elementAt(
                selectedIndex)).action;
        }
        else
        {
            items.removeAllElements();
        }
        
        itemCount = items.size();
        
        busyFrame = 0;
    }
    
    public final void paint(Graphics graphics)
    {
        // The panel grows upward by half this amount, and the text block moves up by all of it.
        int offset = 0;
        if (rightKey != null) offset = 12;
        else if (busy) offset = 8;
        
        ChoiceBar.drawPanel(
            graphics,
            boxX,
            GameCanvas.height - 10 - boxHeight - offset / 2,
            boxWidth,
            boxHeight + offset / 2,
            ChoiceBar.palette[0],
            ChoiceBar.palette[1],
            0);
            
        if (rightKey != null)
        {
            graphics.setColor((236 << 16) | (251 << 8) | (233));
            graphics.fillRect(boxX + 1, GameCanvas.height - 35, boxWidth - 2, 16);
        }
        
        if (busy)
        {
            // Eight spinner frames, advanced one per paint.
            if (busyFrame >= 8) busyFrame = 0;
            MessageBox.busySprite.drawFrame(
                busyFrame++,
                GameCanvas.centerX,
                GameCanvas.height - 26,
                0,
                3,
                graphics);
        }
          
        if (itemCount > 0)
        {
            SoftButton item = (SoftButton) items.elementAt(selectedIndex);
            
            Fonts.mainFont.drawText(
                graphics,
                item.label,
                GameCanvas.centerX,
                GameCanvas.height - 34,
                2);
                
            // Arrows flank the label only when there is more than one choice to move to.
            if (itemCount > 1)
            {
                int labelWidth = Fonts.mainFont.stringWidth(item.label);
                ChoiceBar.drawBlinkingArrows(
                    graphics,
                    0,
                    GameCanvas.centerX - labelWidth / 2 - 11,
                    GameCanvas.height - 30,
                    labelWidth + 17);
            }
        }
        else if (rightKey != null)
        {
            Fonts.mainFont.drawText(
                graphics,
                rightKey.label,
                GameCanvas.centerX,
                GameCanvas.height - 34,
                2);
        }
        
        // Lines are 12 pixels apart and centred on the panel, then raised by offset: height 208,
        // boxHeight 55, two lines and offset 12 put them at 144 and 156.
        for (int i = 0; i < lines.length; i++)
        {
            Fonts.smallFont.drawText(
                graphics,
                lines[i],
                GameCanvas.centerX,
                GameCanvas.height - 13 - boxHeight / 2 - lines.length * 6 + i * 12 - offset,
                2);
        }
    }
    
    public final void handleSoftKeys()
    {
        if (GameCanvas.keyPressed[4])
        {
            // Clearing the flag makes one press move one step, with the index wrapping at either
            // end.
            GameCanvas.keyPressed[4] = false;
            
            if (itemCount > 0)
            {
                if (selectedIndex > 0)
                {
                    selectedIndex--;
                }
                else
                {
                    selectedIndex = itemCount - 1;
                }
                
                SoftButton item = (SoftButton) items.elementAt(selectedIndex);
                // rightKey is the button given to show, so stepping needs show to have run with a
                // button and choices.
                rightKey.action = item.action;
            }
        }
        else if (GameCanvas.keyPressed[6])
        {
            GameCanvas.keyPressed[6] = false;
            
            if (itemCount > 0)
            {
                if (selectedIndex < itemCount - 1)
                {
                    selectedIndex++;
                }
                else
                {
                    selectedIndex = 0;
                }
                
                SoftButton item = (SoftButton) items.elementAt(selectedIndex);
                rightKey.action = item.action;
            }
        }
        
        // Base handling runs after the selection change, so it receives the action copied in this
        // call.
        super.handleSoftKeys();
    }
}
