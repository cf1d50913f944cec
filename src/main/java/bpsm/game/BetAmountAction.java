/*
 * Reads a number from the shared input dialog and, if it is not negative and does not exceed the
 * configured balance, sends it as a bet for the current table through NetworkClient. A larger
 * amount shows a message containing the balance instead.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;
import bpsm.game.main.GameMidlet;

final class BetAmountAction
    implements Action
{

    BetAmountAction(Game table)
    {
    }

    public final void execute()
    {
        try
        {
            int i;
            // A negative number leaves the dialog open and does nothing. Text that does not parse
            // throws and is caught at the end, which also ends the action silently.
            if((i = Integer.parseInt(GameCanvas.inputDialog.textField.getText())) >= 0)
            {
                GameCanvas.closeDialog();
                if(i <= GameMidlet.config.getBalance())
                {
                    NetworkClient.getInstance().placeBet(Table.playerCount, Table.boardNumber, i);
                    return;
                }
                GameCanvas.showMessage((new StringBuffer()).append("B\u1EA1n ch\u1EC9 c\u00F3 ").append(GameMidlet.config.getBalance()).append(". B\u1EA1n ch\u1EC9 c\u00F3 th\u1EC3 \u0111\u1EB7t t\u1ED1i \u0111a \u0111\u01B0\u1EE3c bao nhi\u00EAu \u0111\u00E2y.").toString(), true);
                return;
            }
        }
        catch(Exception exception)
        {
            return;
        }
    }
}
