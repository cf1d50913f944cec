/*
 * Button action that submits the login form of the LoginScreen it holds.
 */
package bpsm.game;

final class LoginAction implements Action {

    private LoginScreen owner;

    LoginAction(LoginScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        this.owner.submitLogin();
    }
}
