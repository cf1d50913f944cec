package bpsm.game;

import bpsm.game.main.GameMidlet;

/**
 * "Bỏ" on a worn item: only the owner may drop it, and only when it is not locked.
 */
final class DropItemAction implements Action {
    private ParkScreen owner;
    private final ItemTemplate item;
    private final int ownerId;

    DropItemAction(ParkScreen owner, ItemTemplate item, int ownerId) {
        this.owner = owner;
        this.item = item;
        this.ownerId = ownerId;
    }

    public final void execute() {
        if (ownerId == GameMidlet.config.id && !Sprites.isLocked(item.id)) {
            owner.showDiscardPrompt(item.width);
        }
    }
}
