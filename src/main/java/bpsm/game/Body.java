/*
 * Holds a position and speed, with update and render methods that do nothing here.
 */
package bpsm.game;

import javax.microedition.lcdui.Graphics;

public class Body {
  public int posX;

  public int posY;

  public int speed;

  public Body() {}

  public Body(int x, int y) {
    posX     = 10000;
    posY     = 10000;
  }

  public void update() {
  }

  public void render(Graphics g) {
  }

}
