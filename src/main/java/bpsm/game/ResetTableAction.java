/*
 * Relays out and resets the table, then clears the match flag, sets the timed seat to -1 and
 * zeroes maxSeats.
 */
package bpsm.game;

final class ResetTableAction
    implements Action
{

    private Game table;

    ResetTableAction(Game table)
    {
        this.table = table;
    }

    public final void execute()
    {
        table.relayout();
        table.resetTable();
        Table.inMatch = false;
        table.timedSeat = -1;
        Table.maxSeats = 0;
    }
}
