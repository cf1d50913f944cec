package bpsm.game;

import javax.microedition.lcdui.Graphics;

public abstract class BaseScreen2 {
    public abstract void paint(Graphics g);

    public void onShow() {
    }
}
