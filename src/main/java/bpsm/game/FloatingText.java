/*
 * A short-lived signed number drawn at a moving position, optionally with an icon frame above it.
 * update ages it and removes it from GameCanvas.effects after 40 ticks. paint uses the small font
 * for the four-argument constructor and the medium font for the six-argument one.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

public final class FloatingText {
   private SpriteSheet icon;
   private String text = "";
   private int x;
   private int y;
   private int age;
   private boolean smallFont = false;
   private int speed;
   private Point anchor;

   public FloatingText(int x, int y, int value, int speed, SpriteSheet icon, Point anchor) {
      this.speed = speed;
      this.x = x;
      this.y = y;
      // Only positive values get an explicit plus sign; negatives carry their own minus, and zero
      // prints bare, so 5 gives +5 and -3 gives -3.
      if(value > 0) {
         this.text = "+";
      }

      this.text = new StringBuffer(String.valueOf(this.text)).append(value).toString();
      this.icon = icon;
      this.anchor = anchor;
      this.smallFont = false;
   }

   public FloatingText(int x, int y, int value, int speed) {
      this.speed = speed;
      this.x = x;
      this.y = y;
      if(value > 0) {
         this.text = "+";
      }

      this.text = new StringBuffer(String.valueOf(this.text)).append(value).toString();
      this.age = 0;
      this.smallFont = true;
   }

   public final void update() {
      ++this.age;
      // At age 41 it leaves the effects list, yet this same call still moves it once more.
      if(this.age > 40) {
         GameCanvas.effects.removeElement(this);
      }

      // For the first two ticks it rises by twice the speed, then falls by speed each tick; with
      // speed 1 it goes up 4 pixels in total, then down.
      if(this.age < 3) {
         this.y += -2 * this.speed;
      } else {
         this.y += this.speed;
      }

   }

   public final void paint(Graphics g) {
      if(this.smallFont) {
         Fonts.small.drawString(g, this.text, this.x, this.y, 2);
      } else {
         Fonts.medium.drawString(g, this.text, this.x, this.y, 2);
         if(this.icon != null) {
            // Drawn 10 pixels above the text; only the six-argument constructor sets anchor, and
            // only that constructor leads to this branch.
            this.icon.drawFrameAt(this.anchor.x, this.anchor.y, this.x, this.y - 10, 0, 3, g);
         }
      }
   }
}
