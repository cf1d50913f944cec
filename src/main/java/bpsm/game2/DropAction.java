package bpsm.game2;

import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

/**
 * Confirmed drop of a worn item: tells the server, then removes the item here, because the -36
 * answer skips the local player.
 */
final class DropAction implements Action {
    private SocialScreen room;
    private final int itemIndex;
    private final SpriteDef item;

    DropAction(SocialScreen room, int itemIndex, SpriteDef item) {
        this.room = room;
        this.itemIndex = itemIndex;
        this.item = item;
    }

    public final void perform() {
        GameCanvas.closeDialog();
        MessageSender.getInstance().sendItemIndex(itemIndex);
        ShortValue worn = Sprites.findOwnedItem(GameMidlet.config.itemIds, item.type);
        if (worn != null) {
            GameMidlet.config.itemIds.removeElement(worn);
        }
        Menu.getInstance().removeSelectedItem();
    }
}
