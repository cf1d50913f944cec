package bpsm.game2;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * The farm data as the farm handler receives it: the plot places, the map, the frames cut from the
 * images, the crop and goods definitions and the records of items and products. Cleared when the
 * connection is lost, so the farm asks for it again.
 */
public final class ResetHelper {
    public static Image[] images = new Image[0];
    public static ImageRegion[] frames = new ImageRegion[0];
    public static CropInfo[] crops = new CropInfo[0];
    // crops under the names other files give them.
    public static CropInfo[] items = crops;
    public static CropInfo[] frameDefs = crops;
    public static RoomRecord[] records = new RoomRecord[0];
    public static Vector goods = new Vector();
    // The plot places of the farm, as tile indexes.
    public static short[] slots = new short[0];
    // The farm map: its width and height in tiles and the tile types.
    public static int mapCols;
    public static int mapRows;
    public static byte[] tiles;
    // -1 until the catalogue has arrived.
    public static int targetId = -1;
    // The farm opens on the inventory reply while this is 0.
    public static int inventoryIndex;

    /**
     * The crop or item definition with this id; null if there is none.
     */
    public static CropInfo getCrop(int id) {
        for (int i = 0; i < crops.length; i++) {
            if (crops[i].id == id) {
                return crops[i];
            }
        }
        return null;
    }

    public static CropInfo getIcon(int id) {
        return getCrop(id);
    }

    public static CropInfo frameFor(int id) {
        return getCrop(id);
    }

    public static CropInfo spriteFor(int id) {
        return getCrop(id);
    }

    public static RoomRecord findRecord(int id) {
        for (int i = 0; i < records.length; i++) {
            if (records[i].id == id) {
                return records[i];
            }
        }
        return null;
    }

    /**
     * The plot places (packet 51), as tile indexes; the second value sent with them is the id of
     * the farm map, asked for with 54.
     */
    public static void loadPositions(byte count, short[] places, int value1, int value2) {
        slots = places;
        // The rest of the farm data is asked for now; the inventory follows the last of the three.
        inventoryIndex = 3;
        FarmRequests.getInstance().requestWithShort((short) value2);
        FarmRequests.getInstance().requestFarmStatus();
        FarmRequests.getInstance().requestFarmView();
    }

    /**
     * One of the three farm downloads is in; after the last one the inventory is asked for, and
     * its answer opens the farm.
     */
    private static void received() {
        if (--inventoryIndex == 0) {
            FarmRequests.getInstance().requestFarmRefresh();
        }
    }

    /**
     * The farm map (packet 54): its size in tiles and the type of each tile, row by row.
     */
    public static void loadBlock(short cols, short rows, byte[] data) {
        mapCols = cols;
        mapRows = rows;
        tiles = data;
        received();
    }

    /**
     * The frames cut from the images (packet 55); the images are the item tables' of the same ids.
     */
    public static void loadFrames(ImageRegion[] list) {
        frames = list;
        images = new Image[Sprites.images.length];
        for (int i = 0; i < images.length; i++) {
            images[i] = Sprites.imageAt(i).image;
        }
        received();
    }

    public static void loadCatalog(short count, CropInfo[] cropList, RoomRecord[] recordList, Vector goodsList) {
        crops = items = frameDefs = cropList;
        records = recordList;
        goods = goodsList;
        targetId = 0;
        received();
    }

    public static void reset() {
        images = new Image[0];
        frames = new ImageRegion[0];
        crops = items = frameDefs = new CropInfo[0];
        records = new RoomRecord[0];
        goods = new Vector();
        slots = new short[0];
        targetId = -1;
        inventoryIndex = 0;
    }
}
