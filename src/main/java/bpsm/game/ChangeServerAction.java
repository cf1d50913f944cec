package bpsm.game;

/**
 * "Đổi máy chủ kết nối": the city (server) list of the login panel.
 */
final class ChangeServerAction implements Action {
    private LoginScreen owner;

    ChangeServerAction(LoginScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        LoginScreen.setLoginStep(this.owner);
    }
}
