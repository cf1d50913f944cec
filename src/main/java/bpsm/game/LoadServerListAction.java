/*
 * Downloads the server list with an HTTP GET to GameMidlet.serverListUrl while a waiting dialog
 * shows. It parses the text into parallel name, host and port arrays, stores them on GameMidlet
 * and saves them through Bootstrap. After success or any failure, the dialog is closed, the login
 * screen's selection is reset to 0 and the scroller is sized for the current cityNames. A failed
 * download or a non-200 response therefore leaves the previous list in place.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;
import bpsm.game.main.GameMidlet;

import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

final class LoadServerListAction implements Action {

    private LoginScreen owner;

    LoadServerListAction(LoginScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        GameCanvas.showWaiting("Xin chờ...");
        try {
            HttpConnection connection = (HttpConnection) Connector.open(GameMidlet.serverListUrl);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Content-Type", "//text plain");
            connection.setRequestProperty("Connection", "close");
            // Any status other than 200 skips parsing and keeps the previous arrays.
            if (connection.getResponseCode() == 200) {
                String text = "";
                InputStream stream = connection.openInputStream();
                int length;
                // When the response has no length (getLength returns -1), text stays empty.
                if ((length = (int) connection.getLength()) != -1) {
                    byte[] data = new byte[length];
                    stream.read(data);
                    text = new String(data);
                }
                // one server per line: name:host:port, the port followed by one trailing character
                String[] lines = Fonts.split(text, "\n");
                int[] ports = new int[lines.length];
                String[] hosts = new String[lines.length];
                String[] names = new String[lines.length];
                for (int i = 0; i < lines.length; i++) {
                    String[] parts = Fonts.split(lines[i], ":");
                    names[i] = parts[0];
                    hosts[i] = parts[1];
                    // The last character of the port field is dropped before parsing, so "5000"
                    // followed by one more character gives 5000. A line with fewer than three
                    // fields throws before any array is stored.
                    ports[i] = Integer.parseInt(parts[2].substring(0, parts[2].length() - 1));
                }
                // The arrays are assigned only after every line has parsed, so the three stay the
                // same length and aligned by index.
                GameMidlet.serverPorts = ports;
                GameMidlet.serverHosts = hosts;
                GameMidlet.cityNames = names;
                Bootstrap.saveServerList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after both success and failure, since the exception is caught above.
        GameCanvas.closeDialog();
        owner.selectedIndex = 0;
        // Uses cityNames.length, so cityNames must already be non-null even when the download
        // failed.
        GameCanvas.scroller.setup(GameMidlet.cityNames.length, 20, 130);
    }
}
