package bpsm.game;

/**
 * The packet handler of the city (area 8), installed as MessageHandler's fallback the way the
 * park, farm and table handlers install themselves. The city has no packets beyond
 * MessageHandler's own, so it ignores the rest. Login installs it too, which lets MessageHandler
 * take the first area handler (-1) at all.
 */
public final class Loader implements ResultListener {
    private static Loader instance;

    public static void load() {
        if (instance == null) {
            instance = new Loader();
        }
        MessageHandler.getInstance().fallbackHandler = instance;
    }

    public final void onResult(Packet result) {
    }
}
