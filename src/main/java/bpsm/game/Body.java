package bpsm.game;

import javax.microedition.lcdui.Graphics;

public class Body {
  public int distanceX;

  public int distanceY;

  public int speed;

  public Body() {}

  /**
   * x and y are ignored; both distances start at 10000.
   */
  public Body(int x, int y) {
    distanceX     = 10000;
    distanceY     = 10000;
  }

  public void update() {
  }

  public void render(Graphics g) {
  }

}
