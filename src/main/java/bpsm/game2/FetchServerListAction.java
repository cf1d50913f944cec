/*
 * Downloads the server list with an HTTP GET from GameMidlet.serverListUrl and parses each text
 * line into a city name, a host and a port. The parsed entries replace GameMidlet's three parallel
 * arrays and are saved through Sprites.saveServerList. A wait popup covers the request.
 * Afterwards, even if the request failed, the popup closes, the login screen's city choice returns
 * to 0 and the scroll list is sized to the current names.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;

final class FetchServerListAction implements Action {

    private LoginScreen screen;

    FetchServerListAction(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public void perform() {
        GameCanvas.showWait("Xin chờ...");

        try {
            HttpConnection connection;
            (connection = (HttpConnection) Connector.open(GameMidlet.serverListUrl)).setRequestMethod("GET");
            connection.setRequestProperty("Content-Type", "//text plain");
            connection.setRequestProperty("Connection", "close");
            // Any response other than 200 leaves the arrays and the saved list unchanged.
            if (connection.getResponseCode() == 200) {
                String content = "";
                InputStream stream = ((InputConnection) connection).openInputStream();
                int length;
                // The body is read to its end unless the server reports it empty; an unknown
                // length (-1, e.g. a chunked answer) reads it too.
                if ((length = (int) ((ContentConnection) connection).getLength()) != 0) {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] chunk = new byte[512];
                    int count;
                    // Reads in 512-byte chunks until the stream reports its end.
                    while ((count = stream.read(chunk)) != -1) {
                        buffer.write(chunk, 0, count);
                    }
                    // Bytes are decoded with the platform's default encoding.
                    content = new String(buffer.toByteArray());
                }

                String[] lines = Fonts.split(content, "\n");
                Vector names = new Vector();
                Vector hosts = new Vector();
                Vector ports = new Vector();

                // Each line is name:host:port; the port's last character is dropped
                for (int i = 0; i < lines.length; ++i) {
                    String[] parts = Fonts.split(lines[i], ":");
                    // Blank lines, lines with fewer than three fields, and ports shorter than two
                    // characters are skipped.
                    if (parts == null || parts.length < 3 || parts[2].length() < 2) {
                        continue;
                    }
                    int port;
                    try {
                        // A port field of 8080 followed by a carriage return parses as 8080; a
                        // bare 8080 would become 808.
                        port = Integer.parseInt(parts[2].substring(0, parts[2].length() - 1));
                    } catch (NumberFormatException e) {
                        continue;
                    }
                    // Ports outside 0..65535 are skipped, together with their name and host.
                    if (port < 0 || port > 65535) {
                        continue;
                    }
                    // The three vectors grow together, so index i refers to the same server in
                    // every array.
                    names.addElement(parts[0]);
                    hosts.addElement(parts[1]);
                    ports.addElement(new Integer(port));
                }

                // Arrays are sized to the number of valid lines; if no line is valid, all three
                // are empty.
                GameMidlet.serverPorts = new int[ports.size()];
                GameMidlet.serverHosts = new String[hosts.size()];
                GameMidlet.cityNames = new String[names.size()];
                names.copyInto(GameMidlet.cityNames);
                hosts.copyInto(GameMidlet.serverHosts);
                for (int i = 0; i < ports.size(); ++i) {
                    GameMidlet.serverPorts[i] = ((Integer) ports.elementAt(i)).intValue();
                }

                // The list is saved only after a 200 response.
                Sprites.saveServerList();
            }
        } catch (IOException e) {
            // On an I/O failure the previous arrays stay, and flow continues so the wait popup
            // still closes.
            e.printStackTrace();
        }

        GameCanvas.closePopup();
        this.screen.cityIndex = 0;
        GameCanvas.scrollState.setup(GameMidlet.cityNames.length, 20, 130);
    }
}
