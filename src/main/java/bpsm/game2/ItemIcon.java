/*
 * Menu entry whose paint draws the icon that ResetHelper returns for the source record's id,
 * rather than its text.
 */
package bpsm.game2;

import javax.microedition.lcdui.Graphics;

final class ItemIcon extends MenuItem {
   private final RoomRecord source;

   ItemIcon(FarmScreen screen, String label, Action action, RoomRecord source) {
      super(label, action);
      this.source = source;
   }

   public final void paint(Graphics graphics, int x, int y) {
      CropInfo icon = ResetHelper.getIcon(this.source.id);
      icon.draw(graphics, 7, x, y, 3);
   }
}
