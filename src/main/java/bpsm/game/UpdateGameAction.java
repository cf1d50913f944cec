package bpsm.game;

/**
 * "Cập nhật game": opens the game's WAP site to download the new version, then exits.
 */
final class UpdateGameAction extends SupportAction {
    UpdateGameAction(LoginScreen loginScreen) {
        super(loginScreen);
    }
}
