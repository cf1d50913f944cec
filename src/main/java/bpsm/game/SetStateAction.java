/*
 * Action that, when run, sets the farm given at construction to state 1 through Farm.setState.
 */
package bpsm.game;

final class SetStateAction implements Action {

    // Farm hiện tại
    private Farm owner;

    SetStateAction(Farm farm) {
        owner = farm;
    }

    public final void execute() {
        Farm.setState(owner, (byte) 1);
    }
}
