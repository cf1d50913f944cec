/*
 * Runs once dropping a worn item is confirmed: the dialog closes, the server is told the template
 * index, and the item leaves both the worn list in the config and the item grid.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;
import bpsm.game.main.GameMidlet;

/**
 * Confirmed drop of a worn item: tells the server, then removes the item locally.
 */
final class DiscardItemAction implements Action {
    private ParkScreen owner;
    private final int templateIndex;
    private final ItemTemplate item;

    DiscardItemAction(ParkScreen owner, int templateIndex, ItemTemplate item) {
        this.owner = owner;
        this.templateIndex = templateIndex;
        this.item = item;
    }

    public final void execute() {
        GameCanvas.closeDialog();
        PacketSender.getInstance().selectItem(templateIndex);
        // When no worn entry matches the template, only the grid entry is removed.
        ShortValue worn = Sprites.findItem(GameMidlet.config.items, templateIndex);
        if (worn != null) {
            GameMidlet.config.items.removeElement(worn);
        }
        ItemGridScreen.getInstance().removeCurrent();
    }
}
