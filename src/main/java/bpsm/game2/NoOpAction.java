/*
 * An Action whose perform does nothing; its FarmScreen constructor argument is ignored.
 */
package bpsm.game2;

final class NoOpAction implements Action {
    NoOpAction(FarmScreen farm) {}

    public final void perform() {
    }
}
