/*
 * Action whose perform does nothing; its FarmScreen argument is ignored.
 */
package bpsm.game2;

final class NoOpAction2 implements Action
{
    NoOpAction2(final FarmScreen farmScreen) {
    }
    
    public final void perform() {
    }
}
