/*
 * Shows a signed number that rises briefly, then sinks, and removes itself from
 * GameCanvas.floatingTexts once it has aged past 40 updates. The constructor used picks plain or
 * bold font, and only the bold form can draw a sprite tile above the text.
 */
package bpsm.game2;

import javax.microedition.lcdui.Graphics;

import bpsm.game2.main.GameCanvas;

public final class FloatingText
{
  private String text = "";
  private int x;
  private int y;
  private int age;
  private boolean plain = false;
  private SpriteSheet sprite;
  private Point3i anchor;
  private int speed;
  
  public FloatingText(int x, int y, int amount, int speed, SpriteSheet sprite, Point3i anchor)
  {
    this.speed = speed;
    this.x = x;
    this.y = y;
    // Only positive amounts get a plus added, since append already writes the minus of a negative
    // one: 5 gives "+5", -3 gives "-3" and 0 gives "0".
    if (amount > 0) {
      this.text = "+";
    }
    String str = this.text;
    str = new StringBuffer(String.valueOf(str)).append(amount).toString();
    this.text = str;
    this.sprite = sprite;
    this.anchor = anchor;
    this.plain = false;
  }
  
  public FloatingText(int x, int y, int amount, int speed)
  {
    this.speed = speed;
    this.x = x;
    this.y = y;
    if (amount > 0) {
      this.text = "+";
    }
    String str = this.text;
    str = new StringBuffer(String.valueOf(str)).append(amount).toString();
    this.text = str;
    this.age = 0;
    this.plain = true;
  }
  
  public final void update()
  {
    this.age += 1;
    if (this.age > 40) {
      GameCanvas.floatingTexts.removeElement(this);
    }
    // age is raised first, so at age 1 and 2 the text moves by -2*speed, then by +speed each
    // update; with speed 1 it climbs 4 pixels, then falls 1 per update.
    if (this.age < 3) {
      this.y += -2 * this.speed;
    } else {
      this.y += this.speed;
    }
  }
  
  public final void paint(Graphics g)
  {
    if (this.plain)
    {
      Fonts.plainFont.drawString(g, this.text, this.x, this.y, 2);
    }
    else
    {
      Fonts.boldFont.drawString(g, this.text, this.x, this.y, 2);
      if (sprite != null) {
        sprite.drawTile(anchor.x, anchor.y, x, y - 10, 0, 3, g);
      }
    }
  }
}
