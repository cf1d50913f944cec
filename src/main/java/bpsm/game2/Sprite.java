package bpsm.game2;

/**
 * The name some effects give the map item they are: the same map item.
 */
public class Sprite extends MapItem {
    public Sprite() {
    }

    public Sprite(int type, int x, int y, int width) {
        super(type, x, y, width);
    }
}
