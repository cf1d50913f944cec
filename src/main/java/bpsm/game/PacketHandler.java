/*
 * Decodes server packets passed to MessageHandler's fallback handler and applies them to the
 * board, the farm and the player config. install creates one shared handler and registers it.
 * onResult switches on the packet kind and reads fields in a fixed order, so each branch's
 * sequence of reads is the wire layout and must match the sender field for field. Kinds with no
 * branch are ignored. Any exception, such as running out of data, is caught and printed; changes
 * applied before that point stay in effect.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;
import bpsm.game.main.GameMidlet;

import java.util.Vector;

public final class PacketHandler implements ResultListener {

    /**
     * A second call reuses the existing handler and registers it again.
     */
    public static void install() {
        if (instance == null) {
            instance = new PacketHandler();
        }
        MessageHandler.getInstance().fallbackHandler = instance;
    }

    /**
     * Each getDataInput read takes the next field of the payload. Counts read from the packet size
     * the arrays and loops, so a negative count throws and ends the branch through the catch
     * below.
     */
    public final void onResult(Packet buffer) {
        try {
            switch (buffer.kind) {
                // Sprite and item catalogue, laid out in columns. First come the per-sprite
                // records, then item ids with their first value, then each sprite's second offset,
                // then each item's second value, then the extra entries. The five loops must keep
                // this order.
                case 56: {
                    short spriteCount = buffer.getDataInput().readShort();
                    CropInfo[] frames = new CropInfo[spriteCount];
                    for (int i = 0; i < spriteCount; i++) {
                        frames[i] = new CropInfo();
                        frames[i].id = buffer.getDataInput().readByte();
                        frames[i].name = buffer.getDataInput().readUTF();
                        frames[i].label = frames[i].name.toLowerCase();
                        // data and frames are allocated here. offsets and values are written
                        // without being allocated, so CropInfo and ItemRecord must create those
                        // arrays with at least two elements.
                        frames[i].data = new byte[2];
                        frames[i].data[0] = buffer.getDataInput().readByte();
                        frames[i].data[1] = buffer.getDataInput().readByte();
                        frames[i].width = buffer.getDataInput().readShort();
                        frames[i].height = buffer.getDataInput().readShort();
                        frames[i].offsets[0] = buffer.getDataInput().readShort();
                        frames[i].dx = buffer.getDataInput().readShort();
                        frames[i].dy = buffer.getDataInput().readShort();
                        frames[i].frames = new short[8];
                        for (int j = 0; j < frames[i].frames.length; j++) {
                            frames[i].frames[j] = buffer.getDataInput().readShort();
                        }
                    }
                    // Items get only id and values[0] here; values[1] arrives after the sprites'
                    // second offsets.
                    short itemCount = buffer.getDataInput().readShort();
                    ItemRecord[] items = new ItemRecord[itemCount];
                    for (int k = 0; k < itemCount; k++) {
                        items[k] = new ItemRecord();
                        items[k].id = buffer.getDataInput().readByte();
                        items[k].values[0] = buffer.getDataInput().readShort();
                    }
                    // One short per sprite, written into offsets[1] in the same order as the first
                    // pass.
                    for (int l = 0; l < spriteCount; l++) {
                        frames[l].offsets[1] = buffer.getDataInput().readShort();
                    }
                    for (int m = 0; m < itemCount; m++) {
                        items[m].values[1] = buffer.getDataInput().readShort();
                    }
                    // Each extra entry is a kind byte, name, description, an int price, a short
                    // price, slot and amount.
                    short extraCount = buffer.getDataInput().readShort();
                    new StringBuffer("num: ").append(extraCount).toString();
                    Vector extraItems = new Vector();
                    for (int n = 0; n < extraCount; n++) {
                        ItemInfo info = new ItemInfo();
                        info.kind = buffer.getDataInput().readByte();
                        info.name = buffer.getDataInput().readUTF();
                        info.description = buffer.getDataInput().readUTF();
                        info.prices[0] = buffer.getDataInput().readInt();
                        info.prices[1] = buffer.getDataInput().readShort();
                        info.slot = buffer.getDataInput().readShort();
                        info.amount = buffer.getDataInput().readShort();
                        extraItems.addElement(info);
                    }
                    // The sprite count and all three collections go to the board in one call.
                    Board.setSprites(spriteCount, frames, items, extraItems);
                    return;
                }

                // Kinds 30 and 31 are handed whole to MessageHandler, which reads the payload
                // itself.
                case 30:
                    System.out.println("on Strongest list");
                    MessageHandler.handleLobbyListA(buffer);
                    return;

                case 31:
                    System.out.println("on richest list");
                    MessageHandler.handleLobbyListB(buffer);
                    return;

                // Each slot is an x,y pair of shorts. The x values are read to keep the stream
                // aligned; only the y array goes to Board.setSlots, with the two trailing ints.
                case 51: {
                    byte slotCount = buffer.getDataInput().readByte();
                    short[] xPositions = new short[slotCount];
                    short[] yPositions = new short[slotCount];
                    for (int i = 0; i < slotCount; i++) {
                        xPositions[i] = buffer.getDataInput().readShort();
                        yPositions[i] = buffer.getDataInput().readShort();
                    }
                    int p1 = buffer.getDataInput().readInt();
                    int p2 = buffer.getDataInput().readInt();
                    Board.setSlots(slotCount, yPositions, p1, p2);
                    return;
                }

                // A map position, then a length-prefixed byte array; a length of 0 gives an empty
                // array.
                case 54: {
                    short mapX = buffer.getDataInput().readShort();
                    short mapY = buffer.getDataInput().readShort();
                    short mapLen = buffer.getDataInput().readShort();
                    byte[] terrain = new byte[mapLen];
                    for (int i = 0; i < mapLen; i++) {
                        terrain[i] = buffer.getDataInput().readByte();
                    }
                    Board.setTerrain(mapX, mapY, terrain);
                    return;
                }

                // Regions arrive in any order and are stored at the index given by their flags
                // value, in an array sized to the largest value plus one. Flags 0, 3, 3 give
                // length 4, with slots 1 and 2 left null and slot 3 holding the later region. A
                // negative value throws.
                case 55: {
                    short animCount = buffer.getDataInput().readShort();
                    Vector tempAnims = new Vector();
                    short maxA = 0;
                    for (int i = 0; i < animCount; i++) {
                        ImageRegion anim = new ImageRegion();
                        anim.flags = buffer.getDataInput().readShort();
                        if (anim.flags > maxA) {
                            maxA = anim.flags;
                        }
                        anim.imageId = buffer.getDataInput().readShort();
                        anim.srcX = buffer.getDataInput().readByte();
                        anim.srcY = buffer.getDataInput().readByte();
                        anim.width = buffer.getDataInput().readByte();
                        anim.height = buffer.getDataInput().readByte();
                        tempAnims.addElement(anim);
                    }
                    ImageRegion[] sortedAnims = new ImageRegion[maxA + 1];
                    for (int i = 0; i < animCount; i++) {
                        ImageRegion sorted = (ImageRegion) tempAnims.elementAt(i);
                        sortedAnims[sorted.flags] = sorted;
                    }
                    Board.setFrames(sortedAnims);
                    return;
                }

                // Inventory. Records with an id above 100 go to the pet list and the rest to the
                // weapon list. A separate mask list follows, then the farm balance and two flag
                // bytes.
                case 60: {
                    byte itemCount = buffer.getDataInput().readByte();
                    Vector weaponList = new Vector();
                    Vector petList = new Vector();
                    for (int i = 0; i < itemCount; i++) {
                        ItemRecord record = new ItemRecord();
                        record.id = buffer.getDataInput().readByte();
                        record.count = buffer.getDataInput().readShort();
                        if (record.id > 100) {
                            petList.addElement(record);
                        } else {
                            weaponList.addElement(record);
                        }
                    }
                    byte maskCount = buffer.getDataInput().readByte();
                    Vector maskList = new Vector();
                    for (int i = 0; i < maskCount; i++) {
                        ItemRecord mask = new ItemRecord();
                        mask.id = buffer.getDataInput().readByte();
                        System.out.println("id: " + mask.id);
                        mask.count = buffer.getDataInput().readShort();
                        maskList.addElement(mask);
                    }
                    GameMidlet.config.values[1] = buffer.getDataInput().readInt();
                    GameMidlet.config.flagA = buffer.getDataInput().readByte();
                    GameMidlet.config.flagB = buffer.getDataInput().readByte();
                    Farm farm = Farm.getInstance();
                    Farm.setInventory(weaponList, maskList, petList);
                    new StringBuffer("on inventory: ").append(Board.pendingCount).toString();
                    // Map 15 is loaded, the farm refreshed and the dialog closed only when
                    // Board.pendingCount is 0; otherwise the inventory is just stored.
                    if (Board.pendingCount == 0) {
                        GameCanvas.mapView.load(15);
                        farm = Farm.getInstance();
                        farm.refresh();
                        Farm.clearSelection();
                        GameCanvas.closeDialog();
                    }
                    return;
                }

                // Farm contents for a player. An id of -1 carries no more fields, so empty plot
                // and animal lists are passed on.
                case 61: {
                    int playerId = buffer.getDataInput().readInt();
                    Vector plots = new Vector();
                    Vector allAnimals = new Vector();
                    if (playerId != -1) {
                        byte plotCount = buffer.getDataInput().readByte();
                        for (int i = 0; i < plotCount; i++) {
                            HarvestPlot plot = new HarvestPlot();
                            plot.cropId = buffer.getDataInput().readByte();
                            // A cropId of -1 marks an empty plot with no more fields. Otherwise
                            // startTime is readyTime times 60, so 5 gives 300.
                            if (plot.cropId == -1) {
                                plots.addElement(plot);
                            } else {
                                plot.readyTime = buffer.getDataInput().readShort();
                                plot.startTime = plot.readyTime * 60;
                                plot.progress = buffer.getDataInput().readByte();
                                plot.thefts = buffer.getDataInput().readByte();
                                plot.dirty = buffer.getDataInput().readBoolean();
                                plot.markLeft = buffer.getDataInput().readBoolean();
                                plot.markRight = buffer.getDataInput().readBoolean();
                                plots.addElement(plot);
                            }
                        }
                        byte animalCount = buffer.getDataInput().readByte();
                        // Outside map 13, the animal counters and Farm.animals are reset before
                        // animals are built.
                        if (GameState.mapId != 13) {
                            Cattle.cattleTimer = 0;
                            Cattle.cattleCount = 0;
                            Cattle.nextCattleId = 0;
                            Pig.pigCount = 0;
                            WanderingNpc.instanceCount = 0;
                            WanderingNpc.spawnCount = 0;
                            Farm.animals.removeAllElements();
                        }
                        for (int i = 0; i < animalCount; i++) {
                            AnimalBase animal = null;
                            byte animalType = buffer.getDataInput().readByte();
                            int animSize = Farm.animals.size();
                            // On map 13, when Farm.animals already holds exactly animalCount
                            // entries, the object at the same index is updated in place and keeps
                            // its other state. Otherwise a new one is built from the type: 50 to
                            // 53 select the wandering npc, the two cattle kinds and the pig.
                            if (GameState.mapId == 13 && animSize != 0 && animSize == animalCount) {
                                animal = (AnimalBase) Farm.animals.elementAt(i);
                            } else {
                                switch (animalType - 50) {
                                    case 0:
                                        WanderingNpc.targetId = i;
                                        animal = new WanderingNpc(i);
                                        break;
                                    case 1:
                                        animal = new Cattle(i, (byte) 51);
                                        break;
                                    case 2:
                                        animal = new Cattle(i, (byte) 52);
                                        break;
                                    case 3:
                                        animal = new Pig(i);
                                        break;
                                    default:
                                        animal = new AnimalBase();
                                        break;
                                }
                            }
                            // Type -1 has no more fields; the object chosen above is dropped
                            // without being added.
                            if (animalType == -1) {
                                continue;
                            }
                            animal.animalType = animalType;
                            animal.lastFedTime = buffer.getDataInput().readInt();
                            animal.generation = buffer.getDataInput().readByte();
                            // This byte is read only so the fields after it line up.
                            buffer.getDataInput().readByte();
                            animal.hunger = buffer.getDataInput().readByte();
                            animal.hungry = buffer.getDataInput().readBoolean();
                            animal.marks[0] = buffer.getDataInput().readBoolean();
                            animal.marks[1] = buffer.getDataInput().readBoolean();
                            new StringBuffer("hunger: ").append(animal.hungry).append("   ").append(animal.hunger).append("    ").append(animal.lastFedTime).append("   ").append(animal.marks[0]).append("   ").append(animal.marks[1]).toString();
                            allAnimals.addElement(animal);
                        }
                    }
                    Farm farm = Farm.getInstance();
                    farm.updateAnimals(playerId, plots, allAnimals);
                    return;
                }

                // Price dialog: id and count bytes, an int value, then a type byte.
                case 62: {
                    ItemRecord priceItem = new ItemRecord();
                    priceItem.id = buffer.getDataInput().readByte();
                    priceItem.count = buffer.getDataInput().readByte();
                    int priceValue = buffer.getDataInput().readInt();
                    byte priceType = buffer.getDataInput().readByte();
                    Farm farm = Farm.getInstance();
                    Farm.showPrice(priceItem, priceValue, priceType);
                    return;
                }

                case 63: {
                    int goldAmount = buffer.getDataInput().readInt();
                    int gemAmount = buffer.getDataInput().readInt();
                    Farm farm = Farm.getInstance();
                    Farm.setBalance(goldAmount, gemAmount);
                    return;
                }

                // The leading int is read so the two state bytes come from the right place; only
                // the states reach setAnimalState.
                case 64: {
                    int animalId = buffer.getDataInput().readInt();
                    byte newState = buffer.getDataInput().readByte();
                    byte oldState = buffer.getDataInput().readByte();
                    Farm farm = Farm.getInstance();
                    farm.setAnimalState(newState, oldState);
                    return;
                }

                // Results 101 and 104 carry one extra byte; other results pass -1. Results up to
                // 103 go to applyCrop and higher ones to harvestCrop, so 101 reads a byte and
                // applies, while 104 reads a byte and harvests.
                case 65: {
                    byte actionType = buffer.getDataInput().readByte();
                    byte actionResult = buffer.getDataInput().readByte();
                    byte extra = -1;
                    if (actionResult == 101 || actionResult == 104) {
                        extra = buffer.getDataInput().readByte();
                    }
                    if (actionResult <= 103) {
                        Farm farm = Farm.getInstance();
                        Farm.applyCrop(actionType, actionResult, extra);
                    } else {
                        Farm farm = Farm.getInstance();
                        Farm.harvestCrop(actionType, actionResult, extra);
                    }
                    return;
                }

                case 66: {
                    byte warnType = buffer.getDataInput().readByte();
                    short warnItem = buffer.getDataInput().readShort();
                    Farm farm = Farm.getInstance();
                    Farm.setPlotState(warnType, warnItem);
                    return;
                }

                // The int is read to consume it; refreshAll takes nothing from the packet.
                case 67: {
                    Farm farm = Farm.getInstance();
                    int refreshVal = buffer.getDataInput().readInt();
                    farm.refreshAll();
                    return;
                }

                case 69: {
                    String message = buffer.getDataInput().readUTF();
                    Farm farm = Farm.getInstance();
                    farm.showMessage(message);
                    return;
                }

                case 70: {
                    int matchId = buffer.getDataInput().readInt();
                    int matchScore = buffer.getDataInput().readInt();
                    byte matchResult = buffer.getDataInput().readByte();
                    Farm farm = Farm.getInstance();
                    Farm.setSlot(matchId, matchScore, matchResult);
                    return;
                }

                // Same dialog as kind 62 with a different layout: id, int price, then a quantity
                // byte passed where kind 62 passes its type. count is left unset.
                case 71: {
                    ItemRecord buyItem = new ItemRecord();
                    buyItem.id = buffer.getDataInput().readByte();
                    int buyPrice = buffer.getDataInput().readInt();
                    byte buyQty = buffer.getDataInput().readByte();
                    Farm farm = Farm.getInstance();
                    Farm.showPrice(buyItem, buyPrice, buyQty);
                    return;
                }

                case 72: {
                    byte noticeType = buffer.getDataInput().readByte();
                    String noticeMsg = buffer.getDataInput().readUTF();
                    Farm farm = Farm.getInstance();
                    farm.showNotice(noticeType, noticeMsg);
                    return;
                }

                // Of the three fields, only the type byte and the second int reach updateCrop.
                case 73: {
                    int updateA = buffer.getDataInput().readInt();
                    byte updateType = buffer.getDataInput().readByte();
                    int updateB = buffer.getDataInput().readInt();
                    Farm farm = Farm.getInstance();
                    Farm.updateCrop(updateType, updateB);
                    return;
                }

                case 74: {
                    byte plotType = buffer.getDataInput().readByte();
                    short plotQty = buffer.getDataInput().readShort();
                    Farm farm = Farm.getInstance();
                    Farm.updatePlot(plotType, plotQty);
                    return;
                }

                // The first int goes to setLevel and the second replaces the farm balance in
                // config.values[1], then a confirmation message is shown.
                case 75: {
                    int newMoney = buffer.getDataInput().readInt();
                    int newXp = buffer.getDataInput().readInt();
                    System.out.println(new StringBuffer("aaa: ").append(newMoney).append(" dddddddddddd ").append(newXp).toString());
                    GameMidlet.config.setLevel(newMoney);
                    GameMidlet.config.values[1] = newXp;
                    GameCanvas.showMessage("Đã chuyển tiền thành công.");
                    return;
                }
            }
        } catch (Exception ex) {
            // The packet is abandoned at the failing read; the error is only printed.
            ex.printStackTrace();
        }
    }

    private static PacketHandler instance;
}
