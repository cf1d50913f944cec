package bpsm.game2;

import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

final class ReturnToLobbyAction implements Action
{
    ReturnToLobbyAction(final RoomListScreen roomListScreen) {
    }
    
    public final void perform() {
        // The layout is reset before the configured next screen is opened.
        GameCanvas.resetLayout();
        MessageSender.getInstance().openScreen(GameMidlet.config.nextScreen);
    }
}
