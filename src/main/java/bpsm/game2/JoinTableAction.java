/*
 * Action that calls joinTable() on the TableListScreen it was built with.
 */
package bpsm.game2;

final class JoinTableAction implements Action {
    public final void perform() {
        this.owner.joinTable();
    }

    private TableListScreen owner;

    JoinTableAction(TableListScreen owner) {
        this.owner = owner;
    }
}
