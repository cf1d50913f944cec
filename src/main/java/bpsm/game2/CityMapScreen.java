/*
 * Shows a 20x20-tile city map with four towns, lets keys move a selection between them, and has
 * activateSelected request an area for the chosen town. enterScreen either hands off to character
 * creation or does the per-visit setup: it loads the tile, town and popup images, reads the tile
 * bytes and town positions, resets the camera and seeds the clouds. After that, updateScreen
 * steers the camera toward the selected town and drifts the clouds, tick changes the selection,
 * and paint draws the tiles, town labels, bobbing arrows and clouds. The arrow and cloud images
 * are loaded once in the static block, while the tile, town and popup images are reloaded on each
 * enterScreen and dropped by releaseImages.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CityMapScreen extends GameScreen {
    private static CityMapScreen instance;
    private static SpriteSheet tileSet;
    public static SpriteSheet arrowSprite;
    private static SpriteSheet khuSprite;
    private static Image smallIcon;
    private static Image khuPopupImage;
    public static Image[] cloudImages;
    private static Vector clouds = new Vector();
    /**
     * Map size in 16-pixel tiles, which is 320 pixels a side with these values; townCount sizes
     * townPositions and bounds the label loop in paint.
     */
    private int mapWidth = 20;
    private int mapHeight = 20;
    private int townCount = 4;
    private byte[] tileData;
    public int selectedTown = 0;
    /**
     * Filled by enterScreen in the order town tiles appear, row by row; each index is what
     * selectedTown, GameStrings.farmPlaces and the khuSprite frame number use.
     */
    private Point3i[] townPositions = new Point3i[this.townCount];
    private SoftButton chooseButton;
    private SoftButton exitButton;
    /**
     * Counts painted frames for the arrow bob; paint wraps it back to 0 at 8.
     */
    private int animFrame = 0;

    public CityMapScreen() {
        this.chooseButton = new SoftButton("Chọn", new EnterRoomAction(this));
        this.exitButton = new SoftButton("Thoát", new CityExitAction(this));
    }

    static {
        // Runs once at class load. Each image is fetched between ResourceArchive.load and dispose,
        // and these images stay loaded because releaseImages does not clear them.
        ResourceArchive.load("/main.av");
        arrowSprite = new SpriteSheet(ResourceArchive.getImage("arrowup"), 13, 11);
        ResourceArchive.dispose();
        ResourceArchive.load("/effect.av");
        cloudImages = new Image[2];
        cloudImages[0] = ResourceArchive.getImage("smallClound");
        cloudImages[1] = ResourceArchive.getImage("mediumClound");
        ResourceArchive.dispose();
    }

    /**
     * Drops only the images that enterScreen reloads; paint draws tileSet without a null check, so
     * enterScreen must run again before the next paint.
     */
    public static void releaseImages() {
        tileSet = null;
        khuSprite = null;
        smallIcon = null;
        khuPopupImage = null;
    }

    public static CityMapScreen getInstance() {
        if (instance == null) {
            instance = new CityMapScreen();
        }

        return instance;
    }

    public final void enterScreen() {
        System.out.println("city map");
        int i;
        // Status 0 hands over to CharacterCreateScreen without loading the map.
        if (GameMidlet.config.status == 0) {
            // When dispatch is suppressed, this returns before character creation is entered or
            // the waiting indicator is hidden.
            if (MessageDispatcher.suppressed) {
                return;
            }

            CharacterCreateScreen.getInstance().enterScreen();
            GameCanvas.hideWaiting();
        } else {
            ResourceArchive.load("/main.av");
            tileSet = new SpriteSheet(ResourceArchive.getImage("citiMap"), 16, 16);
            ResourceArchive.dispose();
            ResourceArchive.load("/effect.av");
            khuSprite = new SpriteSheet(ResourceArchive.getImage("khuIMG"), 40, 40);
            smallIcon = ResourceArchive.getImage("small_icon");
            khuPopupImage = ResourceArchive.getImage("khuPopup");
            ResourceArchive.dispose();
            GameCanvas.entities.removeAllElements();
            GameCanvas.selectionMenu.active = false;
            GameMidlet.config.setState((byte) 0);
            // Stops the current track and restarts the one at resourcePath; skipped when no player
            // exists.
            if (MusicPlayer.instance != null) {
                MusicPlayer.instance.stopCurrent();
                MusicPlayer.instance.playTrack(MusicPlayer.instance.resourcePath);
            }

            // One byte per tile, stored row-major; each byte is the tile index that paint hands to
            // tileSet.drawRow.
            this.tileData = new byte[this.mapWidth * this.mapHeight];
            int townIndex = 0;
            InputStream terrainStream = getClass().getResourceAsStream("/map/citiMap");

            try {
                // The resource must hold exactly townCount town tiles: a fifth one overflows
                // townPositions, and a missing one leaves a null that updateScreen and paint
                // dereference. Positions are in pixels, so row 5, column 3 gives (48, 80).
                for (i = 0; i < this.mapHeight; i++) {
                    for (int j = 0; j < this.mapWidth; j++) {
                        this.tileData[i * this.mapWidth + j] = (byte) terrainStream.read();
                        // tile '1' marks a town
                        if (this.tileData[i * this.mapWidth + j] == 49) {
                            this.townPositions[townIndex] = new Point3i();
                            this.townPositions[townIndex].x = j << 4;
                            this.townPositions[townIndex].y = i << 4;
                            ++townIndex;
                        }
                    }
                }

                terrainStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The camera starts at the top-left, and maxX and maxY limit scrolling to the map
            // extent minus the screen size.
            Camera.camX = 0;
            Camera.camY = 0;
            Camera.targetX = 0;
            Camera.targetY = 0;
            Camera.maxX = (this.mapWidth << 4) - GameCanvas.screenWidth;
            Camera.maxY = (this.mapWidth << 4) - GameCanvas.screenHeight;
            Camera.locked = false;
            GameMidlet.config.resetTrade(0);
            MapScene.activeIndex = -1;
            clouds.removeAllElements();

            // Seven clouds start spread across x (i=0 at 50, i=6 at 242 on the 320-pixel map) in
            // one of ten height bands 32 pixels apart from y=20; z picks both the image and the
            // speed, so it must index cloudImages.
            for (i = 0; i < 7; i++) {
                clouds.addElement(new Point3i(i * (this.mapWidth << 4) / 10 + 50, GameUtil.randomBelow(10) * ((this.mapWidth << 4) / 10) + 20, GameUtil.randomBelow(2)));
            }

            // Choose goes on the right soft key and exit on the center key.
            rightButton = this.chooseButton;
            centerButton = this.exitButton;
            if (!MessageDispatcher.suppressed) {
                GameCanvas.hideWaiting();
            }

            super.enterScreen();
            // If notices are queued, the chat screen opens over the current screen right away.
            if (NoticeBanner.getInstance().count > 0) {
                ChatScreen.getInstance().show(GameCanvas.currentScreen);
            }

            PendingTarget.active = false;
            LoginScreen.instance = null;
        }
    }

    /**
     * Towns 0, 1 and 2 map to area ids 9, 11 and 12; town 3, or any other value, sends no request.
     */
    public final void activateSelected() {
        switch (this.selectedTown) {
            case 0:
                ParkRequests.getInstance().joinArea(9, -1);
                break;
            case 1:
                ParkRequests.getInstance().joinArea(11, -1);
                break;
            case 2:
                ParkRequests.getInstance().joinArea(12, -1);
                break;
            default:
        }
    }

    public final void updateScreen() {
        Camera.getInstance().followPlayer();
        // Aims the camera so the selected town is centered, then clamps the target into the map.
        // With a 240-pixel screen and a town at x=300, 300-120=180 would show past 320, so targetX
        // becomes 80.
        Camera.targetX = this.townPositions[this.selectedTown].x - GameCanvas.halfWidth;
        Camera.targetY = this.townPositions[this.selectedTown].y - GameCanvas.halfHeight;
        if (Camera.targetX < 0) {
            Camera.targetX = 0;
        }

        if (Camera.targetX + GameCanvas.screenWidth > this.mapWidth << 4) {
            Camera.targetX = (this.mapWidth << 4) - GameCanvas.screenWidth;
        }

        if (Camera.targetY < 0) {
            Camera.targetY = 0;
        }

        if (Camera.targetY + GameCanvas.screenHeight > this.mapHeight << 4) {
            Camera.targetY = (this.mapHeight << 4) - GameCanvas.screenHeight;
        }

        // On screens wider or taller than the 320-pixel map, camX or camY is set negative to
        // center the map (width 360 gives camX -20), replacing what followPlayer set.
        if (GameCanvas.screenWidth > 320) {
            Camera.camX = -(GameCanvas.screenWidth - 320) / 2;
        }

        if (GameCanvas.screenHeight > 320) {
            Camera.camY = -(GameCanvas.screenHeight - 320) / 2;
        }

        int cloudCount = clouds.size();

        // Each cloud moves left by z pixels per frame plus one more pixel every fifth frame, so a
        // z=0 cloud still creeps. Once past x=-50 it respawns at the right map edge plus a random
        // multiple of 50, with a new band and speed.
        for (int i = 0; i < cloudCount; i++) {
            Point3i cloud;
            (cloud = (Point3i) clouds.elementAt(i)).x -= cloud.z + (GameCanvas.frameCount % 5 == 1 ? 1 : 0);
            if (cloud.x < -50) {
                cloud.x = GameUtil.randomBelow(4) * 50 + (this.mapWidth << 4);
                cloud.y = GameUtil.randomBelow(10) * ((this.mapWidth << 4) / 10) + 10;
                cloud.z = GameUtil.randomBelow(2);
            }
        }

    }

    /**
     * Each handled key is cleared so that one press moves the selection once. Key 8 selects town 3
     * from anywhere, key 2 goes from town 3 to town 0 and otherwise does nothing, key 6 goes from
     * town 1 to 0 and from any other town to 2, and key 4 goes from town 2 to 0 and from any other
     * town to 1.
     */
    public final void tick() {
        super.tick();
        if (GameCanvas.keys[8]) {
            GameCanvas.keys[8] = false;
            this.selectedTown = 3;
        } else if (GameCanvas.keys[2]) {
            GameCanvas.keys[2] = false;
            if (this.selectedTown == 3) {
                this.selectedTown = 0;
            }
        } else if (GameCanvas.keys[6]) {
            GameCanvas.keys[6] = false;
            if (this.selectedTown == 1) {
                this.selectedTown = 0;
            } else {
                this.selectedTown = 2;
            }
        } else if (GameCanvas.keys[4]) {
            GameCanvas.keys[4] = false;
            if (this.selectedTown == 2) {
                this.selectedTown = 0;
            } else {
                this.selectedTown = 1;
            }
        }

    }

    public final void paint(Graphics g) {
        g.setColor(1);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        // Only tiles under the view are drawn: with camY 100 and a 240-pixel screen, the range
        // would run to row 21 and is cut to row 19 by mapHeight.
        int endY = (Camera.camY + GameCanvas.screenHeight) / 16 + 1;
        int endX = (Camera.camX + GameCanvas.screenWidth) / 16 + 1;
        if (endY > this.mapHeight) {
            endY = this.mapHeight;
        }

        if (endX > this.mapWidth) {
            endX = this.mapWidth;
        }

        int startY = Camera.camY / 16;
        int startX;
        // Negative camera values from the wide-screen centering are clamped to tile 0.
        if ((startX = Camera.camX / 16) < 0) {
            startX = 0;
        }

        if (startY < 0) {
            startY = 0;
        }

        // From here on, drawing uses map pixel coordinates.
        g.translate(-Camera.camX, -Camera.camY);

        int i;
        int j;
        for (i = startY; i < endY; i++) {
            for (j = startX; j < endX; j++) {
                tileSet.drawRow(this.tileData[i * this.mapWidth + j], j << 4, i << 4, 0, g);
            }
        }


        for (i = 0; i < this.townCount; i++) {
            // Label anchors are pinned inside the view (30 from the left, 20 from the right and
            // bottom, 50 from the top) so towns off screen still show their names, while the icons
            // use the real positions.
            j = this.townPositions[i].x;
            int y;
            if ((y = this.townPositions[i].y) < Camera.camY + 50) {
                y = Camera.camY + 50;
            }

            if (y > Camera.camY + GameCanvas.screenHeight - 20) {
                y = Camera.camY + GameCanvas.screenHeight - 20;
            }

            if (j < Camera.camX + 30) {
                j = Camera.camX + 30;
            }

            if (j > Camera.camX + GameCanvas.screenWidth - 20) {
                j = Camera.camX + GameCanvas.screenWidth - 20;
            }

            // An unselected town gets the small icon, while the selected town gets the popup image
            // with its own khuSprite frame and a label raised above them. Anchor 33 is
            // Graphics.HCENTER|BOTTOM.
            if (i != this.selectedTown) {
                Fonts.bold.drawString(g, GameStrings.farmPlaces[i], j + 10, y - 25, 2);
                if (smallIcon != null) {
                    g.drawImage(smallIcon, this.townPositions[i].x + 8, this.townPositions[i].y + 10, 33);
                }
            } else {
                Fonts.bold.drawString(g, GameStrings.farmPlaces[i], j + 10, y - 60, 2);
                // khuSprite and khuPopupImage are loaded and released together, so checking one
                // covers both.
                if (khuSprite != null) {
                    g.drawImage(khuPopupImage, this.townPositions[i].x + 8, this.townPositions[i].y + 15, 33);
                    khuSprite.drawFrame(i, this.townPositions[i].x + 8, this.townPositions[i].y + 5, 0, 33, g);
                }
            }
        }

        // animFrame runs from 0 to 7, so animFrame/2 bobs the arrows 0 to 3 pixels away from the
        // town.
        if (this.animFrame >= 8) {
            this.animFrame = 0;
        }

        // Towns 0 and 3 get three arrows and towns 1 and 2 get two, matching how many keys in tick
        // change the selection away from each town.
        if (this.selectedTown == 0) {
            arrowSprite.drawRow(0, this.townPositions[0].x - 30 + this.animFrame / 2, this.townPositions[0].y, 4, g);
            arrowSprite.drawRow(0, this.townPositions[0].x, this.townPositions[0].y + 30 + this.animFrame / 2, 1, g);
            arrowSprite.drawRow(0, this.townPositions[0].x + 30 + this.animFrame / 2, this.townPositions[0].y, 7, g);
        } else if (this.selectedTown == 1) {
            arrowSprite.drawRow(0, this.townPositions[1].x + 30 + this.animFrame / 2, this.townPositions[1].y, 7, g);
            arrowSprite.drawRow(0, this.townPositions[1].x, this.townPositions[1].y + 30 + this.animFrame / 2, 1, g);
        } else if (this.selectedTown == 2) {
            arrowSprite.drawRow(0, this.townPositions[2].x - 30 + this.animFrame / 2, this.townPositions[2].y, 4, g);
            arrowSprite.drawRow(0, this.townPositions[2].x, this.townPositions[2].y + 30 + this.animFrame / 2, 1, g);
        } else if (this.selectedTown == 3) {
            arrowSprite.drawRow(0, this.townPositions[3].x - 30 + this.animFrame / 2, this.townPositions[3].y, 4, g);
            arrowSprite.drawRow(0, this.townPositions[3].x, this.townPositions[3].y - 30 + this.animFrame / 2, 0, g);
            arrowSprite.drawRow(0, this.townPositions[3].x + 30 + this.animFrame / 2, this.townPositions[3].y, 7, g);
        }

        ++this.animFrame;
        i = clouds.size();

        // Clouds are drawn only within 30 pixels horizontally and 20 vertically of the view;
        // anchor 3 centers the image on the cloud's point.
        for (j = 0; j < i; j++) {
            Point3i cloud;
            if ((cloud = (Point3i) clouds.elementAt(j)).x > Camera.camX - 30 && cloud.x < Camera.camX + 30 + GameCanvas.screenWidth && cloud.y > Camera.camY - 20 && cloud.y < Camera.camY + 20 + GameCanvas.screenHeight) {
                g.drawImage(cloudImages[cloud.z], cloud.x, cloud.y, 3);
            }
        }

        // The front background layer and then the base screen are painted over the map.
        GameCanvas.background.paintFront(g);
        super.paint(g);
    }

    /**
     * Hands the confirmation dialog a QuitAction bound to this screen.
     */
    protected final void confirmExit() {
        GameCanvas.showConfirm("Bạn có muốn thoát không ?", new QuitAction(this));
    }
}
