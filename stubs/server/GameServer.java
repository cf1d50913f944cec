package server;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the game's server, which is not rebuilt. It holds no game logic: it answers from a
 * reply script and prints every packet both ways.
 *
 * <p>Usage: {@code java -cp 'target/lib/*' server.GameServer SCRIPT [PORT [HTTP_PORT]]} (defaults
 * 19128 and 19129), listening on the loopback address only. The game socket speaks the clients'
 * framing (type byte, big-endian u16 length, body). A packet of type -27 gets a key of the
 * stand-in's choosing, and from then on both directions are XORed with it as the clients do. The
 * HTTP port serves the city list, every city pointing at this stand-in.
 *
 * <p>The script is plain text, one instruction a line; # starts a comment:
 * <pre>
 * city Thanh Pho Hoan My     a city in the list
 * service 8                  the rules below hold while the client is in service 8
 * on -4                      when the client sends type -4 ...
 * send -4 byte 0 utf "Hi"    ... send back type -4 with these body fields
 * on 50 0b ff                when the client sends type 50 whose body starts with these bytes (hex)
 * wait 1000                  ... a second before the next send (another player's turn takes time)
 * </pre>
 * Fields: byte, short, int, long (decimal), bool (true/false), utf ("text", as writeUTF writes it);
 * a value followed by *N stands for N such fields (byte 0*80).
 * The service is the one the client last switched to with type -1 (0 before that). Of the rules
 * that match a packet, only those with the longest body start answer it.
 */
public final class GameServer {
    private final List<String> cities = new ArrayList<String>();
    /** Each rule: service, client type, reply type, fields, body start. */
    private final List<Object[]> rules = new ArrayList<Object[]>();

    public static void main(String[] args) throws Exception {
        GameServer server = new GameServer(args[0]);
        int port = server.listen(args.length > 1 ? Integer.parseInt(args[1]) : 19128);
        server.serveCityList(args.length > 2 ? Integer.parseInt(args[2]) : 19129, port);
        while (true) {
            Thread.sleep(Long.MAX_VALUE);
        }
    }

    public GameServer(String scriptPath) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(scriptPath), "UTF-8"));
        int service = 0;
        int on = Integer.MIN_VALUE;
        byte[] start = new byte[0];
        for (String line; (line = reader.readLine()) != null;) {
            List<String> words = words(line);
            if (words.isEmpty()) {
                continue;
            }
            String word = words.get(0);
            if (word.equals("city")) {
                cities.add(line.trim().substring(4).trim());
            } else if (word.equals("service")) {
                service = Integer.parseInt(words.get(1));
            } else if (word.equals("on")) {
                on = Integer.parseInt(words.get(1));
                start = new byte[words.size() - 2];
                for (int i = 0; i < start.length; i++) {
                    start[i] = (byte) Integer.parseInt(words.get(i + 2), 16);
                }
            } else if (word.equals("send") && on != Integer.MIN_VALUE) {
                rules.add(new Object[] {service, on, Integer.parseInt(words.get(1)), words.subList(2, words.size()), start});
            } else if (word.equals("wait") && on != Integer.MIN_VALUE) {
                rules.add(new Object[] {service, on, null, words.subList(1, 2), start});
            } else {
                throw new IOException("script: cannot read: " + line);
            }
        }
        reader.close();
    }

    /** Splits a line into words; "quoted text" is one word (without the quotes); # ends the line. */
    private static List<String> words(String line) {
        List<String> words = new ArrayList<String>();
        int i = 0;
        while (i < line.length()) {
            char c = line.charAt(i);
            if (c == '#') {
                break;
            } else if (c == '"') {
                int end = line.indexOf('"', i + 1);
                words.add(line.substring(i + 1, end));
                i = end + 1;
            } else if (Character.isWhitespace(c)) {
                i++;
            } else {
                int end = i;
                while (end < line.length() && !Character.isWhitespace(line.charAt(end))) {
                    end++;
                }
                words.add(line.substring(i, end));
                i = end;
            }
        }
        return words;
    }

    /**
     * The city list as the clients parse it: lines apart by "\n", each name:host:port with the port
     * followed by one character, and no line after the last.
     */
    /** Serves the list on httpPort (0 asks for a free one); returns that port. */
    public int serveCityList(int httpPort, final int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
        http.createContext("/", exchange -> {
            StringBuilder list = new StringBuilder();
            for (String city : cities) {
                list.append(list.length() > 0 ? "\n" : "").append(city).append(':')
                        .append(InetAddress.getLoopbackAddress().getHostAddress()).append(':').append(port).append('\r');
            }
            byte[] body = list.toString().getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        System.out.println("city list on http://127.0.0.1:" + http.getAddress().getPort() + "/, game on 127.0.0.1:" + port);
        return http.getAddress().getPort();
    }

    /** Takes connections on a thread of its own; returns the port (0 asks for a free one). */
    public int listen(int port) throws IOException {
        final ServerSocket socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    final Socket client = socket.accept();
                    Thread session = new Thread(() -> {
                        try {
                            new Session(client).run();
                        } catch (IOException e) {
                            System.out.println("closed: " + e);
                        }
                    });
                    session.setDaemon(true);
                    session.start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
        return socket.getLocalPort();
    }

    private final class Session {
        private final DataInputStream in;
        private final OutputStream out;
        private byte[] key;
        private int readIndex;
        private int writeIndex;
        private int service;

        Session(Socket socket) throws IOException {
            in = new DataInputStream(socket.getInputStream());
            out = socket.getOutputStream();
        }

        void run() throws IOException {
            while (true) {
                byte type = read();
                byte[] body = new byte[((read() & 0xff) << 8) | (read() & 0xff)];
                for (int i = 0; i < body.length; i++) {
                    body[i] = read();
                }
                if (type == -1 && body.length > 0) {
                    service = body[0];
                }
                System.out.println("C>S service " + service + " type " + type + ": " + hex(body));
                if (type == -27 && key == null) {
                    sendKey();
                    continue;
                }
                int longest = -1;
                for (Object[] rule : rules) {
                    if (matches(rule, type, body)) {
                        longest = Math.max(longest, ((byte[]) rule[4]).length);
                    }
                }
                for (Object[] rule : rules) {
                    if (matches(rule, type, body) && ((byte[]) rule[4]).length == longest) {
                        @SuppressWarnings("unchecked")
                        List<String> fields = (List<String>) rule[3];
                        try {
                            if (rule[2] == null) {
                                Thread.sleep(Long.parseLong(fields.get(0)));
                            } else {
                                send(((Integer) rule[2]).byteValue(), fields);
                            }
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
            }
        }

        private boolean matches(Object[] rule, byte type, byte[] body) {
            return (Integer) rule[0] == service && (Integer) rule[1] == type && startsWith(body, (byte[]) rule[4]);
        }

        private byte read() throws IOException {
            byte b = in.readByte();
            if (key != null) {
                b ^= key[readIndex];
                readIndex = (readIndex + 1) % key.length;
            }
            return b;
        }

        /** Type -27: a length byte and the key bytes, sent plain; both sides then use their running XOR. */
        private void sendKey() throws IOException {
            byte[] chosen = new byte[8];
            new Random().nextBytes(chosen);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            body.write(chosen.length);
            body.write(chosen, 0, chosen.length);
            write((byte) -27, body.toByteArray());
            for (int i = 0; i < chosen.length - 1; i++) {
                chosen[i + 1] ^= chosen[i];
            }
            key = chosen;
        }

        private void send(byte type, List<String> fields) throws IOException {
            // A value followed by *N stands for N such fields (byte 0*80).
            List<String> all = new ArrayList<String>();
            for (int i = 0; i < fields.size(); i += 2) {
                String[] value = fields.get(i).equals("utf") ? new String[] {fields.get(i + 1)} : fields.get(i + 1).split("\\*");
                for (int n = value.length > 1 ? Integer.parseInt(value[1]) : 1; n > 0; n--) {
                    all.add(fields.get(i));
                    all.add(value[0]);
                }
            }
            fields = all;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream body = new DataOutputStream(bytes);
            for (int i = 0; i < fields.size(); i += 2) {
                String kind = fields.get(i);
                String value = fields.get(i + 1);
                if (kind.equals("byte")) {
                    body.writeByte(Integer.parseInt(value));
                } else if (kind.equals("short")) {
                    body.writeShort(Integer.parseInt(value));
                } else if (kind.equals("int")) {
                    body.writeInt(Integer.parseInt(value));
                } else if (kind.equals("long")) {
                    body.writeLong(Long.parseLong(value));
                } else if (kind.equals("bool")) {
                    body.writeBoolean(Boolean.parseBoolean(value));
                } else if (kind.equals("utf")) {
                    body.writeUTF(value);
                } else {
                    throw new IOException("script: unknown field " + kind);
                }
            }
            write(type, bytes.toByteArray());
        }

        private synchronized void write(byte type, byte[] body) throws IOException {
            System.out.println("S>C service " + service + " type " + type + ": " + hex(body));
            byte[] frame = new byte[body.length + 3];
            frame[0] = type;
            frame[1] = (byte) (body.length >> 8);
            frame[2] = (byte) body.length;
            System.arraycopy(body, 0, frame, 3, body.length);
            for (int i = 0; key != null && i < frame.length; i++) {
                frame[i] ^= key[writeIndex];
                writeIndex = (writeIndex + 1) % key.length;
            }
            out.write(frame);
            out.flush();
        }
    }

    private static boolean startsWith(byte[] body, byte[] start) {
        for (int i = 0; i < start.length; i++) {
            if (i >= body.length || body[i] != start[i]) {
                return false;
            }
        }
        return true;
    }

    private static String hex(byte[] body) {
        StringBuilder text = new StringBuilder();
        for (byte b : body) {
            text.append(String.format("%02x ", b));
        }
        return text.toString().trim();
    }
}
