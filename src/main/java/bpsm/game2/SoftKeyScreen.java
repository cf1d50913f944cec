/*
 * Base class for screens with left, right and center soft keys. paint draws their labels along the
 * bottom of the screen, and handleSoftKeys runs the matching key's action when its key flag is
 * set. Each handled flag is cleared before the action runs, so one press fires the action only
 * once.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

public abstract class SoftKeyScreen {
   SoftButton leftKey;
   SoftButton rightKey;
   SoftButton centerKey;

   public void paint(Graphics graphics) {
      graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
      graphics.setClip(0, 0, GameCanvas.width, GameCanvas.height);
      int x = 0;
      int y = 0;
      int shift;
      int margin;
      // On screens taller than 200 pixels, labels sit 5 pixels higher than one font height above
      // the bottom. On shorter screens the margin of 10 and the shift of 10 cancel, so labels sit
      // exactly one font height above the bottom.
      if (GameCanvas.height > 200) {
         shift = 0;
         margin = 5;
      } else {
         shift = 10;
         margin = 10;
      }

      if (this.leftKey != null) {
         Fonts.secondary.drawString(graphics, this.leftKey.label, 5, GameCanvas.height - Fonts.primary.getHeight() - margin + shift, 0);
      }

      if (this.rightKey != null) {
         Fonts.secondary.drawString(graphics, this.rightKey.label, GameCanvas.halfWidth, GameCanvas.height - Fonts.primary.getHeight() - margin + shift, 2);
      }

      if (this.centerKey != null) {
         Fonts.secondary.drawString(graphics, this.centerKey.label, GameCanvas.width - 5, GameCanvas.height - Fonts.primary.getHeight() - margin + shift, 1);
      }

   }

   /**
    * Does nothing by default; subclasses may override it.
    */
   public void onKey(int key) {
   }

   public void handleSoftKeys() {
      // Key 5 triggers rightKey and key 12 triggers leftKey. Each flag is cleared even when no
      // button or action is set.
      if (GameCanvas.keyPressed[5]) {
         GameCanvas.keyPressed[5] = false;
         if (this.rightKey != null && this.rightKey.action != null) {
            this.rightKey.action.perform();
         }
      }

      if (GameCanvas.keyPressed[12]) {
         GameCanvas.keyPressed[12] = false;
         if (this.leftKey != null && this.leftKey.action != null) {
            this.leftKey.action.perform();
         }
      }

      // Depending on GameCanvas.useKeyRelease, the center key fires on press or on release, and
      // only the flag for that mode is read and cleared.
      if (GameCanvas.keyPressed[13] && !GameCanvas.useKeyRelease || GameCanvas.keyReleased[13] && GameCanvas.useKeyRelease) {
         if (GameCanvas.useKeyRelease) {
            GameCanvas.keyReleased[13] = false;
         } else {
            GameCanvas.keyPressed[13] = false;
         }

         if (this.centerKey != null && this.centerKey.action != null) {
            this.centerKey.action.perform();
         }
      }

   }
}
