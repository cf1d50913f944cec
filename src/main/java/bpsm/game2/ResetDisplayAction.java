package bpsm.game2;

final class ResetDisplayAction implements Action {
    public final void perform() {
        Display.reset();
    }

    ResetDisplayAction(Display display) {
    }
}
