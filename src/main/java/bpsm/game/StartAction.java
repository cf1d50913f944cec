/*
 * Table command that tries to start the match through Game.tryStartMatch.
 */
package bpsm.game;

final class StartAction implements Action {
    private Game owner;

    StartAction(Game owner) {
        this.owner = owner;
    }

    public final void execute() {
        Game.tryStartMatch();
    }
}
