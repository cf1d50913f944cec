package bpsm.game;

/**
 * "Xem điều khoản": opens the game's WAP site to read the terms, then exits.
 */
final class ViewTermsAction extends SupportAction {
    ViewTermsAction(LoginScreen loginScreen) {
        super(loginScreen);
    }
}
