package bpsm.game;

import bpsm.game.main.GameMidlet;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Vector;

/**
 * The avatar item tables, indexed by id: item templates, the frames they are cut into, the
 * images the frames come from and the map object definitions. Also keeps the park shop list,
 * the event infos and saves the city list. parts is templates under the name other files give it.
 */
public class Sprites {
    public static ItemTemplate[] templates = new ItemTemplate[0];
    public static ItemTemplate[] parts = templates;
    public static ImageRegion[] frames = new ImageRegion[0];
    public static ImageData[] images = new ImageData[0];
    public static ServiceInfo[] services = new ServiceInfo[0];
    public static Vector shopItems = new Vector();
    public static Vector textInfos = new Vector();
    public static byte currentLayer;

    public static ImageData getSheet(int id) {
        return images[id];
    }

    public static ServiceInfo findServiceInfo(int id) {
        return services[id];
    }

    /**
     * The worn item, among the item ids in items, whose template has the given type; null if
     * none.
     */
    public static ShortValue findItem(int type, Vector items) {
        for (int i = 0; i < items.size(); i++) {
            ShortValue item = (ShortValue) items.elementAt(i);
            if (templates[item.value].id == type) {
                return item;
            }
        }
        return null;
    }

    public static ShortValue findSlotItem(byte type, Vector items) {
        return findItem(type, items);
    }

    public static ShortValue findValue(byte type, Vector items) {
        return findItem(type, items);
    }

    /**
     * The entry of items that holds the item id itself; null if none.
     */
    public static ShortValue findItem(Vector items, int id) {
        for (int i = 0; i < items.size(); i++) {
            ShortValue item = (ShortValue) items.elementAt(i);
            if (item.value == id) {
                return item;
            }
        }
        return null;
    }

    public static ItemTemplate findItemOfType(Vector items, int type) {
        ShortValue item = findItem(type, items);
        if (item == null) {
            return null;
        }
        return templates[item.value];
    }

    /**
     * Face (30), eyes (40) and hair (50) are part of the body: they are drawn in every scene.
     */
    public static boolean isAlwaysVisible(byte type) {
        return type == 30 || type == 40 || type == 50;
    }

    /**
     * The body parts (30, 40, 50) stay with the player; only other items may be dropped.
     */
    public static boolean isLocked(byte type) {
        return isAlwaysVisible(type);
    }

    public static void setTextInfos(Vector list) {
        textInfos = list;
    }

    /**
     * Keeps the city list for the next start (read back by Bootstrap.init).
     */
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
