package bpsm.game2;

import bpsm.game2.main.GameMidlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

/**
 * The avatar item tables, indexed by id: item definitions, the frames they are cut into, the
 * images the frames come from and the map object definitions. Also keeps the park shop list,
 * the event records and the saved city list. sprites and parts are defs and frames under the names
 * other files give them.
 */
public class Sprites {
    public static SpriteDef[] defs = new SpriteDef[0];
    public static SpriteDef[] sprites = defs;
    public static ImageRegion[] frames = new ImageRegion[0];
    public static ImageRegion[] parts = frames;
    public static ImageData[] images = new ImageData[0];
    public static RoomInfo[] infos = new RoomInfo[0];
    public static Vector shopItems = new Vector();
    public static Vector records = new Vector();
    public static int selectedId;

    public static ImageData imageAt(int id) {
        return images[id];
    }

    public static ImageData get(int id) {
        return imageAt(id);
    }

    public static RoomInfo getInfo(int id) {
        return infos[id];
    }

    /**
     * The worn item, among the item ids in items, whose definition has the given type; null if
     * none.
     */
    public static ShortValue findByType(int type, Vector items) {
        for (int i = 0; i < items.size(); i++) {
            ShortValue item = (ShortValue) items.elementAt(i);
            if (defs[item.value].type == type) {
                return item;
            }
        }
        return null;
    }

    public static ShortValue findItem(int type, Vector items) {
        return findByType(type, items);
    }

    public static ShortValue findEntry(int type, Vector items) {
        return findByType(type, items);
    }

    public static ShortValue findItemOfType(int type, Vector items) {
        return findByType(type, items);
    }

    public static ShortValue findOwnedItem(Vector items, int type) {
        return findByType(type, items);
    }

    public static SpriteDef findSprite(Vector items, int type) {
        ShortValue item = findByType(type, items);
        if (item == null) {
            return null;
        }
        return defs[item.value];
    }

    /**
     * Face (30), eyes (40) and hair (50) are part of the body: they are drawn in every scene.
     */
    public static boolean isAlwaysDrawn(byte type) {
        return type == 30 || type == 40 || type == 50;
    }

    /**
     * True for the body parts (30, 40, 50), which stay with the player; only other items may be
     * dropped.
     */
    public static boolean isTradeable(byte type) {
        return type == 30 || type == 40 || type == 50;
    }

    /**
     * The recoloured versions of an item: the definitions that take their frames from it.
     */
    public static Vector getVariants(short spriteId) {
        Vector variants = new Vector();
        for (int i = 0; i < defs.length; i++) {
            if (defs[i] != null && defs[i].overrideIndex == spriteId) {
                variants.addElement(defs[i]);
            }
        }
        return variants;
    }

    public static void setRecords(Vector list) {
        records = list;
    }

    /**
     * Puts back the city list saved by saveServerList, if there is one.
     */
    public static void loadAll() {
        byte[] data = GameUtil.loadRecord("avserver");
        if (data == null) {
            return;
        }
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            int count = in.readByte();
            String[] names = new String[count];
            String[] hosts = new String[count];
            int[] ports = new int[count];
            for (int i = 0; i < count; i++) {
                names[i] = in.readUTF();
                hosts[i] = in.readUTF();
                ports[i] = in.readInt();
            }
            GameMidlet.cityNames = names;
            GameMidlet.serverHosts = hosts;
            GameMidlet.serverPorts = ports;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveServerList() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeByte(GameMidlet.cityNames.length);
            for (int i = 0; i < GameMidlet.cityNames.length; i++) {
                out.writeUTF(GameMidlet.cityNames[i]);
                out.writeUTF(GameMidlet.serverHosts[i]);
                out.writeInt(GameMidlet.serverPorts[i]);
            }
            GameUtil.saveRecord("avserver", bytes.toByteArray());
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
