package bpsm.game;

/**
 * The park request sender under another name.
 */
final class ZoneRequest {
    static NetworkClient getInstance() {
        return NetworkClient.getInstance();
    }
}
