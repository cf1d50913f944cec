package bpsm.game;

import bpsm.game.main.GameCanvas;
import bpsm.game.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shared state of the current map: its tile grid, the actors and effects on it, and the id of the
 * map or scene being shown. The instance is the view that loads, updates and paints that map.
 */
public final class GameState {
    /** Tile edge in pixels. */
    public static int tileSize = 24;
    public static int tilesWide;
    public static int tilesHigh;
    public static int baseSize;

    /** Tile type per cell, row-major. */
    public static byte[] tileTypes = new byte[0];
    /** Extra byte per cell, row-major. */
    public static byte[] tileData = new byte[0];
    /** Per map id: -1 centres a map smaller than the screen. */
    public static byte[] stateLocks = new byte[0];

    /** Id of the map or scene being shown; -1 = none. */
    public static int mapId = -1;

    public static Vector actors = new Vector();
    public static Vector effects = new Vector();
    public static Vector sprites = new Vector();
    public static Vector mapObjects = new Vector();
    public static Actor focusedActor;
    public static SoftButton focusCommand;

    public static int selectedZone;
    /** The game name on the hall square that the player stands under, -1 for none. */
    private static int lastSign;
    private static boolean signArmed;

    public static Image shadowImage;
    public static Image bubbleImage;
    public static Image[] itemImages;
    public static Image marker;
    public static int highlight;

    static {
        // Blank placeholders until the art exists.
        shadowImage = Image.createRGBImage(new int[16 * 6], 16, 6, true);
        bubbleImage = Image.createRGBImage(new int[12 * 12], 12, 12, true);
        marker = Image.createRGBImage(new int[12 * 12], 12, 12, true);
    }

    /**
     * Index of the cell under a pixel, or -1 outside the map.
     */
    public static int tileIndexAt(int x, int y) {
        if (x < 0 || y < 0) {
            return -1;
        }
        int col = x / tileSize;
        int row = y / tileSize;
        if (col >= tilesWide || row >= tilesHigh) {
            return -1;
        }
        return row * tilesWide + col;
    }

    /**
     * Tile type under a pixel, or -1 outside the map.
     */
    public static int tileTypeAt(int x, int y) {
        int index = tileIndexAt(x, y);
        if (index == -1) {
            return -1;
        }
        return tileTypes[index];
    }

    /**
     * Column and row of the cell under a pixel.
     */
    public static Point tileAt(int x, int y) {
        return new Point(x / tileSize, y / tileSize);
    }

    /**
     * A pixel is walkable inside the map, off the blocking tiles (type 39).
     */
    public static boolean isWalkable(int x, int y) {
        int type = tileTypeAt(x, y);
        return type != -1 && type != 39;
    }

    /**
     * Opens the map panel. No line of this commit opens it.
     */
    public static void showPanel() {
    }

    public static Actor findActor(int id) {
        int index = Actor.indexOfId(actors, id);
        if (index == -1) {
            return null;
        }
        return (Actor) actors.elementAt(index);
    }

    /** Edge, in tiles, of a map whose terrain the server does not send. */
    private static final int BLANK_MAP_SIZE = 20;
    /** The farm, whose terrain comes from the server before it is loaded. */
    static final int FARM_MAP = 14;
    /** The row of the doors on the hall square; door i stands at x = 371 - 72 * i. */
    private static final int DOOR_Y = 300;

    /**
     * Shows map n - 1: map 0 behind the login, parks from 9, the game hall 10, the farm 14, shops
     * from 15, and a table's board. Maps without terrain from the server are blank.
     */
    public final void load(int n) {
        mapId = n - 1;
        if (mapId != FARM_MAP) {
            tilesWide = BLANK_MAP_SIZE;
            tilesHigh = BLANK_MAP_SIZE;
            tileTypes = new byte[tilesWide * tilesHigh];
            tileData = new byte[tilesWide * tilesHigh];
        }
        effects.removeAllElements();
        // A map starts without the figures of the last one; in the park the player stands on it.
        actors.removeAllElements();
        if (GameMidlet.maxPlayers == 9) {
            actors.addElement(GameMidlet.config);
        }
        // A table's seats stand around the middle of its map: even ones left of it, odd ones right.
        Game.seatPositions.removeAllElements();
        Game.seatLayouts.removeAllElements();
        for (int i = 0; i < 4; i++) {
            Point spot = new Point(tilesWide * tileSize / 2 + (i % 2 == 0 ? -36 : 36), tilesHigh * tileSize / 2 - 12 + i / 2 * 36);
            Game.seatPositions.addElement(spot);
            Game.seatLayouts.addElement(spot);
        }
        signArmed = false;
        // The hall square's doors have signposts, which the "Chỉ đường" setting hides.
        if (mapId == 10) {
            for (int i = 0; i < GameStrings.shopNames.length; i++) {
                effects.addElement(new SpeechBubble(GameStrings.shopNames[i], 371 - 72 * i, DOOR_Y));
            }
        }
        Camera.computeBounds(n);
    }

    /**
     * One frame: the camera follows the player, actors walk and effects run.
     */
    public final void update() {
        Camera.getInstance().followPlayer();
        for (int i = 0; i < actors.size(); i++) {
            ((Actor) actors.elementAt(i)).update();
        }
        for (int i = effects.size() - 1; i >= 0; i--) {
            ((Body) effects.elementAt(i)).update();
        }
        // In the park the nearest other player within two tiles has the focus: its name shows,
        // the park's acts go to it, and the right soft key opens their menu.
        if (GameMidlet.maxPlayers == 9) {
            Actor nearest = null;
            int best = tileSize << 1;
            for (int i = 0; i < actors.size(); i++) {
                Actor actor = (Actor) actors.elementAt(i);
                int d = Math.max(Math.abs(actor.posX - GameMidlet.config.posX), Math.abs(actor.posY - GameMidlet.config.posY));
                if (actor != GameMidlet.config && !actor.invisible && d < best) {
                    nearest = actor;
                    best = d;
                }
            }
            if (focusCommand == null) {
                focusCommand = new SoftButton("Giao d\u1ecbch", new PlayerMenuAction(ParkScreen.getInstance()));
            }
            focusedActor = nearest;
            if (nearest != null) {
                ParkScreen.selectedPlayer = nearest;
            }
        }
        // Map 10 is the game hall square: ParkScreen draws the game names along its top, name i
        // at x = 227 + 48 * i. Walking up under a name asks for the game hall (service 3) of that
        // game. Below, walking onto door i (sign 4 + i) enters the shop of category i, or at the
        // last door opens the stall of the park's goods. The first update after a load only notes
        // where the player stands, so one who comes back under a name is not sent off again.
        if (mapId == 10) {
            int sign = -1;
            for (int i = 0; i < GameStrings.gameNames.length; i++) {
                if (GameMidlet.config.posY < 57 + 2 * tileSize && Math.abs(GameMidlet.config.posX - (227 + 48 * i)) < tileSize) {
                    sign = i;
                }
            }
            for (int i = 0; i < GameStrings.shopNames.length; i++) {
                if (Math.abs(GameMidlet.config.posY - DOOR_Y) < tileSize && Math.abs(GameMidlet.config.posX - (371 - 72 * i)) < tileSize) {
                    sign = 4 + i;
                }
            }
            if (signArmed && sign != -1 && sign != lastSign) {
                if (sign == 7) {
                    ParkScreen.getInstance().showItemList(GameStrings.shopNames[3], 0);
                } else if (sign > 3) {
                    ParkScreen.setGiftType((byte) (sign - 4));
                } else {
                    ParkScreen.actionType = (byte) sign;
                    GameCanvas.showWaiting();
                    PacketSender.getInstance().sendRequest(3);
                }
            }
            lastSign = sign;
            signArmed = true;
        }
    }

    /**
     * The ground. There is no tile art, so it is one plain colour. The translation is left at the
     * map's, for the tables that draw their seats over it.
     */
    public final void paint(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.setColor(0x7cb35b);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.translate(-Camera.viewX, -Camera.viewY);
    }

    /**
     * Actors, back to front, then effects, in map coordinates; the translation is left in place.
     */
    public final void paintObjects(Graphics g) {
        g.translate(-g.getTranslateX() - Camera.viewX, -g.getTranslateY() - Camera.viewY);
        int count = actors.size();
        Actor[] order = new Actor[count];
        for (int i = 0; i < count; i++) {
            Actor actor = (Actor) actors.elementAt(i);
            int j = i - 1;
            while (j >= 0 && order[j].posY > actor.posY) {
                order[j + 1] = order[j];
                j--;
            }
            order[j + 1] = actor;
        }
        for (int i = 0; i < count; i++) {
            order[i].render(g);
        }
        for (int i = 0; i < effects.size(); i++) {
            ((Body) effects.elementAt(i)).render(g);
        }
    }

    /**
     * Nothing stands in front of the objects; the translation goes back to the screen.
     */
    public final void paintForeground(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
    }

    /**
     * Whether the walker is stopped at a pixel.
     */
    public final boolean isBlocked(int x, int y) {
        return !isWalkable(x, y);
    }
}
