package bpsm.game2;

import org.junit.Test;

import bpsm.Emulator;
import bpsm.game2.main.GameCanvas;

public class Connection2Test {

    @Test
    public void afterTheKeyExchangeTheServersNoticeComesThrough() throws Exception {
        Emulator.start("bpsm.game2.main.GameMidlet");
        int port = Emulator.server("service 8", "on -17", "send -8 utf \"Bảo trì lúc 12h\"");
        Connection2.getInstance().connect("127.0.0.1", port);
        MessageSender.getInstance().sendClientInfo();
        Emulator.await("the server's notice shows", () -> GameCanvas.popups.contains(Notification.getInstance()));
    }
}
