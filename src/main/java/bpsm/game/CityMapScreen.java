/*
 * Shows the city map, where a D-pad picks one of four points. onShow loads the sprite sheets and
 * reads a 20×20 byte layout from the "/map/citiMap" resource, storing the pixel position of each
 * marker tile in scan order. It also resets the camera and seeds the drifting clouds. update pans
 * the camera toward the selected point and moves the clouds, tick changes selectedIndex from key
 * presses, and paint draws the visible tiles, labels, arrows and clouds. onShow must run before
 * update or paint, because it fills tileData and points; paint draws cityTiles without a null
 * check, and clearCache nulls it.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;
import bpsm.game.main.GameMidlet;


import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CityMapScreen extends BaseScreen {
    /**
     * Lazily created by getInstance and reused for every visit to the map.
     */
    private static CityMapScreen instance;

    /**
     * 16×16-pixel tile frames, reloaded by each onShow and released by clearCache.
     */
    private static SpriteSheet cityTiles;
    /**
     * Loaded once by the static initializer; clearCache leaves this and cloudImages alone, so they
     * stay valid across visits.
     */
    public static SpriteSheet arrowSprite;
    private static SpriteSheet khuTiles;
    private static Image smallIcon;

     private static Image khuPopupImage;

    public static Image[] cloudImages;

    /**
     * Each Point is a cloud: x and y are map pixels, and z (0 or 1) both indexes cloudImages and
     * sets the cloud's leftward speed.
     */
    private static Vector decorations = new Vector();

    /**
     * Sizes in 16-pixel tiles, so the map is 20 << 4 = 320 pixels on each side; the camera clamps
     * and the pixel coordinates below use this shift.
     */
    private int mapWidthTiles = 20;
    private int mapHeightTiles = 20;
    /**
     * The points array is sized from pointCount, and paint loops over exactly this many entries,
     * so every slot must be filled by the marker tiles in the map file.
     */
    private int pointCount = 4;
    private byte[] tileData;
    /**
     * Ranges over 0..3 as set by tick, and index 3 is reached only with DOWN.
     */
    public int selectedIndex = 0;
    private Point[] points = new Point[pointCount];

    private SoftButton chooseButton;
    private SoftButton exitButton;

    /**
     * Cycles 0..7 in paint, and arrows are offset by animFrame / 2, so they bob by 0 to 3 pixels.
     */
    private int animFrame = 0;

    static {
        // Every getImage call has to fall between load and the next unload of the same archive.
        ResourceArchive.load("/main.av");
        arrowSprite = new SpriteSheet(ResourceArchive.getImage("arrowup"), 13, 11);
        ResourceArchive.unload();
        ResourceArchive.load("/effect.av");
        cloudImages = new Image[2];
        cloudImages[0] = ResourceArchive.getImage("smallClound");
        cloudImages[1] = ResourceArchive.getImage("mediumClound");
        ResourceArchive.unload();
    }

    /**
     * Only the images that onShow loads are dropped here, so the next onShow must run before paint
     * is used again.
     */
    public static void clearCache() {
        cityTiles = null;
        khuTiles = null;
        smallIcon = null;
        khuPopupImage = null;
    }

    public static CityMapScreen getInstance() {
        if (instance == null)
            instance = new CityMapScreen();
        return instance;
    }

    public final void show() {
        onShow();
    }

    /**
     * Joins the park of the selected point, after entering the park service.
     */
    public final void reload() {
        onSelectPoint();
    }

    /**
     * The println is console trace output only.
     */
    public final void onShow() {
        System.out.println("city map");

        // With no character yet, this diverts to character creation. While MessageDispatcher is
        // busy it returns at once, leaving the map unloaded and unshown.
        if (GameMidlet.config.characterCount == 0) {
            if (MessageDispatcher.busy) {
                return;
            }
            CreateCharacterScreen.getInstance().onShow();
            GameCanvas.closeDialog();
            return;
        }

        ResourceArchive.load("/main.av");
        cityTiles = new SpriteSheet(ResourceArchive.getImage("citiMap"), 16, 16);
        ResourceArchive.unload();
        ResourceArchive.load("/effect.av");
        khuTiles = new SpriteSheet(ResourceArchive.getImage("khuIMG"), 40, 40);
        smallIcon = ResourceArchive.getImage("small_icon");
        khuPopupImage = ResourceArchive.getImage("khuPopup");
        ResourceArchive.unload();

        // Clears objects left over from the previous screen, disables the menu and puts the config
        // back in mode 0 before the map is built.
        GameState.mapObjects.removeAllElements();
        GameCanvas.menu.active = false;
        GameMidlet.config.setMode((byte) 0);

        // Stopping and then playing the same musicPath restarts the current track from the
        // beginning.
        if (MusicPlayer.instance != null) {
            MusicPlayer.instance.stopMusic();
            MusicPlayer.instance.playMusic(MusicPlayer.instance.musicPath);
        }

        CityMapScreen self = this;
        // Reallocated on each show, and pointIdx restarts at 0, so points are overwritten in
        // row-major order. A marker at col 5, row 3 becomes the point (80, 48).
        self.tileData = new byte[self.mapWidthTiles * self.mapHeightTiles];
        int pointIdx = 0;
        InputStream mapStream = getClass().getResourceAsStream("/map/citiMap");

        // Tiles with value 49 mark the selectable points
        try {
            for (int row = 0; row < self.mapHeightTiles; row++) {
                for (int col = 0; col < self.mapWidthTiles; col++) {
                    // InputStream.read returns -1 at end of stream, so a short file leaves the
                    // remaining tiles holding the byte -1.
                    self.tileData[row * self.mapWidthTiles + col] = (byte) mapStream.read();
                    if (self.tileData[row * self.mapWidthTiles + col] == 49) {
                        self.points[pointIdx] = new Point();
                        self.points[pointIdx].x = col << 4;
                        self.points[pointIdx].y = row << 4;
                        pointIdx++;
                    }
                }
            }
            mapStream.close();
        } catch (IOException ioe) {
            // On an IOException, the tiles not yet read stay 0 and the screen carries on.
            ioe.printStackTrace();
        }

        // Starts at the map origin. The limit is the map size minus the screen size, so a
        // 240-pixel-wide screen gives maxX = 320 - 240 = 80.
        Camera.viewX = 0;
        Camera.viewY = 0;
        Camera.targetX = 0;
        Camera.targetY = 0;
        Camera.maxX = (mapWidthTiles << 4) - GameCanvas.screenWidth;
        Camera.maxY = (mapWidthTiles << 4) - GameCanvas.screenHeight;
        Camera.scrollLocked = false;

        // Resets the zone to 0, and marks no zone as selected with -1.
        GameMidlet.config.setZone(0);
        GameState.selectedZone = -1;

        decorations.removeAllElements();
        // Seven clouds start at x = i * 320 / 10 + 50, which is 50, 82, … up to 242. Each y is a
        // random multiple of 32 plus 20, and each z picks the image and speed.
        for (int i = 0; i < 7; i++) {
            decorations.addElement(new Point(
                i * (mapWidthTiles << 4) / 10 + 50,
                GameUtil.randomInt(10) * ((mapWidthTiles << 4) / 10) + 20,
                GameUtil.randomInt(2)
            ));
        }

        // The right soft key enters the selected area and the middle soft key exits.
        rightCommand = chooseButton;
        middleCommand = exitButton;

        // An open dialog is closed only when no message is being processed.
        if (!MessageDispatcher.busy) {
            GameCanvas.closeDialog();
        }

        super.onShow();

        // Pending banner messages bring up the chat panel over the screen that is now current.
        if (MessageBanner.getInstance().count > 0) {
            ChatPanel.getInstance().show(GameCanvas.currentScreen);
        }

        // Clears the teleport flag and drops the login screen's singleton.
        Teleport.active = false;
        LoginScreen.instance = null;
    }

    public CityMapScreen() {
        chooseButton = new SoftButton("Chọn", new EnterRoomAction(this));
        exitButton   = new SoftButton("Thoát", new CityMapExitAction(this));
    }

    /**
     * Indexes 0, 1 and 2 send zone requests 9, 11 and 12, each with -1. Index 3 falls through to
     * default and sends nothing.
     */
    public final void onSelectPoint() {
        switch (selectedIndex) {
            case 0:
                ZoneRequest.getInstance().send(9, -1);
                return;
            case 1:
                ZoneRequest.getInstance().send(11, -1);
                return;
            case 2:
                ZoneRequest.getInstance().send(12, -1);
                return;
            default:
        }
    }

    public final void update() {
        Camera.getInstance().followPlayer();

        // Centres the selected point, then clamps to [0, 320 - screen]. A point at x 16 with
        // centerX 120 gives -104, which clamps to 0.
        Camera.targetX = points[selectedIndex].x - GameCanvas.centerX;
        Camera.targetY = points[selectedIndex].y - GameCanvas.centerY;

        if (Camera.targetX < 0) Camera.targetX = 0;
        if (Camera.targetX + GameCanvas.screenWidth > (mapWidthTiles << 4))
            Camera.targetX = (mapWidthTiles << 4) - GameCanvas.screenWidth;

        if (Camera.targetY < 0) Camera.targetY = 0;
        if (Camera.targetY + GameCanvas.screenHeight > (mapHeightTiles << 4))
            Camera.targetY = (mapHeightTiles << 4) - GameCanvas.screenHeight;

        // These are assigned after followPlayer. On screens wider or taller than the 320-pixel
        // map, a negative view offset centres the map; a 400-pixel width gives viewX = -40.
        if (GameCanvas.screenWidth > 320) {
            Camera.viewX = -(GameCanvas.screenWidth - 320) / 2;
        }
        if (GameCanvas.screenHeight > 320) {
            Camera.viewY = -(GameCanvas.screenHeight - 320) / 2;
        }

        for (int i = 0, sz = decorations.size(); i < sz; ) {
            Point cloud = (Point) decorations.elementAt(i);
            // Each cloud moves z pixels left, plus 1 more on frames where frameCount % 5 == 1. So
            // even z = 0 clouds creep along.
            cloud.x -= (cloud.z + (GameCanvas.frameCount % 5 == 1 ? 1 : 0));
            // A cloud past x = -50 respawns right of the map, at 320 plus a random multiple of 50,
            // with a new row and image.
            if (cloud.x < -50) {
                cloud.x = GameUtil.randomInt(4) * 50 + (mapWidthTiles << 4);
                cloud.y = GameUtil.randomInt(10) * ((mapWidthTiles << 4) / 10) + 10;
                cloud.z = GameUtil.randomInt(2);
            }
            i++;
        }
    }

    public final void tick() {
        super.tick();

        // Each handled key flag is cleared, so one press moves the selection once. DOWN always
        // selects 3, from any point.
        if (GameCanvas.keyPressed[8]) { // DOWN
            GameCanvas.keyPressed[8] = false;
            selectedIndex = 3;
            return;
        }
        if (GameCanvas.keyPressed[2]) { // UP
            GameCanvas.keyPressed[2] = false;
            // UP only leaves point 3, going to 0; from other points it does nothing.
            if (selectedIndex == 3) {
                selectedIndex = 0;
                return;
            }
        } else if (GameCanvas.keyPressed[6]) { // RIGHT
            GameCanvas.keyPressed[6] = false;
            // RIGHT goes from 1 to 0, and from any other point to 2. LEFT mirrors this: from 2 to
            // 0, otherwise to 1.
            if (selectedIndex == 1) {
                selectedIndex = 0;
            } else {
                selectedIndex = 2;
            }
            return;
        } else if (GameCanvas.keyPressed[4]) { // LEFT
            GameCanvas.keyPressed[4] = false;
            if (selectedIndex == 2) {
                selectedIndex = 0;
            } else {
                selectedIndex = 1;
            }
        }
    }

    public final void paint(Graphics g) {
        int startRow, endRow, startCol, endCol;

        g.setColor(1);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

        // Draws only the tile range on screen, plus one extra row or column, capped at the map
        // edge. viewY 0 with a height of 320 gives 21, which caps to 20.
        endRow = (Camera.viewY + GameCanvas.screenHeight) / 16 + 1;
        if (endRow > mapHeightTiles) endRow = mapHeightTiles;

        endCol = (Camera.viewX + GameCanvas.screenWidth) / 16 + 1;
        if (endCol > mapWidthTiles) endCol = mapWidthTiles;

        // A negative view from the centring in update, such as -40 / 16 = -2, clamps to row or
        // column 0.
        startRow = Camera.viewY / 16;
        if (startRow < 0) startRow = 0;

        startCol = Camera.viewX / 16;
        if (startCol < 0) startCol = 0;

        // After this translation, everything below is drawn in map-pixel coordinates.
        g.translate(-Camera.viewX, -Camera.viewY);

        for (int row = startRow; row < endRow; row++) {
            for (int col = startCol; col < endCol; col++) {
                cityTiles.drawFrameScaled(tileData[row * mapWidthTiles + col], col << 4, row << 4, 0, g);
            }
        }

        for (int p = 0; p < pointCount; p++) {
            int px = points[p].x;
            int py = points[p].y;

            // Only the label position is clamped to stay inside the view margins; the icons still
            // use the unclamped point.
            if (py < Camera.viewY + 50) py = Camera.viewY + 50;
            if (py > Camera.viewY + GameCanvas.screenHeight - 20) py = Camera.viewY + GameCanvas.screenHeight - 20;
            if (px < Camera.viewX + 30) px = Camera.viewX + 30;
            if (px > Camera.viewX + GameCanvas.screenWidth - 20) px = Camera.viewX + GameCanvas.screenWidth - 20;

            // Unselected points show a label 25 pixels up and the small icon. The selected point
            // lifts its label to 60 pixels up and draws the popup with frame p of khuTiles, so
            // frame order must match the point order.
            if (p != selectedIndex) {
                Fonts.bold.drawString(g, GameStrings.areaNames[p], px + 10, py - 25, 2);
                if (smallIcon != null) {
                    g.drawImage(smallIcon, points[p].x + 8, points[p].y + 10, 33);
                }
            } else {
                Fonts.bold.drawString(g, GameStrings.areaNames[p], px + 10, py - 60, 2);
                if (khuTiles != null) {
                    g.drawImage(khuPopupImage, points[p].x + 8, points[p].y + 15, 33);
                    khuTiles.drawFrame(p, points[p].x + 8, points[p].y + 5, 0, 33, g);
                }
            }
        }

        if (animFrame >= 8) animFrame = 0;

        // The arrows around each point sit on the sides that tick can move to from it. Point 0 has
        // left, down and right arrows, which match LEFT→1, DOWN→3 and RIGHT→2.
        if (selectedIndex == 0) {
            arrowSprite.drawFrameScaled(0, points[0].x - 30 + animFrame / 2, points[0].y, 4, g);
            arrowSprite.drawFrameScaled(0, points[0].x, points[0].y + 30 + animFrame / 2, 1, g);
            arrowSprite.drawFrameScaled(0, points[0].x + 30 + animFrame / 2, points[0].y, 7, g);
        } else if (selectedIndex == 1) {
            arrowSprite.drawFrameScaled(0, points[1].x + 30 + animFrame / 2, points[1].y, 7, g);
            arrowSprite.drawFrameScaled(0, points[1].x, points[1].y + 30 + animFrame / 2, 1, g);
        } else if (selectedIndex == 2) {
            arrowSprite.drawFrameScaled(0, points[2].x - 30 + animFrame / 2, points[2].y, 4, g);
            arrowSprite.drawFrameScaled(0, points[2].x, points[2].y + 30 + animFrame / 2, 1, g);
        } else if (selectedIndex == 3) {
            arrowSprite.drawFrameScaled(0, points[3].x - 30 + animFrame / 2, points[3].y, 4, g);
            arrowSprite.drawFrameScaled(0, points[3].x, points[3].y - 30 + animFrame / 2, 0, g);
            arrowSprite.drawFrameScaled(0, points[3].x + 30 + animFrame / 2, points[3].y, 7, g);
        }

        animFrame++;

        // Clouds are drawn only inside the view, with a margin of 30 pixels across and 20 pixels
        // down. Anchor 3 is HCENTER | VCENTER, so x and y give the cloud's centre.
        for (int k = 0, cnt = decorations.size(); k < cnt; k++) {
            Point cloud = (Point) decorations.elementAt(k);
            if (cloud.x > Camera.viewX - 30 && cloud.x < Camera.viewX + 30 + GameCanvas.screenWidth
                    && cloud.y > Camera.viewY - 20 && cloud.y < Camera.viewY + 20 + GameCanvas.screenHeight) {
                g.drawImage(cloudImages[cloud.z], cloud.x, cloud.y, 3);
            }
        }

        // The foreground layer and the base screen's painting go on top of the map.
        GameCanvas.mapView.paintForeground(g);
        super.paint(g);
    }

    /**
     * Back asks for confirmation before exiting, instead of leaving directly.
     */
    protected final void onBackPressed() {
        GameCanvas.showConfirm("Bạn có muốn thoát không ?", new ExitGameAction(this));
    }
}
