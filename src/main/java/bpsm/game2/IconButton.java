/*
 * Draws a soft button as the icon at frame iconIndex + 3 of FarmScreen's tool icon strip instead
 * of its label.
 */
package bpsm.game2;

import javax.microedition.lcdui.Graphics;

final class IconButton extends SoftButton
{
    private final int iconIndex;
    
    IconButton(FarmScreen owner, String s, Action action, int i)
    {
        super(s, action);
        iconIndex = i;
    }
    
    public final void paint(Graphics graphics, int x, int y)
    {
        FarmScreen.toolIcons.drawFrameAnchored(3 + iconIndex, x, y, 0, 3, graphics);
    }
}
