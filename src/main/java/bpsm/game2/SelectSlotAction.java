/*
 * Action that calls FarmScreen.setCell with the slot offset by 101; e.g. slot 0 becomes 101.
 */
package bpsm.game2;

final class SelectSlotAction implements Action
{
    private FarmScreen owner;
    private final int slot;
    
    SelectSlotAction(final FarmScreen owner, final int slot) {
        this.owner = owner;
        this.slot = slot;
    }
    
    public final void perform() {
        FarmScreen.setCell(this.owner, this.slot + 101, 2);
    }
}
