package bpsm.game;

/**
 * Calls confirm on the picker given at construction.
 */
final class RefreshAction2 implements Action {

    RefreshAction2(AreaPicker owner) {
        this.owner = owner;
    }

    public void execute() {
        owner.confirm();
    }

    private AreaPicker owner;
}
