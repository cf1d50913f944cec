/*
 * Singleton screen that lists each ResultEntry of results in a framed box above the soft keys,
 * with an OK key running CloseResultsAction; results must be set before paint runs.
 */
package bpsm.game2;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import bpsm.game2.main.GameCanvas;

public final class ResultScreen extends SoftKeyScreen
{
  public Vector results;
  static ResultScreen instance;
  
  public static ResultScreen getInstance()
  {
    if (instance == null) {
      instance = new ResultScreen();
    }
    return instance;
  }
  
  public ResultScreen()
  {
    this.rightKey = new MenuItem("OK", new CloseResultsAction(this));
  }
  
  public final void paint(Graphics g)
  {
    ChoiceBar.drawFrame(g, 8, GameCanvas.screenHeight - 117, GameCanvas.screenWidth - 16, 94);
    
    // Rows start 7 pixels below the frame top and step 40; with screenHeight 320 the frame starts
    // at 203, the first label is drawn at 213 and its detail line at 230.
    int y = GameCanvas.screenHeight - 110;
    for (int i = 0; i < results.size(); i++)
    {
      ResultEntry info = (ResultEntry)results.elementAt(i);
      String name = info.label;
      // kinds 0, -1 and 1 each add their own outcome suffix; any other kind leaves the label bare.
      if (info.kind == 0) {
        name = new StringBuffer(String.valueOf(name)).append(": Hòa").toString();
      } else if (info.kind == -1) {
        name = new StringBuffer(String.valueOf(name)).append(": Thua").toString();
      } else if (info.kind == 1) {
        name = new StringBuffer(String.valueOf(name)).append(": Thắng").toString();
      }
      bpsm.game2.Fonts.textFont.drawString(g, name, 40, y + 3, 0);
      String s = "";
      // Only x and y both zero show the unchanged text; otherwise amount prints as a signed
      // percentage and y as signed coins, with a plus for zero or more.
      if ((info.x == 0) && (info.y == 0))
      {
        s = "Tiền, cấp không đổi";
      }
      else
      {
        s = "Cấp:";
        if (info.amount >= 0) {
          s = new StringBuffer(String.valueOf(s)).append("+").append(info.amount).toString();
        } else {
          s = new StringBuffer(String.valueOf(s)).append(info.amount).toString();
        }
        s = new StringBuffer(String.valueOf(s)).append("%   Tiền: ").toString();
        if (info.y >= 0) {
          s = new StringBuffer(String.valueOf(s)).append("+").append(info.y).toString();
        } else {
          s = new StringBuffer(String.valueOf(s)).append(info.y).toString();
        }
        s = new StringBuffer(String.valueOf(s)).append("xu.").toString();
      }
      bpsm.game2.Fonts.textFont.drawString(g, s, 40, y + 20, 0);
      y += 40;
    }
    super.paint(g);
  }
  
  public final void handleSoftKeys() {
    super.handleSoftKeys();
  }
}
