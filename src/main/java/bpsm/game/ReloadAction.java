package bpsm.game;

final class ReloadAction implements Action {

    private LoginScreen owner;

    ReloadAction(LoginScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        this.owner.submitLogin();
    }
}
