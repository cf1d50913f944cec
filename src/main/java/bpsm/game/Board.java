package bpsm.game;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import bpsm.game.main.GameMidlet;

/**
 * The farm's downloaded data: plot places (51), terrain (54), frame rectangles (55) and the
 * catalogue (56). id is -1 until the farm data has been asked for.
 */
public final class Board {
    public static int id = -1;
    /** Downloads still awaited; the inventory answer (60) resumes play only at 0. */
    public static int pendingCount;
    /** Tile index of each plot, in the order the plot packet lists the plots. */
    public static short[] slots;
    public static ImageRegion[] frames;
    public static Image[] images;
    /** Crops and products, by catalogue order. */
    public static CropInfo[] cropFrames;
    public static ItemRecord[] records;
    /** The land offers (ItemInfo) of the catalogue. */
    public static Vector extras;

    public static void reset() {
        id = -1;
        pendingCount = 0;
    }

    /**
     * After the plot places the terrain, the frames and the catalogue are asked for. The farm
     * shown first is the player's own.
     */
    public static void setSlots(byte count, short[] tiles, int farmId, int mapId) {
        slots = tiles;
        id = farmId;
        Farm.farmId = GameMidlet.config.id;
        pendingCount = 3;
        FarmRequests.getInstance().requestFarmById((short) mapId);
        FarmRequests.getInstance().requestFarmRefresh();
        FarmRequests.getInstance().requestFarmSync();
    }

    /**
     * The farm map's tiles, which also decide where animals may walk.
     */
    public static void setTerrain(short cols, short rowCount, byte[] tiles) {
        GameState.tilesWide = cols;
        GameState.tilesHigh = rowCount;
        GameState.tileTypes = tiles;
        received();
    }

    public static void setFrames(ImageRegion[] list) {
        frames = list;
        int max = 0;
        for (int i = 0; i < list.length; ++i) {
            if (list[i] != null && list[i].imageId > max) {
                max = list[i].imageId;
            }
        }
        images = new Image[max + 1];
        for (int i = 0; i < list.length; ++i) {
            if (list[i] != null && images[list[i].imageId] == null) {
                images[list[i].imageId] = Sprites.getSheet(list[i].imageId).image;
            }
        }
        received();
    }

    public static void setSprites(short count, CropInfo[] list, ItemRecord[] items, Vector infos) {
        cropFrames = list;
        records = items;
        extras = infos;
        received();
    }

    /**
     * When the last download is in, the inventory is asked for; its answer opens the farm.
     */
    private static void received() {
        if (--pendingCount == 0) {
            FarmRequests.getInstance().requestLeaveFarm();
        }
    }

    public static CropInfo getSprite(int spriteId) {
        for (int i = 0; i < cropFrames.length; ++i) {
            if (cropFrames[i].id == spriteId) {
                return cropFrames[i];
            }
        }
        return null;
    }

    public static ItemRecord getRecord(int recordId) {
        for (int i = 0; i < records.length; ++i) {
            if (records[i].id == recordId) {
                return records[i];
            }
        }
        return null;
    }
}
