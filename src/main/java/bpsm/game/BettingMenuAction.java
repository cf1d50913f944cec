package bpsm.game;

import bpsm.game.main.GameCanvas;

import java.util.Vector;

/**
 * Builds the table settings list. The second entry appears only on map 19. The list
 * opens anchored to the left (anchor 0).
 */
final class BettingMenuAction
    implements Action
{

    final Game table;

    BettingMenuAction(Game table)
    {
        this.table = table;
    }

    public final void execute()
    {
        Vector vector = new Vector();
        SoftButton softbutton1 = new SoftButton("\u0110\u1EB7t ti\u1EC1n c\u01B0\u1EE3c", new PlaceBetAction(this));
        SoftButton softbutton2 = new SoftButton("\u0110\u1EB7t s\u1ED1 ng\u01B0\u1EDDi", new SetPlayerCountAction(this));
        SoftButton softbutton3 = new SoftButton("\u0110\u1EB7t m\u1EADt kh\u1EA9u", new PasswordMenuAction(this));

        vector.addElement(softbutton1);
        if(GameState.mapId == 19)
            vector.addElement(softbutton2);
        vector.addElement(softbutton3);
        GameCanvas.menu.openList(vector, 0);
    }
}
