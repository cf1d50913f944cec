/*
 * Decodes the packets of the farm service by their type code and passes the decoded values to
 * ResetHelper (map, frames, catalogue), FarmScreen (store, plots, animals, balances) or
 * PacketHandler. register creates the one shared instance on its first call and stores it in
 * PacketHandler's board field on every call. Each case reads its fields in the exact order they
 * arrive, so reading one field too many or too few shifts every later field of that packet. Any
 * exception thrown while decoding is caught and printed: decoding stops at the failing read, and
 * updates already made stay.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

import java.util.Vector;

public final class FarmHandler implements TableCallback {
    private static FarmHandler instance;
    
    /**
     * A repeated call keeps the same instance but stores it in board again, so it takes back the
     * slot if board was pointed elsewhere.
     */
    public static void register() {
        if (instance == null)
            instance = new FarmHandler();
        PacketHandler.getInstance().board = instance;
    }
    
    /**
     * Type codes with no case reach the empty default and are ignored; the fields of a body are
     * read in sequence through packet.input().
     */
    public final void onResult(DataBuffer packet) {
        try {
            switch(packet.type) 
            {
            // Types 30 and 31 are not read here; the whole packet is passed to PacketHandler's
            // room list and room state handlers, and the printed text is only console output.
            case 30:
            	System.out.println("on Strongest list");
            	PacketHandler.handleRoomList(packet);
            	break;
            case 31:
            	System.out.println("on richest list");
            	PacketHandler.handleRoomState(packet);
            	break;
            case 51:
            	// The count is a signed byte, so a negative count makes the array allocation
            	// throw, and the catch at the end handles it.
            	byte n = packet.input().readByte();
                short[] cols = new short[n];
                short[] rows = new short[n];
                for (int i = 0; i < n; i++) {
                	cols[i] = packet.input().readShort();
                	rows[i] = packet.input().readShort();
                }
                // The two ints come after all the pairs and are read in argument order, left to
                // right, so the first int read is the third argument.
                ResetHelper.loadPositions(n, rows, packet.input().readInt(), packet.input().readInt());
                break;
            	
            case 54:
            	// A map block: its column, its row, then a tile data length as a short and that
            	// many single bytes.
            	short col = packet.input().readShort();
            	short row = packet.input().readShort();
            	short tileDataLength = packet.input().readShort();
            	byte[] tileData = new byte[tileDataLength];
                for (int i = 0; i < tileDataLength; i++) {
                	tileData[i] = packet.input().readByte();
                }
                

                ResetHelper.loadBlock(col, row, tileData);                
                break;
                
            case 55:
            	// Each frame is frameId and imageId as shorts, then srcX, srcY, width and height
            	// as single bytes.
            	short frameCount = packet.input().readShort();
                Vector frameList = new Vector();
                // maxFrameId starts at 0, so even an empty list produces a one-slot array holding
                // null.
                short maxFrameId = 0;
                for (int i = 0; i < frameCount; i++) {
                    ImageRegion frame = new ImageRegion();
                    frame.frameId = packet.input().readShort();
                    if (frame.frameId > maxFrameId)
                    	maxFrameId = frame.frameId;
                    frame.imageId = packet.input().readShort();
                    frame.srcX = packet.input().readByte();
                    frame.srcY = packet.input().readByte();
                    frame.width = packet.input().readByte();
                    frame.height = packet.input().readByte();
                    frameList.addElement(frame);
                }
                
                //re-index
                
                ImageRegion[] spriteFrames = new ImageRegion[(maxFrameId + 1)];
                // Frames are stored at their own ids, so a lookup needs no search; for example,
                // ids 0, 3 and 7 give an 8-slot array whose slots 1, 2, 4, 5 and 6 stay null.
                for (int i = 0; i < frameCount; i++) {
                	ImageRegion frame = (ImageRegion)frameList.elementAt(i);
                	spriteFrames[frame.frameId] = frame;
                }
                

                ResetHelper.loadFrames(spriteFrames);
                break;
            	
            case 56:
                // The catalogue is sent in passes: all crops, all records, then one more short for
                // each crop and one more for each record, then the goods. The later passes match
                // by index; with 2 crops and 3 records the order is crop0, crop1, rec0 to rec2,
                // then a short for crop0 and crop1, then a short for rec0 to rec2.
                short spriteCount = packet.input().readShort();
                CropInfo[] spriteFrames5 = new CropInfo[spriteCount];
                for (int i = 0; i < spriteCount; i++) {
                    spriteFrames5[i] = new CropInfo();
                    spriteFrames5[i].id = packet.input().readByte();
                    spriteFrames5[i].name = packet.input().readUTF();
                    // A lowercase copy of the name is kept in label.
                    spriteFrames5[i].label = spriteFrames5[i].name.toLowerCase();
                    spriteFrames5[i].data = new byte[2];
                    spriteFrames5[i].data[0] = packet.input().readByte(); 
                    spriteFrames5[i].data[1] = packet.input().readByte();
                    // FarmScreen.grow takes width as the crop's hours, so full growth is
                    // width*60+1 minutes. setCell uses offsets[0] as the shop price, and describe
                    // copies originY as the unit sell price.
                    spriteFrames5[i].width = packet.input().readShort();
                    spriteFrames5[i].height = packet.input().readShort();
                    spriteFrames5[i].offsets[0] = packet.input().readShort();
                    spriteFrames5[i].originX = packet.input().readShort();
                    spriteFrames5[i].originY = packet.input().readShort();
                    // There are always eight frame indices per crop, because the loop runs over
                    // the array it has just allocated.
                    spriteFrames5[i].frameIndices = new short[8];
                    for (int j = 0; j < spriteFrames5[i].frameIndices.length; j++) {
                        spriteFrames5[i].frameIndices[j] = packet.input().readShort(); 
                    }
                }
                
                short recordCount = packet.input().readShort();
                RoomRecord[] stateRecords = new RoomRecord[recordCount];
                for (int i = 0; i < recordCount; i++) {
                    stateRecords[i] = new RoomRecord();
                    // A record's stats[0] is the price that setCell (mode 2) and describe read
                    // through ResetHelper.findRecord.
                    stateRecords[i].id = packet.input().readByte();
                    stateRecords[i].stats[0] = packet.input().readShort();
                }
                
                for (int i = 0; i < spriteCount; i++) {
                	// This second pass fills offsets[1] for the crops in the same order as the
                	// first pass.
                	spriteFrames5[i].offsets[1] = packet.input().readShort();
                }
                
                for (int i = 0; i < recordCount; i++) {
                	stateRecords[i].stats[1] = packet.input().readShort();
                }
                
                // Each goods entry is its type, name and description, stats[0] as an int, then
                // stats[1], value and level as shorts. FarmScreen.describe matches goods.type
                // against a store record's id to name eggs and milk.
                short euipCount = packet.input().readShort();
                new StringBuffer("num: ").append(euipCount).toString();
                Vector itemVec = new Vector();
                for (int i = 0; i < euipCount; i++) {
                    FarmGoods item = new FarmGoods();
                    item.type = packet.input().readByte();
                    item.name = packet.input().readUTF();
                    item.description = packet.input().readUTF();
                    item.stats[0] = packet.input().readInt();
                    item.stats[1] = packet.input().readShort();
                    item.value = packet.input().readShort();
                    item.level = packet.input().readShort();
                    itemVec.addElement(item);
                }
                // The crop count is passed along with the three collections.
                ResetHelper.loadCatalog(spriteCount, spriteFrames5, stateRecords, itemVec);
                break;
                
            case 60:
                // The first list splits by id: ids up to 100 are seeds (vc) and ids above 100 are
                // consumables (vd). For example, id 107 goes to vd.
                byte itemCount = packet.input().readByte();
                Vector vc = new Vector();
                Vector vd = new Vector();
                for (int i = 0; i < itemCount; i++) {
                    RoomRecord item = new RoomRecord();
                    item.id = packet.input().readByte();
                    item.amount = packet.input().readShort();
                    if (item.id > 100) {
                        vd.addElement(item);
                    }
                    else {
                        vc.addElement(item);
                    }
                }
                // The second list is the produce in the store.
                byte inventoryCount = packet.input().readByte();
                Vector ve = new Vector();
                for (int i = 0; i < inventoryCount; i++) {
                    RoomRecord inventoryItem = new RoomRecord();
                    inventoryItem.id = packet.input().readByte();
                    System.out.println(new StringBuffer("id: ").append(inventoryItem.id).toString());
                    inventoryItem.amount = packet.input().readShort();
                    ve.addElement(inventoryItem);
                }
                // The farm account goes to attributes[1], followed by the inventory level and the
                // slot count.
                GameMidlet.config.attributes[1] = packet.input().readInt();
                GameMidlet.config.inventoryLevel = packet.input().readByte();
                GameMidlet.config.inventorySlots = packet.input().readByte();
                FarmScreen.getInstance();
                // The arguments are in the order setInventory expects: seeds, produce,
                // consumables. setInventory names each record from ResetHelper's catalogue, so it
                // depends on the data that case 56 loads.
                FarmScreen.setInventory(vc, ve, vd);
                new StringBuffer("on inventory: ").append(ResetHelper.inventoryIndex).toString();
                // When inventoryIndex is 0, this answer opens the farm: background layout 15 is
                // loaded, the screen is entered, and reset moves the cursor to 0,0 and asks for
                // the player's own farm. The return skips nothing, because nothing follows the
                // switch.
                if (ResetHelper.inventoryIndex == 0) {
                    GameCanvas.background.load(15);
                    FarmScreen.getInstance().enterScreen();
                    FarmScreen.reset();
                    GameCanvas.refresh();
                    return;
                }
                break;
            case 61:
                // With farmId -1 nothing more is read and two empty vectors are passed on;
                // loadFarm then keeps its previous farmId but clears the plots and animals.
                int farmId = packet.input().readInt();
                Vector tmpVc = new Vector();
                Vector tmpRecords = new Vector();
                if (farmId != -1) {
                    byte plotCount = packet.input().readByte();
                    for (int i = 0; i < plotCount; i++) {
                        RoomPlot plot = new RoomPlot();
                        plot.cropId = packet.input().readByte();
                        // An empty plot, cropId -1, carries no further fields.
                        if (plot.cropId == -1) {
                            tmpVc.addElement(plot);
                        }
                        else {
                            plot.growthTime = packet.input().readShort();
                            // growthTime is in minutes and plantedAt in seconds; updateScreen adds
                            // 1 to plantedAt each second and divides by 60. For example, 5 minutes
                            // gives 300, and 60 ticks later 360 gives 6 minutes.
                            plot.plantedAt = plot.growthTime * 60;
                            plot.waterLevel = packet.input().readByte();
                            plot.stolen = packet.input().readByte();
                            plot.watered = packet.input().readBoolean();
                            plot.fertilized = packet.input().readBoolean();
                            plot.hasPest = packet.input().readBoolean();
                            tmpVc.addElement(plot);
                        }
                    }
                    byte characterCount = packet.input().readByte();
                    int charCount = 0;
                    // Except on map 13, the animal and player counters and the character list are
                    // cleared before the list is rebuilt.
                    if (MapScene.currentMapId != 13) {
                        Animal.visibleCount = 0;
                        Animal.activeCount = 0;
                        Animal.count = 0;
                        Pet.count = 0;
                        PlayerCharacter.created = 0;
                        PlayerCharacter.playerCount = 0;
                        FarmScreen.characters.removeAllElements();
                    }
                    for (int i = 0; i < characterCount; i++) {
                        byte charType = packet.input().readByte();
                        int s = FarmScreen.characters.size();
                        Progress characterState;
                        // On map 13 a complete list is updated in place.
                        if (MapScene.currentMapId == 13 && s != 0 && s == characterCount) {
                            characterState = (Progress)FarmScreen.characters.elementAt(i);
                        }
                        else {
                            // Type codes 50 to 53 choose the class: 50 is the player character,
                            // whose index becomes localId; 51 and 52 are animals; 53 is a pet; any
                            // other code gives a plain Progress. For example, 52 goes to case 2.
                            switch (charType - 50) {
                                case 0: {
                                	PlayerCharacter.localId = i;
                                    characterState = new PlayerCharacter(i);
                                    break;
                                }
                                case 1:
                                    characterState = new Animal(i, (byte) 51);
                                    break;
                                case 2:
                                    characterState = new Animal(i, (byte) 52);
                                    break;
                                case 3:
                                    characterState = new Pet(i);
                                    break;
                                default:
                                    characterState = new Progress();
                            }
                        }
                        // An entry of type -1 has no further fields and is left out of the list
                        // passed on.
                        if (charType != -1) {
                            characterState.kind = charType;
                            characterState.value = packet.input().readInt();
                            characterState.stage = packet.input().readByte();
                            // This byte is read and skipped so that mood is taken from the next
                            // one.
                            packet.input().readByte();
                            characterState.mood = packet.input().readByte();
                            characterState.hungry = packet.input().readBoolean();
                            characterState.flags[0] = packet.input().readBoolean();
                            characterState.flags[1] = packet.input().readBoolean();
                            new StringBuffer("hunger: ").append(characterState.hungry).append("   ").append(characterState.mood).append("    ").append(characterState.value).append("   ").append(characterState.flags[0]).append("   ").append(characterState.flags[1]).toString();
                            tmpRecords.addElement(characterState);
                        }
                    }
                }
                FarmScreen.getInstance().loadFarm(farmId, tmpVc, tmpRecords);
                break;
                
            case 62:
                // A purchase: id, amount as a byte, the new balance, and the index into
                // config.attributes that updateItem writes the balance to. An amount of 0 makes
                // updateItem ask for the farm again instead of adding to the store.
                RoomRecord inventoryItemRecord = new RoomRecord();
                inventoryItemRecord.id = packet.input().readByte();
                inventoryItemRecord.amount = packet.input().readByte();
                int itemValue = packet.input().readInt();
                byte direction = packet.input().readByte();
                FarmScreen.getInstance();
                FarmScreen.updateItem(inventoryItemRecord, itemValue, direction);
                break;
            case 63:
                // The farm money and lượng after the produce is sold; updateMoney also empties the
                // produce list.
                int firstAmount = packet.input().readInt();
                int secondAmount = packet.input().readInt();
                FarmScreen.getInstance();
                FarmScreen.updateMoney(firstAmount, secondAmount);
                break;
                
            case 64:
                // The leading int is skipped; updatePlot ignores its arguments and asks for the
                // farm again.
                packet.input().readInt();
                byte id = packet.input().readByte();
                byte growthTime = packet.input().readByte();
                FarmScreen.getInstance().updatePlot(id, growthTime);
                break;
            case 65:
                // A fourth byte is present only when rate is 101 or 104; otherwise cropId stays
                // -1. For example, rate 104 reads cropId and goes to handleSpecialAction, while
                // 102 reads nothing more and goes to handleAction.
                byte isHasAxe = packet.input().readByte();
                byte rate = packet.input().readByte();
                byte cropId = -1;
                if (rate == 101 || rate == 104) {
                    cropId = packet.input().readByte();
                }
                if (rate <= 103) {
                    FarmScreen.getInstance();
                    FarmScreen.handleAction(isHasAxe, rate, cropId);
                    break;
                }
                FarmScreen.getInstance();
                FarmScreen.handleSpecialAction(isHasAxe, rate, cropId);
                break;
            case 66:
                // The product's count in the store is set to this value, not added to it.
                byte state = packet.input().readByte();
                short count = packet.input().readShort();
                FarmScreen.getInstance();
                FarmScreen.updateCount(state, count);
                break;
            case 67:
                FarmScreen farm = FarmScreen.getInstance();
                // This int is read and skipped before the farm is asked for again.
                packet.input().readInt();
                farm.refreshView();
                break;
                
            case 69:
            	FarmScreen.getInstance().showMessage(packet.input().readUTF());
                break;
            case 70:
                // The answer to opening land: the farm money and lượng, then a result byte that is
                // also passed on.
                int firstValue = packet.input().readInt();
                int secondValue = packet.input().readInt();
                byte state2 = packet.input().readByte();
                FarmScreen.getInstance();
                FarmScreen.updateStatus(firstValue, secondValue, state2);
                break;
            case 71:
                RoomRecord inventoryItemRecord2 = new RoomRecord();
                // This form has no amount field, so updateItem sees whatever amount a new
                // RoomRecord starts with; at 0 it asks for the farm again instead of adding to the
                // store.
                inventoryItemRecord2.id = packet.input().readByte();
                int itemValue2 = packet.input().readInt();
                byte direction2 = packet.input().readByte();
                FarmScreen.getInstance();
                FarmScreen.updateItem(inventoryItemRecord2, itemValue2, direction2);
                break;
            case 72:
                // The answer to watering: a level and a text to show, after which the farm is
                // asked for again.
                byte roomLevel = packet.input().readByte();
                String localMsg = packet.input().readUTF();
                FarmScreen.getInstance().showGroupMessage(roomLevel, localMsg);
                break;
            case 73:
                // The leading int is skipped; updateValue asks for the farm again.
                packet.input().readInt();
                byte state3 = packet.input().readByte();
                int amount = packet.input().readInt();
                FarmScreen.getInstance();
                FarmScreen.updateValue(state3, amount);
                break;
            case 74:
                // A harvest: the count is added to the product's existing amount in the store.
                byte direction4 = packet.input().readByte();
                short count2 = packet.input().readShort();
                FarmScreen.getInstance();
                FarmScreen.updateItemCount(direction4, count2);
                break;
            case 75:
                // A money transfer: the first int goes to config.setId, the second replaces the
                // farm account in attributes[1], and a success notice is shown.
                int cash = packet.input().readInt();
                int farmBalance = packet.input().readInt();
                System.out.println(new StringBuffer("aaa: ").append(cash).append(" dddddddddddd ").append(farmBalance).toString());
                GameMidlet.config.setId(cash);
                GameMidlet.config.attributes[1] = farmBalance;
                GameCanvas.showNotice("\u0110\u00e3 chuy\u1ec3n ti\u1ec1n th\u00e0nh c\u00f4ng.");
                break;
            default:
            }
        }
        catch (Exception ex) {
            // A failed read ends only this packet; the handler stays installed for the next one.
            ex.printStackTrace();
        }
    }
    
}
