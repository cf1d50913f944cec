package bpsm.game;

import java.io.IOException;

/**
 * The packet handler of the city (area 8), installed as MessageHandler's fallback the way the
 * park, farm and table handlers install themselves. Besides MessageHandler's own packets the city
 * and its shops have one, the answer to a purchase. Login installs it too, which lets
 * MessageHandler take the first area handler (-1) at all.
 */
public final class Loader implements ResultListener {
    private static Loader instance;

    public static void load() {
        if (instance == null) {
            instance = new Loader();
        }
        MessageHandler.getInstance().fallbackHandler = instance;
    }

    /**
     * -38, the answer to a purchase in a shop: the item, -1 when refused; else the new balance
     * of the account paid from and that account (1 xu, 2 lượng).
     */
    public final void onResult(Packet result) {
        try {
            if (result.kind == -38) {
                short itemId = result.getDataInput().readShort();
                int balance = 0;
                byte currency = 0;
                if (itemId != -1) {
                    balance = result.getDataInput().readInt();
                    currency = result.getDataInput().readByte();
                }
                ItemShopScreen.getInstance().onBuyItem(itemId, balance, currency);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
