/*
 * Decodes incoming server packets. register installs the singleton as MessageHandler's
 * fallbackHandler. onResult switches on the packet kind, reads that kind's fields in wire order
 * and passes them to ParkScreen, or to MessageHandler for kinds 30 and 31. Kinds not handled in
 * the switch are ignored. Fields are read straight from the packet's DataInput, so every read
 * sequence must match the server's layout exactly. Any exception is printed and ends handling of
 * that packet.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

import java.util.Vector;

public final class GamePacketHandler implements ResultListener {

    private static GamePacketHandler instance;

    /**
     * Repeated calls reuse the single instance and only reinstall it as the fallback handler.
     */
    public static void register() {
        if (instance == null) {
            instance = new GamePacketHandler();
        }
        MessageHandler.getInstance().fallbackHandler = instance;
    }

    /**
     * The locals are declared once and reused across cases with different meanings; for example,
     * sequenceId is a loop counter in case 50 and a player id in cases 53 to 57.
     */
    public final void onResult(Packet packet) {
        short itemId;
        byte roomId;
        byte status;
        Vector actors;
        short y;
        short x;
        Actor actor;
        byte count;
        int sequenceId;
        int value;
        String state;
        int data0;
        int data1;
        byte modal;
        short resultType;
        byte errorCode;
        String message;

        try {
            switch (packet.kind) {
                // Kind -38 carries a short item id, then an int only when that id is not -1;
                // otherwise data1 stays 0. The result of getInstance is discarded because
                // onTradeResult is called statically.
                case -38:
                    itemId = packet.getDataInput().readShort();
                    data1 = 0;
                    if (itemId != -1) {
                        data1 = packet.getDataInput().readInt();
                    }
                    ParkScreen.getInstance();
                    ParkScreen.onTradeResult(itemId, data1);
                    break;

                // Kind 50 starts with a room id and a status byte. A status of -1 or -2 ends the
                // packet, leaving x and y at 0 and the actor list empty. Any other status is
                // followed by the player's position, an actor count and that many actor records.
                case 50:
                    roomId = packet.getDataInput().readByte();
                    status = packet.getDataInput().readByte();
                    x = 0;
                    y = 0;
                    actors = new Vector();
                    if (status != -1 && status != -2) {
                        x = packet.getDataInput().readShort();
                        y = packet.getDataInput().readShort();
                        // The local player's spot in the area it joins.
                        bpsm.game.main.GameMidlet.config.setTargetX(x);
                        bpsm.game.main.GameMidlet.config.setTargetY(y);
                        count = packet.getDataInput().readByte();
                        // Each actor record holds an int id, a UTF name, a byte item count with
                        // that many short item ids, a short x, a short y and a byte effect id. The
                        // count is a signed byte, so a value above 127 reads as negative and no
                        // actors are added.
                        for (int i = 0; i < count; i++) {
                            actor = new Actor();
                            actor.id = packet.getDataInput().readInt();
                            actor.setName(packet.getDataInput().readUTF());
                            byte itemCount = packet.getDataInput().readByte();
                            for (sequenceId = 0; sequenceId < itemCount; sequenceId++) {
                                actor.addItem(new ShortValue(packet.getDataInput().readShort()));
                            }

                            actor.posX = packet.getDataInput().readShort();
                            actor.posY = packet.getDataInput().readShort();
                            actor.effectId = packet.getDataInput().readByte();
                            actors.addElement(actor);
                        }
                    }

                    // On maps 15, 16 and 17, the item shop is closed and the park screen shown
                    // before the join is reported, and the dialog is closed after it. On other
                    // maps only the join is reported.
                    if (GameState.mapId == 15 || GameState.mapId == 16 || GameState.mapId == 17) {
                        ItemShopScreen.close();
                        ParkScreen.getInstance().onShow();
                        ParkScreen.getInstance().onJoinPark(roomId, status, actors);
                        GameCanvas.closeDialog();
                    } else {
                        ParkScreen.getInstance().onJoinPark(roomId, status, actors);
                    }
                    break;

                // Kind 51 is the same actor record as in kind 50 but without the trailing effect
                // byte; the new actor is handed to onPlayerEnter.
                case 51:
                    actor = new Actor();
                    actor.id = packet.getDataInput().readInt();
                    actor.setName(packet.getDataInput().readUTF());
                    count = packet.getDataInput().readByte();
                    for (sequenceId = 0; sequenceId < count; sequenceId++) {
                        actor.addItem(new ShortValue(packet.getDataInput().readShort()));
                    }

                    actor.posX = packet.getDataInput().readShort();
                    actor.posY = packet.getDataInput().readShort();
                    ParkScreen.getInstance().onPlayerEnter(actor);
                    break;

                // Kind 53 carries only the int id of the player who left.
                case 53:
                    sequenceId = packet.getDataInput().readInt();
                    ParkScreen.getInstance();
                    ParkScreen.onPlayerLeave(sequenceId);
                    break;

                // Kind 54 carries an int player id, short x and short y, then a byte passed as
                // addAction's fourth argument.
                case 54:
                    sequenceId = packet.getDataInput().readInt();
                    x = packet.getDataInput().readShort();
                    y = packet.getDataInput().readShort();
                    modal = packet.getDataInput().readByte();
                    ParkScreen.getInstance();
                    ParkScreen.addAction(sequenceId, x, y, modal);
                    break;

                // Kind 55 carries an int player id and a UTF text shown as that player's chat
                // bubble.
                case 55:
                    sequenceId = packet.getDataInput().readInt();
                    state = packet.getDataInput().readUTF();
                    ParkScreen.getInstance();
                    ParkScreen.showChatBubble(sequenceId, state);
                    break;

                // Kind 57 carries an int player id and a byte code, read into errorCode and passed
                // to applyReaction.
                case 57:
                    sequenceId = packet.getDataInput().readInt();
                    errorCode = packet.getDataInput().readByte();
                    ParkScreen.getInstance();
                    ParkScreen.applyReaction(sequenceId, errorCode);
                    break;

                // Kind 58 carries two ints and a short result type, then a UTF message only when
                // the type is -1 (otherwise the message stays empty), then an int value and a byte
                // code.
                case 58:
                    data0 = packet.getDataInput().readInt();
                    data1 = packet.getDataInput().readInt();
                    resultType = packet.getDataInput().readShort();
                    message = "";
                    if (resultType == -1) {
                        message = packet.getDataInput().readUTF();
                    }

                    value = packet.getDataInput().readInt();
                    errorCode = packet.getDataInput().readByte();
                    ParkScreen.getInstance().onItemResult(data0, data1, resultType, message, value, errorCode);
                    break;

                // Kind 59 has the same opening fields as kind 58 but no trailing value or code.
                case 59:
                    data0 = packet.getDataInput().readInt();
                    data1 = packet.getDataInput().readInt();
                    resultType = packet.getDataInput().readShort();
                    message = "";
                    if (resultType == -1) {
                        message = packet.getDataInput().readUTF();
                    }

                    ParkScreen.getInstance().onActionResult(data0, data1, resultType, message);
                    break;

                // Kind 60 carries a byte count, then that many byte ids widened to ints; for
                // example, count 2 with bytes 3 and 7 gives {3, 7}. A negative count makes the
                // array allocation throw, and the exception is caught below.
                case 60:
                    int[] ids = new int[packet.getDataInput().readByte()];
                    for (int i = 0; i < ids.length; i++) {
                        ids[i] = packet.getDataInput().readByte();
                    }

                    ParkScreen.getInstance().requestPlayers(ids);
                    GameCanvas.closeDialog();
                    break;

                // The top lists, asked for from the friend list's menu, as the farm reads them.
                case 30:
                    MessageHandler.handleLobbyListA(packet);
                    break;

                case 31:
                    // This is the last case, so it needs no break.
                    MessageHandler.handleLobbyListB(packet);
            }
        } catch (Exception e) {
            // Reading past a packet's end also lands here, and any fields already applied stay
            // applied; for example, case 50 sets the target position before it reads the actors.
            e.printStackTrace();
        }

    }
}
