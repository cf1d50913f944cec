package bpsm.game2;

/**
 * The packet handler of the city (area 8), installed as the board listener the way the park,
 * farm and table handlers install themselves. Login installs it too, which lets PacketHandler
 * take the first area handler (-1) at all. Of the city's own packets it reads the shop's answer
 * to a purchase; the rest are PacketHandler's.
 */
public final class CityHandler implements TableCallback {
    private static CityHandler instance;

    public static void install() {
        if (instance == null) {
            instance = new CityHandler();
        }
        PacketHandler.getInstance().board = instance;
    }

    /**
     * 58, the answer to CharacterRequests.purchase: the item bought, or -1 when the deal failed, in
     * which case nothing follows; then the balance left and its currency (1 xu, 2 lượng).
     */
    public final void onResult(DataBuffer response) {
        try {
            if (response.type == 58) {
                short itemId = response.input().readShort();
                int balance = 0;
                byte currency = 0;
                if (itemId != -1) {
                    balance = response.input().readInt();
                    currency = response.input().readByte();
                }
                ItemShopScreen.getInstance().onBuyItem(itemId, balance, currency);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
