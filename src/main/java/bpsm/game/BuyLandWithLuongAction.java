package bpsm.game;

final class BuyLandWithLuongAction implements Action {
    private final ItemInfo item;

    BuyLandWithLuongAction(Farm farm, ItemInfo item) {
        this.item = item;
    }

    public final void execute() {
        // Buys the land offer in lượng (currency 2).
        FarmRequests.getInstance().buyCrop(item, 2);
    }
}
