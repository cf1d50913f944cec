package bpsm.game2;

final class LoginAction implements Action {

    private LoginScreen screen;

    LoginAction(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public void perform() {
        // The login key submits the form through the login screen's login.
        this.screen.login();
    }
}
