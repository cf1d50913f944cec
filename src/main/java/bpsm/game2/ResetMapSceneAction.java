/*
 * Resets MapScene's static state; the scene argument goes unused.
 */
package bpsm.game2;

final class ResetMapSceneAction implements Action {
    public final void perform() {
        MapScene.reset();
    }

    ResetMapSceneAction(MapScene scene) {
    }
}
