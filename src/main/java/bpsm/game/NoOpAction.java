/*
 * Action whose constructor and execute are both empty, so running it changes nothing.
 */
package bpsm.game;

final class NoOpAction implements Action {

    NoOpAction(Farm farm) {
    }

    public void execute() {
    }
}
