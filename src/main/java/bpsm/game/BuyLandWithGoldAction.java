package bpsm.game;

final class BuyLandWithGoldAction implements Action {
    private final ItemInfo item;

    BuyLandWithGoldAction(Farm farm, ItemInfo item) {
        this.item = item;
    }

    public final void execute() {
        // Buys the land offer in lượng (currency 2).
        FarmRequests.getInstance().buyLand(item, 2);
    }
}
