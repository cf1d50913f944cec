package bpsm.game2;

import javax.microedition.lcdui.Graphics;

/**
 * Base class for drawable game objects with simple position and speed.
 */
public class GameObject {
    public int posX;
    public int posY;
    public int speed;

    public GameObject() {
    }

    /**
     * startX and startY are not stored; both coordinates start at 10000.
     */
    public GameObject(int startX, int startY) {
        // Default position far off-screen
        posX = 10000;
        posY = 10000;
    }

    public void update() {
        // To be implemented by subclasses
    }

    public void draw(Graphics g) {
        // To be implemented by subclasses
    }
}
