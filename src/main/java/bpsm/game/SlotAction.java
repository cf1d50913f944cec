/*
 * Uses slot 101 + slot while the item has a count left; for example slot 2 uses 103. Otherwise it
 * shows a message naming the item that has run out.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

final class SlotAction implements Action {
    private     Farm   farm;
    private final int    slot;
    private final ItemRecord  item;

    SlotAction(Farm farm, ItemRecord rec, int slot) {
        this.farm = farm;
        this.item = rec;
        this.slot = slot;
    }

    public final void execute() {
        if (item.count > 0) {
            farm.useSlot(101 + slot);
            return;
        }
        GameCanvas.showMessage(new StringBuffer("Đã hết ").append(item.label).toString());
    }
}
