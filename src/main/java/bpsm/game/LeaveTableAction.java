/*
 * Leaves the current table. It clears the game state, shakes the table screen, sends a leave
 * request and the strongest-list message for the current table, and shows an empty dialog when
 * there are two seats. It then lays out the seats again and shows waiting text.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

final class LeaveTableAction
    implements Action
{

    private Game table;

    LeaveTableAction(Game table)
    {
        this.table = table;
    }

    public final void execute()
    {
        table.clearState();
        TableScreen.getInstance().shake();
        NetworkClient.getInstance().leaveTable(Table.playerCount, Table.boardNumber);
        MessageSender.getInstance().sendStrongestList(Table.playerCount);
        if(Table.seatCount == 2)
            table.showDialog("");
        Table.layoutSeats();
        GameCanvas.showWaiting("\u0110ang r\u1EDDi b\u00E0n...");
    }
}
