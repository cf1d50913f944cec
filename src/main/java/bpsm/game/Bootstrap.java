package bpsm.game;

import bpsm.game.main.GameMidlet;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * The name some files give the sprite tables: the same tables, with spriteFrames for frames,
 * getImageData for getSheet, and init, the start-up step.
 */
public final class Bootstrap extends Sprites {
    public static SpriteFrame2[] spriteFrames = frames;

    public static ImageData getImageData(int id) {
        return getSheet(id);
    }

    /**
     * Builds the angle tables and puts back the city list saved by saveServerList, if there is
     * one.
     */
    public static void init() {
        GameUtil.init();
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
}
