package bpsm.game;

final class OptionOneAction implements Action {
    private final ItemInfo item;

    OptionOneAction(Farm farm, ItemInfo item) {
        this.item = item;
    }

    public final void execute() {
        // Buys the crop with option value 1.
        FarmRequests.getInstance().buyCrop(item, 1);
    }
}
