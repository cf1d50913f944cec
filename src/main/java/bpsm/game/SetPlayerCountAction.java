/*
 * Betting menu command that opens its table's options through showOptions.
 */
package bpsm.game;

final class SetPlayerCountAction implements Action {
    private BettingMenuAction owner;

    SetPlayerCountAction(BettingMenuAction owner) {
        this.owner = owner;
    }

    public final void execute() {
        owner.table.showOptions();
    }
}
