package bpsm.game2;

import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The world of the current map: its tile grid, the figures and effects on it, and the images
 * they share. Tiles are tileSize pixels square and stored row by row, cols to a row. The one
 * instance is the scene that loads a map and draws it in three layers: the ground, the figures
 * and the effects above them. It also watches the park: the figure nearest the local player gets
 * the focus, and on map 10 the game signs lead to the table hall and the shop signs to the shops.
 */
public final class MapScene {
    public static int tileSize = 24;
    public static int cols;
    public static int rows;
    public static byte[] tileTypes;
    public static byte[] tileFlags;
    // One entry per map id; -1 marks a map whose view is centred instead of following the player.
    public static byte[] mapTypes;
    // Id of the map being shown, -1 for none.
    public static int currentMapId = -1;
    public static int activeIndex;
    public static int lineHeight;

    public static Vector players = new Vector();
    public static Vector effects = new Vector();
    public static Vector objects = new Vector();
    public static Vector pickups = new Vector();

    public static Character focusPlayer;
    public static SoftButton savedCenterButton;

    public static Image shadowImage;
    public static Image chatIcon;
    public static Image markerImage;
    public static Image[] itemImages;
    public static int markerMode;
    // The game sign the local player stands under on map 10, -1 for none.
    private static int lastSign;
    private static boolean signArmed;

    static {
        // Blank placeholders until the art exists.
        shadowImage = Image.createRGBImage(new int[16 * 6], 16, 6, true);
        chatIcon = Image.createRGBImage(new int[12 * 12], 12, 12, true);
        markerImage = Image.createRGBImage(new int[12 * 12], 12, 12, true);
        mapTypes = new byte[0];
    }

    /**
     * Enters map n; its id is n - 1. The map starts as a blank 20 by 20 grid with the local
     * player on it, and the table seats are laid out around its centre.
     */
    public final void load(int n) {
        currentMapId = n - 1;
        cols = 20;
        rows = 20;
        tileTypes = new byte[cols * rows];
        tileFlags = new byte[cols * rows];
        players.removeAllElements();
        effects.removeAllElements();
        objects.removeAllElements();
        pickups.removeAllElements();
        focusPlayer = null;
        // A figure is drawn from its items, which it has only once the server has sent its look.
        if (GameMidlet.config.itemIds != null) {
            players.addElement(GameMidlet.config);
        }
        int centerX = cols * tileSize / 2;
        int centerY = rows * tileSize / 2;
        Game.seatPositions.removeAllElements();
        Game.altPositions.removeAllElements();
        for (int i = 0; i < Game.MAX_SEATS; i++) {
            // Even seats sit left of the table facing right, odd seats right of it facing left.
            Point3i spot = new Point3i(centerX + (i % 2 == 0 ? -36 : 36), centerY - 12 + i / 2 * 36);
            Game.seatPositions.addElement(spot);
            Game.altPositions.addElement(spot);
        }
        Camera.updateBounds(n);
        Camera.snapToTarget();
        signArmed = false;
        // The hall square's shop signs are signposts, which the "Chỉ đường" setting hides.
        if (currentMapId == 10) {
            for (int i = 0; i < GameStrings.shopNames.length; i++) {
                effects.addElement(new Signpost(GameStrings.shopNames[i], 227 + 80 * i, rows * tileSize - 57));
            }
        }
    }

    public final void update() {
        Camera.getInstance().followPlayer();
        for (int i = 0; i < players.size(); i++) {
            Character p = (Character) players.elementAt(i);
            if (p != GameMidlet.config) {
                p.advance();
            }
        }
        for (int i = 0; i < objects.size(); i++) {
            ((GameObject) objects.elementAt(i)).update();
        }
        // Effects remove themselves when done, so the list is walked from the end.
        for (int i = effects.size() - 1; i >= 0; i--) {
            ((GameObject) effects.elementAt(i)).update();
        }
        // In the park the nearest other figure within two tiles gets the focus: its name shows,
        // it becomes the target of the trade menu, and the centre key opens that menu.
        if (GameMidlet.maxUsers == 9) {
            Character nearest = null;
            int best = 2 * tileSize;
            for (int i = 0; i < players.size(); i++) {
                Character p = (Character) players.elementAt(i);
                int d = Math.max(Math.abs(p.posX - GameMidlet.config.posX), Math.abs(p.posY - GameMidlet.config.posY));
                if (p != GameMidlet.config && d < best) {
                    nearest = p;
                    best = d;
                }
            }
            focusPlayer = nearest;
            if (nearest != null) {
                SocialScreen.target = nearest;
                if (savedCenterButton == null) {
                    savedCenterButton = new SoftButton("Giao dịch", new ShowTradeMenuAction(SocialScreen.getInstance()));
                }
            }
        }
        // Map 10 is the game hall square: SocialScreen paints the game names along its top at
        // x = 227 + 48 * i. Walking up under a name asks for the table hall of that game. The
        // first update after a load only notes where the player stands, so one who comes back
        // under a sign is not sent off again.
        if (currentMapId == 10) {
            Character me = GameMidlet.config;
            int sign = -1;
            for (int i = 0; i < GameStrings.gameNames.length; i++) {
                if (me.posY < 57 + 2 * tileSize && Math.abs(me.posX - (227 + 48 * i)) < tileSize) {
                    sign = i;
                }
            }
            // The shops' signs stand as far from the bottom as the games' from the top, at
            // x = 227 + 80 * i: walking down to one asks the city handler for shop category i.
            int games = GameStrings.gameNames.length;
            for (int i = 0; i < GameStrings.shopNames.length; i++) {
                if (me.posY > rows * tileSize - 57 - 2 * tileSize && Math.abs(me.posX - (227 + 80 * i)) < tileSize) {
                    sign = games + i;
                }
            }
            if (signArmed && sign >= games && sign != lastSign) {
                SocialScreen.queueAction((byte) (sign - games));
            } else if (signArmed && sign != -1 && sign != lastSign) {
                SocialScreen.pendingCommand = (byte) sign;
                GameCanvas.showWaiting();
                MessageSender.getInstance().sendTypeCode(3);
            }
            lastSign = sign;
            signArmed = true;
        }
    }

    /**
     * The ground alone, for the table and list screens that draw their own figures over it.
     */
    public final void paint(Graphics g) {
        paintBack(g);
    }

    /**
     * Clears the screen and draws the ground of the map, in world coordinates.
     */
    public final void paintBack(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.setColor(0x3C6E28);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.translate(-Camera.camX, -Camera.camY);
        g.setColor(0x7FB24C);
        g.fillRect(0, 0, cols * tileSize, rows * tileSize);
    }

    /**
     * Draws the map objects and the figures, in world coordinates.
     */
    public final void paintMiddle(Graphics g) {
        g.translate(-Camera.camX - g.getTranslateX(), -Camera.camY - g.getTranslateY());
        for (int i = 0; i < objects.size(); i++) {
            ((GameObject) objects.elementAt(i)).draw(g);
        }
        for (int i = 0; i < pickups.size(); i++) {
            ((GameObject) pickups.elementAt(i)).draw(g);
        }
        for (int i = 0; i < players.size(); i++) {
            ((Character) players.elementAt(i)).draw(g);
        }
    }

    /**
     * Draws the effects above the figures, in world coordinates, then goes back to screen
     * coordinates for what the screen draws over the map.
     */
    public final void paintFront(Graphics g) {
        g.translate(-Camera.camX - g.getTranslateX(), -Camera.camY - g.getTranslateY());
        for (int i = 0; i < effects.size(); i++) {
            ((GameObject) effects.elementAt(i)).draw(g);
        }
        g.translate(-g.getTranslateX(), -g.getTranslateY());
    }

    /**
     * Index of the tile under a pixel, or -1 outside the map.
     */
    public static int tileIndexAt(int px, int py) {
        if (px < 0 || py < 0) {
            return -1;
        }
        int col = px / tileSize;
        int row = py / tileSize;
        if (col >= cols || row >= rows) {
            return -1;
        }
        return row * cols + col;
    }

    /**
     * Type of the tile under a pixel, or -1 outside the map.
     */
    public static int tileAt(int px, int py) {
        int index = tileIndexAt(px, py);
        if (index == -1) {
            return -1;
        }
        return tileTypes[index];
    }

    public static Point3i toTilePoint(int px, int py) {
        return new Point3i(px / tileSize, py / tileSize);
    }

    /**
     * A pixel can be walked on when it lies on the map over a tile of type 0.
     */
    public static boolean isWalkable(int px, int py) {
        return tileAt(px, py) == 0;
    }

    /**
     * Whether a walker is stopped at a pixel.
     */
    public static boolean isBlocked(int px, int py) {
        return !isWalkable(px, py);
    }

    public static Character findCharacter(int id) {
        int index = Character.indexOfCharacter(players, id);
        if (index == -1) {
            return null;
        }
        return (Character) players.elementAt(index);
    }

    public static void reset() {
        players.removeAllElements();
        effects.removeAllElements();
        objects.removeAllElements();
        pickups.removeAllElements();
        focusPlayer = null;
        currentMapId = -1;
    }
}
