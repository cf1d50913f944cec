package bpsm.game;

import bpsm.game.main.GameCanvas;
import bpsm.game.main.GameMidlet;

/**
 * "Đồng ý" to the terms: connects if needed and sends the chosen account name (-30). The answer
 * starts the registration by SMS.
 */
final class AgreeAction implements Action {
    private LoginScreen screen;

    AgreeAction(LoginScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        GameCanvas.closeDialog();
        if (!ServerConnection.getInstance().connected) {
            GameCanvas.showWaiting("Đang kết nối...");
            ServerConnection.getInstance().connect(GameMidlet.serverHosts[this.screen.selectedIndex], GameMidlet.serverPorts[this.screen.selectedIndex]);
            PacketSender.getInstance().sendClientInfo();
        } else {
            GameCanvas.showWaiting();
        }
        PacketSender.getInstance().sendUsername(GameCanvas.inputDialog.textField.getText());
    }
}
