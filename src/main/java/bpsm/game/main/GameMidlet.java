/*
 * MIDlet entry point that holds shared global state: the server hosts and ports, the city names,
 * the config Actor and the store. The constructor applies any server overrides from the suite
 * attributes. It then creates and initialises the canvas, runs Bootstrap.init, attaches the
 * message listener and sets the splash screen. startApp puts that same canvas on the display.
 */
package bpsm.game.main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import bpsm.game.Actor;
import bpsm.game.Action;
import bpsm.game.MessageHandler;
import bpsm.game.ByteStats;
import bpsm.game.Bootstrap;
import bpsm.game.ServerConnection;
import bpsm.game.SplashScreen;

import javax.microedition.midlet.MIDletStateChangeException;

public class GameMidlet extends MIDlet {
    public static String[] serverHosts = {"203.0.113.10", "203.0.113.11"};
    public static int[] serverPorts = {19128, 19128};
    public static String[] cityNames = {"Thanh Pho Hoan My", "Thanh Pho Dieu Ky"};
    public static String serverListUrl = "http://updates.example/srvips/avatar.txt";
    public static int maxPlayers = 8;
    private static GameCanvas screen;
    public static GameMidlet instance;
    public static Actor config = new Actor();
    public static ByteStats store = new ByteStats();

    public GameMidlet() {
        instance = this;
        // The suite's attributes Game-Server (host:port) and Game-Server-List (a URL) can point
        // every city and the city list at another server.
        String server = getAppProperty("Game-Server");
        // The loop runs only when the attribute is set, and it writes the same host and port into
        // every slot. Example: "host:9000" gives host "host" and port 9000. A value without ':'
        // makes indexOf return -1, so substring throws.
        for (int i = 0; server != null && i < serverHosts.length; i++) {
            serverHosts[i] = server.substring(0, server.indexOf(':'));
            serverPorts[i] = Integer.parseInt(server.substring(server.indexOf(':') + 1));
        }
        if (getAppProperty("Game-Server-List") != null) {
            serverListUrl = getAppProperty("Game-Server-List");
        }
        (screen = new GameCanvas()).init();
        Bootstrap.init();
        // Incoming server messages go to the MessageHandler singleton; this is attached before the
        // splash screen is set.
        ServerConnection.getInstance().setListener(MessageHandler.getInstance());
        GameCanvas.currentScreen = new SplashScreen();
    }

    public void destroyApp(boolean unconditional) throws MIDletStateChangeException {
        instance.notifyDestroyed();
    }

    protected void pauseApp() {
    }

    protected void startApp() {
        Display.getDisplay(this).setCurrent(screen);
    }

    /**
     * Sending runs on a new thread so the caller is not blocked, and onSuccess or onFailure later
     * runs on that thread.
     */
    public static void sendSms(String payload, String address, Action onSuccess, Action onFailure) {
        new Thread(new SmsSendTask(address, payload, onSuccess, onFailure)).start();
    }
}
