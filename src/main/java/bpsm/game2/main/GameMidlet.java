package bpsm.game2.main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import javax.microedition.midlet.MIDletStateChangeException;

import bpsm.game2.Action;
import bpsm.game2.Character;
import bpsm.game2.ByteRecord;
import bpsm.game2.ServerConnection;
import bpsm.game2.ImageTable;
import bpsm.game2.PacketHandler;
import bpsm.game2.SplashScreen;

public class GameMidlet extends MIDlet {
    public static String[] serverHosts = {"203.0.113.10", "203.0.113.11"};
    public static int[] serverPorts = {19128, 19128};
    public static String[] cityNames = {"Thanh Pho Hoan My", "Thanh Pho Dieu Ky"};
    public static String serverListUrl = "http://servers.example/srvips/avatar.txt";
    public static int maxUsers = 8;
    private static GameCanvas menu;
    public static GameMidlet instance;
    public static Character config = new Character();
    /**
     * The local player under the other name some callers use; set again with config.
     */
    public static Character mainCharacter = config;
    public static ByteRecord gameData = new ByteRecord();

    public GameMidlet() {
        // instance is assigned first so the later steps and any callbacks can reach
        // GameMidlet.instance. The packet listener is attached before the splash screen is set.
        instance = this;
        // The suite's attributes Game-Server (host:port) and Game-Server-List (a URL) can point
        // every city and the city list at another server.
        String server = getAppProperty("Game-Server");
        for (int i = 0; server != null && i < serverHosts.length; i++) {
            serverHosts[i] = server.substring(0, server.indexOf(':'));
            serverPorts[i] = Integer.parseInt(server.substring(server.indexOf(':') + 1));
        }
        if (getAppProperty("Game-Server-List") != null) {
            serverListUrl = getAppProperty("Game-Server-List");
        }
        GameMidlet.menu = new GameCanvas();
        GameMidlet.menu.init();
        ImageTable.load();
        ServerConnection.getInstance().setListener(PacketHandler.getInstance());
        GameCanvas.currentScreen = new SplashScreen();
    }

    /**
     * The unconditional flag is ignored; this always calls notifyDestroyed.
     */
    public void destroyApp(boolean unconditional) throws MIDletStateChangeException {
        instance.notifyDestroyed();
    }

    protected void pauseApp() {
    }

    /**
     * Runs on every start and resume, showing the canvas created once in the constructor.
     */
    protected void startApp() {
        Display.getDisplay(this).setCurrent(menu);
    }

    // Sends the text message on a background thread and reports the outcome through the callbacks.
    public static void sendSms(String payload, String address, Action onSuccess, Action onFailure) {
        // The success and failure callbacks run on this new thread.
        new Thread(new SmsSender(address, payload, onSuccess, onFailure)).start();
    }
}
