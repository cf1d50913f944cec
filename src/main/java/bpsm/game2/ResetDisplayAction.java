package bpsm.game2;

final class ResetDisplayAction implements Action {
    public final void perform() {
        MapScene.reset();
    }

    ResetDisplayAction(MapScene scene) {
    }
}
