/*
 * Fills the shared sprite tables from the packaged /items.dat in one fixed pass: image sizes, then
 * frame regions, sprite definitions, room records and shop entries, each section led by a short
 * count. Every field is read in file order, so the reader and the file's layout must change
 * together. After reading, loadAll runs on the filled tables.
 */
package bpsm.game2;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;


/**
 * The name some files give the sprite tables: the same tables, with load, the start-up step.
 */
public final class ImageTable extends Sprites {
    /**
     * Builds the angle tables, reads the item tables from the suite's /items.dat (its layout is at
     * the top of src/items.py, which writes it), then puts back the saved city list.
     */
    public static void load() {
        // The angle tables are built before any item data, so they exist even when the read below
        // fails.
        GameUtil.initTables();
        try {
            DataInputStream in = new DataInputStream(ImageTable.class.getResourceAsStream("/items.dat"));
            images = new ImageData[in.readShort()];
            for (int i = 0; i < images.length; i++) {
                int width = in.readShort();
                int height = in.readShort();
                // The art is not part of the project: each image is blank, of its size.
                images[i] = new ImageData();
                images[i].image = Image.createRGBImage(new int[width * height], width, height, true);
            }
            // frames and parts name the same array; a region's width and height are signed bytes,
            // so each spans at most 127 pixels.
            frames = parts = new ImageRegion[in.readShort()];
            for (int i = 0; i < frames.length; i++) {
                ImageRegion frame = frames[i] = new ImageRegion();
                frame.frameId = in.readShort();
                frame.imageId = in.readShort();
                frame.srcX = in.readShort();
                frame.srcY = in.readShort();
                frame.width = in.readByte();
                frame.height = in.readByte();
            }
            // defs and sprites share one array sized by the first short; the next short counts the
            // records, which need not fill every slot.
            defs = sprites = new SpriteDef[in.readShort()];
            for (int n = in.readShort(); n > 0; n--) {
                SpriteDef def = new SpriteDef();
                def.type = in.readByte();
                def.group = in.readByte();
                def.layer = in.readByte();
                def.flags = in.readByte();
                def.label = in.readUTF();
                def.spriteId = in.readShort();
                def.overrideIndex = in.readShort();
                def.overridePalette = in.readShort();
                def.partIndex = in.readShort();
                def.palette[0] = in.readInt();
                def.palette[1] = in.readInt();
                // The frame count is a signed byte, and the offsets come as two blocks after all
                // frame ids: every x offset, then every y offset.
                def.frames = new short[in.readByte()];
                def.offsetX = new byte[def.frames.length];
                def.offsetY = new byte[def.frames.length];
                for (int i = 0; i < def.frames.length; i++) {
                    def.frames[i] = in.readShort();
                }
                in.readFully(def.offsetX);
                in.readFully(def.offsetY);
                // Each record lands at its own id, so one with spriteId 5 goes to defs[5]; slots
                // no record names stay null.
                defs[def.spriteId] = def;
            }
            infos = new RoomInfo[in.readShort()];
            for (int i = 0; i < infos.length; i++) {
                RoomInfo info = infos[i] = new RoomInfo();
                info.maxPlayers = in.readShort();
                info.minPlayers = in.readShort();
                info.currentPlayers = in.readShort();
                info.name = in.readUTF();
                info.owner = in.readUTF();
                info.bet = in.readInt();
                info.state = in.readByte();
                info.flags = in.readByte();
                info.level = in.readByte();
            }
            shopItems = new Vector();
            for (int n = in.readShort(); n > 0; n--) {
                RoomRecord item = new RoomRecord();
                item.id = in.readShort();
                item.kind = in.readByte();
                item.slot = in.readShort();
                item.title = in.readUTF();
                item.description = in.readUTF();
                item.stats[0] = in.readInt();
                item.stats[1] = in.readInt();
                shopItems.addElement(item);
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        loadAll();
    }
}
