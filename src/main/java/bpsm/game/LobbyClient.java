package bpsm.game;

/**
 * The park request sender under another name.
 */
final class LobbyClient {
    static NetworkClient getInstance() {
        return NetworkClient.getInstance();
    }
}
