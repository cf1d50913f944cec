/*
 * Runs two weather effects held in static vectors: falling flowers drawn as sprite rows and
 * snowflakes drawn as small rectangles, all placed relative to Camera. spawnFlowers and initSnow
 * fill the vectors, update on the shared instance moves every particle once per frame, and
 * paintFlowers and paintSnow draw them. paintFlowers relies on the sheet that spawnFlowers loads
 * the first time it runs.
 */
package bpsm.game2;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import bpsm.game2.main.GameCanvas;

public final class FlowerEffects
{
  public static FlowerEffects instance;
  private static SpriteSheet image2;
  public static Vector flowers = new Vector();
  public static Vector snowflakes = new Vector();
  private static int snowCount = 10;
  private static byte[] snowDrift;
  private static byte[] snowState;
  private static int[] windOffsets;
  private static int[] snowColors = { 12647938, 10207020, 7636542 };
  
  public static FlowerEffects getInstance()
  {
    if (instance == null) {
      instance = new FlowerEffects();
    }
    return instance;
  }
  
  public static void spawnFlowers(int type)
  {
    // A shower still in progress blocks a new one, so repeated calls do not stack flowers.
    if (flowers.size() > 0) {
      return;
    }
    if (image2 == null)
    {
      ResourceArchive.load("/effect.av");
      image2 = new SpriteSheet(ResourceArchive.getImage("flowerDown"), 7, 4);
      ResourceArchive.dispose();
    }
    FilledRect flower = null;
    for (int i = 0; i < 100; i++)
    {
      // Flowers spread across twice the screen width from camX minus offsetX, and their start y
      // spans about one screen height above camY to the screen bottom, so they enter the view over
      // time.
      flower = new FilledRect(Camera.camX - GameCanvas.offsetX + GameUtil.randomInt(GameCanvas.screenWidth << 1), Camera.camY + GameCanvas.screenHeight - GameUtil.randomInt(GameCanvas.screenHeight << 1), 1, 1 + GameUtil.randomBelow(3));
      // depth is used as the horizontal step, -1 or +1.
      flower.depth = GameUtil.randomBelow(2);
      if (flower.depth == 0) {
        flower.depth = -1;
      }
      flowers.addElement(flower);
    }
  }
  
  public static void initSnow()
  {
    snowDrift = new byte[snowCount];
    snowState = new byte[snowCount];
    int x = 0;
    int y = 0;
    Point3i p = null;
    for (int i = 0; i < snowCount; i++)
    {
      x = Camera.camX + GameUtil.randomInt(GameCanvas.screenWidth);
      y = -GameUtil.randomInt(50);
      // z starts at 2*i so flakes begin at different colour phases in paintSnow.
      p = new Point3i(x, y, i << 1);
      snowflakes.addElement(p);
      snowDrift[i] = ((byte)GameUtil.randomInt(2));
      if (snowDrift[i] == 0) {
        snowDrift[i] = -1;
      }
      snowState[i] = 1;
    }
    if (windOffsets == null) {
      windOffsets = new int[20];
    }
    for (int i = 0; i < windOffsets.length; i++) {
      windOffsets[i] = (i * 18);
    }
  }
  
  public final void update()
  {
    if (snowflakes.size() > 0) {
      for (int i = 0; i < snowCount; i++)
      {
        Point3i snow = (Point3i)snowflakes.elementAt(i);
        // Each update picks a random wind angle; its cosine shifted right by 10, times the drift
        // sign, moves the flake sideways, and the sine of another pick sets the fall.
        snow.x += snowDrift[i] * (GameUtil.cos(GameUtil.normalizeAngle(windOffsets[GameUtil.randomBelow(20)])) >> 10);
        int fall = -GameUtil.sin(GameUtil.normalizeAngle(windOffsets[GameUtil.randomBelow(20)])) >> 10;
        snow.y += fall * snowState[i];
        // A flake more than 20 pixels past either side or 10 below the bottom is respawned above
        // the top with a new drift and state 1.
        if ((snow.x < Camera.camX - 20) || (snow.x > Camera.camX + GameCanvas.screenWidth + 20) || (snow.y > Camera.camY + GameCanvas.screenHeight + 10))
        {
          snow.x = (Camera.camX + GameUtil.randomBelow(GameCanvas.screenWidth));
          snow.y = (-GameUtil.randomBelow(50));
          snowDrift[i] = ((byte)GameUtil.randomBelow(2));
          if (snowDrift[i] == 0) {
            snowDrift[i] = -1;
          }
          snowState[i] = 1;
        }
        if ((snow.y < -50) && (snowState[i] == 1)) {
          snowState[i] = ((byte)-1);
        }
      }
    }
    if (flowers.size() > 0) {
      for (int i = 0; i < flowers.size(); i++)
      {
        FilledRect f = (FilledRect)flowers.elementAt(i);
        f.posY += 2;
        int val = GameUtil.randomBelow(5);
        if (val == 2) {
          f.depth = -f.depth;
        }
        f.posX += f.depth;
        if (f.posY > Camera.camY + GameCanvas.screenHeight)
        {
          // left counts passes below the screen; after the sixth the flower is removed and i steps
          // back so the next element, shifted into this slot, is not skipped, otherwise it
          // restarts a random multiple of 10 above camY.
          f.left += 1;
          if (f.left > 5) {
            flowers.removeElement(f);
            i--;
          } else {
            f.posY = (Camera.camY - GameUtil.randomBelow(20) * 10);
          }
        }
      }
    }
  }
  
  public static void paintFlowers(Graphics g)
  {
    int sz = flowers.size();
    if (sz <= 0) {
      return;
    }
    FilledRect f = null;
    for (int i = 0; i < sz; i++)
    {
      f = (FilledRect)flowers.elementAt(i);
      if ((f.posX > Camera.camX) && (f.posX < Camera.camX + GameCanvas.screenWidth) && (f.posY > Camera.camY))
      {
        int line = 0;
        if (f.depth == -1) {
          line = 0;
        } else {
          line = 1;
        }
        image2.drawRow(line, f.posX, f.posY, 0, g);
      }
    }
  }
  
  public static void paintSnow(Graphics g)
  {
    if (snowCount <= 0) {
      return;
    }
    Point3i snow = null;
    for (int i = 0; i < snowflakes.size(); i++)
    {
      snow = (Point3i)snowflakes.elementAt(i);
      snow.z += 1;
      if (snow.z > 20) {
        snow.z = 0;
      }
      // z cycles 0 to 20, so z/7 gives index 0 for 0-6, 1 for 7-13 and 2 for 14-20, staying inside
      // the three colours.
      g.setColor(snowColors[(snow.z / 7)]);
      g.fillRect(snow.x, snow.y, 2, 1);
    }
  }
}
