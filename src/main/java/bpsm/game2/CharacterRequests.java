package bpsm.game2;

import java.io.IOException;

/**
 * Lazily created singleton for the requests made about the player's own figure: its emotes and
 * poses on the map, and buying items for it in the shop.
 */
public final class CharacterRequests {
    private ServerConnection connection = ServerConnection.getInstance();
    private DataBuffer packet;
    private static CharacterRequests instance;

    public static CharacterRequests getInstance() {
        if (instance == null)
            instance = new CharacterRequests();
        return instance;
    }

    private void flush() {
        connection.send(packet);
        packet.closeStreams();
    }

    /**
     * Shows the city map, from which the player picks a place.
     */
    public final void show() {
        CityMapScreen.getInstance().enterScreen();
    }

    /**
     * Sends an emote or pose code; the park handler echoes it to everyone as type 57.
     */
    public final void sendEmote(int code) {
        packet = new DataBuffer((byte) 57);
        try {
            packet.output().writeByte(code);
        } catch (IOException e) {
        }
        flush();
    }

    /**
     * Buys an item for the player's own figure; currency 1 or 2.
     */
    public final void purchase(int itemId, int currency) {
        packet = new DataBuffer((byte) 58);
        try {
            packet.output().writeShort(itemId);
            packet.output().writeByte(currency);
        } catch (IOException e) {
        }
        flush();
    }
}
