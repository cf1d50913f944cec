package bpsm.game;

/**
 * The city map under another name.
 */
final class Lobby {
    static CityMapScreen getInstance() {
        return CityMapScreen.getInstance();
    }
}
