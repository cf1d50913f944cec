package bpsm.game;

final class OptionTwoAction implements Action {
    private final ItemInfo item;

    OptionTwoAction(Farm farm, ItemInfo item) {
        this.item = item;
    }

    public final void execute() {
        // Buys the crop with option value 2.
        FarmRequests.getInstance().buyCrop(item, 2);
    }
}
