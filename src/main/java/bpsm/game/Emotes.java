package bpsm.game;

import java.io.IOException;

/**
 * Requests of the player about itself: emotes and gestures shown to the others in the park, and
 * purchases for itself.
 */
public final class Emotes {
    private ServerConnection network = ServerConnection.getInstance();

    private static Emotes instance;

    private DataStreamBuffer packet;

    public static Emotes getInstance() {
        if (instance == null) {
            instance = new Emotes();
        }
        return instance;
    }

    private void send() {
        network.send(packet);
        packet.close();
    }

    /**
     * Codes below 100 are poses, 100 and above gestures. The others get 57 [id][code].
     */
    public final void play(int code) {
        packet = new DataStreamBuffer((byte) 57);
        try {
            packet.getDataOutput().writeByte(code);
        } catch (IOException e) {
        }
        send();
    }

    /**
     * Buys an item for the player itself; currency 1 = xu, 2 = lượng. The answer is -38.
     */
    public final void buyItem(int itemId, int currency) {
        packet = new DataStreamBuffer((byte) -38);
        try {
            packet.getDataOutput().writeShort(itemId);
            packet.getDataOutput().writeByte(currency);
        } catch (IOException e) {
        }
        send();
    }

    /**
     * After a login with no layer selected: shows the city map.
     */
    public final void reset() {
        CityMapScreen.getInstance().onShow();
    }
}
