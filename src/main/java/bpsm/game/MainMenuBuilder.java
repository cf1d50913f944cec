/*
 * Action that opens a list menu with the first entry selected. The entries are partner search,
 * room list refresh, the park screen's shared event command and a further-functions entry.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

import java.util.Vector;

final class MainMenuBuilder implements Action
{
	/**
	 * Read by MoreFunctionsAction to reach the room list screen.
	 */
	final RoomListScreen owner;

	MainMenuBuilder(RoomListScreen owner)
	{
		this.owner = owner;
	}

	public final void execute()
	{
		Vector vector;
		(vector = new Vector()).addElement(new SoftButton("T\u1ef1 t\u00ecm b\u00e0n ch\u01a1i", new FindPartnerAction(this)));
		vector.addElement(new SoftButton("C\u1eadp nh\u1eadt", new RoomListAction(this)));
		vector.addElement(ParkScreen.getInstance().eventCommand);
		vector.addElement(new SoftButton("Ch\u1ee9c n\u0103ng kh\u00e1c", new MoreFunctionsAction(this)));
		GameCanvas.menu.openList(vector, 0);
	}
}
