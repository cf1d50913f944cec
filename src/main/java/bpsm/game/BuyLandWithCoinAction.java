package bpsm.game;

final class BuyLandWithCoinAction implements Action {
    private final ItemInfo item;

    BuyLandWithCoinAction(Farm farm, ItemInfo item) {
        this.item = item;
    }

    public final void execute() {
        // Buys the land offer in xu (currency 1).
        FarmRequests.getInstance().buyLand(item, 1);
    }
}
