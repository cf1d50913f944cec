package bpsm.game2;

import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

/**
 * "Đồng ý" to the game's terms: asks the server whether the typed Game ID is free. The -30 answer
 * goes on to the SMS registration.
 */
final class AgreeAction implements Action {

    private LoginScreen owner;

    AgreeAction(LoginScreen owner) {
        this.owner = owner;
    }

    public final void perform() {
        String name = GameCanvas.inputDialog.textField.getText().trim();
        if (!ServerConnection.getInstance().connected) {
            GameCanvas.showWaiting("Đang kết nối...");
            ServerConnection.getInstance().connect(GameMidlet.serverHosts[this.owner.cityIndex], GameMidlet.serverPorts[this.owner.cityIndex]);
            MessageSender.getInstance().sendClientInfo();
        } else {
            GameCanvas.showWaiting();
        }
        MessageSender.getInstance().sendUserName(name);
    }
}
