/*
 * Fills the inherited sprite tables at start-up. init prepares GameUtil, then loadItems reads the
 * image, frame, template, service and shop tables from one resource in a fixed order. A saved
 * server list, if present, then replaces GameMidlet's city, host and port arrays. The stream has
 * no markers, so one misread field shifts every later one. spriteFrames and frames share one
 * array, and so do templates and parts.
 */
package bpsm.game;

import bpsm.game.main.GameMidlet;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;


/**
 * The name some files give the sprite tables: the same tables, with spriteFrames for frames,
 * getImageData for getSheet, and init, the start-up step.
 */
public final class Bootstrap extends Sprites {
    /**
     * Takes frames as it is when this class initialises; loadItems later reassigns both together.
     */
    public static ImageRegion[] spriteFrames = frames;

    public static ImageData getImageData(int id) {
        return getSheet(id);
    }

    /**
     * Builds the angle tables, reads the item tables from the suite's /items.dat (its layout is at
     * the top of src/items.py, which writes it) and puts back the city list saved by
     * saveServerList, if there is one.
     */
    public static void init() {
        GameUtil.init();
        loadItems();
        byte[] data = GameUtil.loadRecord("avserver");
        // Without a saved record the built-in server lists stay; the item tables load either way.
        if (data == null) {
            return;
        }
        // Layout: a count byte, then per server a UTF name, a UTF host and an int port. The arrays
        // are published only after every entry reads, so a short record keeps the old lists.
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
            // Set together so that one index, as AgreeAction's selectedIndex, picks a matching
            // host and port.
            GameMidlet.cityNames = names;
            GameMidlet.serverHosts = hosts;
            GameMidlet.serverPorts = ports;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void loadItems() {
        try {
            DataInputStream in = new DataInputStream(Bootstrap.class.getResourceAsStream("/items.dat"));
            // Per image: width and height shorts. The zero-filled ARGB buffer with alpha gives a
            // transparent image; for example, 16 by 8 needs 128 ints.
            images = new ImageData[in.readShort()];
            for (int i = 0; i < images.length; i++) {
                int width = in.readShort();
                int height = in.readShort();
                // The art is not part of the project: each image is blank, of its size.
                images[i] = new ImageData();
                images[i].image = Image.createRGBImage(new int[width * height], width, height, true);
            }
            frames = spriteFrames = new ImageRegion[in.readShort()];
            for (int i = 0; i < frames.length; i++) {
                ImageRegion frame = frames[i] = new ImageRegion();
                frame.flags = in.readShort();
                frame.imageId = in.readShort();
                frame.srcX = in.readShort();
                frame.srcY = in.readShort();
                // Width and height are single signed bytes, unlike the shorts before them.
                frame.width = in.readByte();
                frame.height = in.readByte();
            }
            // The first short sizes the array and the second counts records, which may be fewer;
            // slots without a record stay null.
            templates = parts = new ItemTemplate[in.readShort()];
            for (int n = in.readShort(); n > 0; n--) {
                ItemTemplate template = new ItemTemplate();
                template.id = in.readByte();
                template.speed = in.readByte();
                template.loopMode = in.readByte();
                template.flags = in.readByte();
                template.label = in.readUTF();
                template.width = in.readShort();
                template.height = in.readShort();
                template.baseImage = in.readShort();
                template.imageIndex = in.readShort();
                template.prices[0] = in.readInt();
                template.prices[1] = in.readInt();
                // Frame indices come first as shorts, then all X offsets and all Y offsets as byte
                // blocks of that length.
                template.frameIndices = new short[in.readByte()];
                template.offsetX = new byte[template.frameIndices.length];
                template.offsetY = new byte[template.frameIndices.length];
                for (int i = 0; i < template.frameIndices.length; i++) {
                    template.frameIndices[i] = in.readShort();
                }
                in.readFully(template.offsetX);
                in.readFully(template.offsetY);
                // Indexed by its width field, which the buy actions also send as the item id; that
                // value must fit within the array.
                templates[template.width] = template;
            }
            services = new ServiceInfo[in.readShort()];
            for (int i = 0; i < services.length; i++) {
                ServiceInfo info = services[i] = new ServiceInfo();
                info.typeId = in.readShort();
                info.hours = in.readShort();
                info.price = in.readShort();
                info.title = in.readUTF();
                info.name = in.readUTF();
                info.description = in.readInt();
                info.flagA = in.readByte();
                info.flagB = in.readByte();
                info.flagC = in.readByte();
            }
            shopItems = new Vector();
            for (int n = in.readShort(); n > 0; n--) {
                ItemRecord item = new ItemRecord();
                item.id = in.readShort();
                item.kind = in.readByte();
                item.level = in.readShort();
                item.label = in.readUTF();
                item.text = in.readUTF();
                item.values[0] = in.readInt();
                item.values[1] = in.readInt();
                shopItems.addElement(item);
            }
            // An IOException midway leaves earlier tables filled and later ones unchanged.
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
