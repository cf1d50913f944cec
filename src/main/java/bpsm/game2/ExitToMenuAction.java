/*
 * Action that clears the scroll's ready flag, resets the canvas layout, then sends message type
 * code 9.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

final class ExitToMenuAction implements Action
{
    ExitToMenuAction(final RoomListScreen roomListScreen) {
    }
    
    public final void perform() {
        GameCanvas.scroll.ready = false;
        GameCanvas.resetLayout();
        MessageSender.getInstance().sendTypeCode(9);
    }
}
