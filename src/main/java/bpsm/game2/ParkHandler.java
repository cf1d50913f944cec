/*
 * Receives server packets for the park area and dispatches them by type to SocialScreen or
 * PacketHandler. install creates the single handler and registers it as PacketHandler's board
 * callback. onResult then reads each packet's fields in wire order from DataBuffer's input stream.
 * Fields carry no tags, so every read sequence must match the sender's layout exactly. Unknown
 * types fall through the switch untouched, and any exception is printed, leaving the rest of that
 * packet unread.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

import java.util.Vector;

/**
 * Handles incoming packets from the server.
 * Dispatches based on packet type constant.
 */
public final class ParkHandler implements TableCallback {

    /** Singleton */
    private static ParkHandler instance;

    /**
     * Lazy-create and register as packet listener.
     */
    public static void install() {
        // Repeated calls reuse the one instance but register it again each time.
        if (instance == null) {
            instance = new ParkHandler();
        }
        PacketHandler.getInstance().board = instance;
    }

    /**
     * Process a received packet from the server.
     * Switches on packet type byte.
     *
     * @param pkt the received packet
     */
    public final void onResult(DataBuffer pkt) {
        try {
            switch (pkt.type) {

                // The top lists, asked for from the friend list's menu, as the farm reads them.
                case 30:
                    PacketHandler.handleRoomList(pkt);
                    break;

                // Room state is parsed by PacketHandler as well.
                case 31:
                    PacketHandler.handleRoomState(pkt);
                    break;

                case -38:
                    // A partner id of -1 means no gold int follows, so tradeGold stays 0.
                    short partnerId = pkt.input().readShort();
                    int tradeGold = 0;
                    if (partnerId != -1) {
                        tradeGold = pkt.input().readInt();
                    }
                    SocialScreen.getInstance().onTradeResult(partnerId, tradeGold);
                    break;

                case 50:
                    // The join result comes first, then a zone count whose values -1 and -2 mean
                    // no zone data or player list follows.
                    byte joinResult = pkt.input().readByte();
                    byte zoneCount = pkt.input().readByte();
                    short zoneId = 0;
                    short playerSlot = 0;
                    Vector playerList = new Vector();

                    // On the -1 or -2 path, zoneId and playerSlot stay 0 and an empty player list
                    // is passed on.
                    if (zoneCount != -1 && zoneCount != -2) {
                        zoneId = pkt.input().readShort();
                        playerSlot = pkt.input().readShort();
                        // The two shorts are the local player's spot in the area it joins.
                        bpsm.game2.main.GameMidlet.config.setX(zoneId);
                        bpsm.game2.main.GameMidlet.config.setY(playerSlot);
                        // Each player entry holds an int level, a UTF name, a byte item count with
                        // that many shorts, two position shorts and a badge byte.
                        byte playerCount = pkt.input().readByte();
                        // The count is a signed byte, so a negative value reads no players.
                        for (int i = 0; i < playerCount; i++) {
                            Character ch = new Character();
                            ch.level = pkt.input().readInt();
                            ch.setName(pkt.input().readUTF());
                            byte itemCount = pkt.input().readByte();
                            for (int j = 0; j < itemCount; j++) {
                                ch.addItem(new ShortValue(pkt.input().readShort()));
                            }
                            ch.posX = pkt.input().readShort();
                            ch.posY = pkt.input().readShort();
                            ch.badge = pkt.input().readByte();
                            playerList.addElement(ch);
                        }
                    }

                    // On maps 15 to 17, the item shop is created first, the social screen is
                    // entered before the join is applied, and the popup is closed afterwards; on
                    // other maps only the join is applied.
                    if (MapScene.currentMapId == 15 || MapScene.currentMapId == 16 || MapScene.currentMapId == 17) {
                        ItemShopScreen.getInstance();
                        SocialScreen.getInstance().enterScreen();
                        SocialScreen.getInstance().onJoinPark(joinResult, zoneCount, playerList);
                        GameCanvas.closePopup();
                    } else {
                        SocialScreen.getInstance().onJoinPark(joinResult, zoneCount, playerList);
                    }
                    break;

                case 51:
                    // An arriving player uses the join entry's layout without the trailing badge
                    // byte.
                    Character newPlayer = new Character();
                    newPlayer.level = pkt.input().readInt();
                    newPlayer.setName(pkt.input().readUTF());
                    byte itemLen = pkt.input().readByte();
                    for (int i = 0; i < itemLen; i++) {
                        newPlayer.addItem(new ShortValue(pkt.input().readShort()));
                    }
                    newPlayer.posX = pkt.input().readShort();
                    newPlayer.posY = pkt.input().readShort();
                    SocialScreen.getInstance().addPlayer(newPlayer);
                    break;

                case 53:
                    int leaveId = pkt.input().readInt();
                    SocialScreen.getInstance().removePlayer(leaveId);
                    break;

                case 54:
                    // Carries the player id, the new x and y, and a direction byte.
                    int playerId = pkt.input().readInt();
                    short newX = pkt.input().readShort();
                    short newY = pkt.input().readShort();
                    byte direction = pkt.input().readByte();
                    SocialScreen.getInstance().doAttack(playerId, newX, newY, direction);
                    break;

                case 55:
                    int chatSender = pkt.input().readInt();
                    String chatText = pkt.input().readUTF();
                    SocialScreen.getInstance().showChatBubble(chatSender, chatText);
                    break;

                case 57:
                    int emoterId = pkt.input().readInt();
                    byte emoteId = pkt.input().readByte();
                    SocialScreen.getInstance().doChicken(emoterId, emoteId);
                    break;

                // The message string is present only when the code is -1; the gold int and item
                // type byte follow in both cases.
                case 58:
                    int targetId = pkt.input().readInt();
                    int srcPlayerId = pkt.input().readInt();
                    short resultCode = pkt.input().readShort();
                    String resultMsg = "";
                    if (resultCode == -1) {
                        resultMsg = pkt.input().readUTF();
                    }
                    int goldValue = pkt.input().readInt();
                    byte itemType = pkt.input().readByte();
                    SocialScreen.getInstance().onItemResult(targetId, srcPlayerId, resultCode, resultMsg, goldValue, itemType);
                    break;

                // Same head as type 58 (target, source, code and a string only for -1), with no
                // trailing fields.
                case 59:
                    int socialTargetId = pkt.input().readInt();
                    int socialSourceId = pkt.input().readInt();
                    short socialCode = pkt.input().readShort();
                    String socialMsg = "";
                    if (socialCode == -1) {
                        socialMsg = pkt.input().readUTF();
                    }
                    SocialScreen.getInstance().onSocialResult(socialTargetId, socialSourceId, socialCode, socialMsg);
                    break;

                // A byte count is followed by that many signed bytes widened to int, so a byte
                // 0xFF is stored as -1.
                case 60:
                    byte stateLen = pkt.input().readByte();
                    int[] stateValues = new int[stateLen];
                    for (int i = 0; i < stateLen; i++) {
                        stateValues[i] = pkt.input().readByte();
                    }
                    SocialScreen.getInstance().syncState(stateValues);
                    // The popup is closed once the state has been applied.
                    GameCanvas.closePopup();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
