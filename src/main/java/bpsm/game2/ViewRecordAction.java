package bpsm.game2;

import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

final class ViewRecordAction implements Action
{
    ViewRecordAction(final RoomListScreen roomListScreen) {
    }
    
    public final void perform() {
        // The layout is reset before the player's own record is asked for.
        GameCanvas.resetLayout();
        MessageSender.getInstance().sendItemRequest(GameMidlet.config.level);
    }
}
