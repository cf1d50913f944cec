/*
 * Action that calls confirm on the AreaPicker it was built for.
 */
package bpsm.game;

final class ConfirmAreaAction implements Action {

    ConfirmAreaAction(AreaPicker owner) {
        this.owner = owner;
    }

    public void execute() {
        owner.confirm();
    }

    private AreaPicker owner;
}
