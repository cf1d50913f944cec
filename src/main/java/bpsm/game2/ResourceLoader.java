package bpsm.game2;

/**
 * The packet handler of the city (area 8), installed as the board listener the way the park,
 * farm and table handlers install themselves. The city has no packets beyond PacketHandler's
 * own, so it ignores the rest. Login installs it too, which lets PacketHandler take the first
 * area handler (-1) at all.
 */
public final class ResourceLoader implements TableCallback {
    private static ResourceLoader instance;

    public static void load() {
        if (instance == null) {
            instance = new ResourceLoader();
        }
        PacketHandler.getInstance().board = instance;
    }

    public final void onResult(DataBuffer response) {
    }
}
