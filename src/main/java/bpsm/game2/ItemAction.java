package bpsm.game2;

import bpsm.game2.main.GameMidlet;

/**
 * "Bỏ" on a worn item: only the owner may drop it, and never a body part.
 */
final class ItemAction implements Action {
    private SocialScreen room;
    private final SpriteDef item;
    private final int ownerId;

    ItemAction(SocialScreen room, SpriteDef item, int ownerId) {
        this.room = room;
        this.item = item;
        this.ownerId = ownerId;
    }

    public final void perform() {
        if (ownerId == GameMidlet.config.level && !Sprites.isTradeable(item.type)) {
            room.confirmDrop(item.spriteId);
        }
    }
}
