/*
 * Action that opens the item grid screen with one tab holding a single entry: the detail command
 * built from the local player's config.
 */
package bpsm.game;

import bpsm.game.main.GameMidlet;

import java.util.Vector;

final class SelfInfoAction implements Action {
	SelfInfoAction(Farm screen) {
	}

	public final void execute() {
		Vector entries;
		(entries = new Vector()).addElement(ParkScreen.createDetailCommand(GameMidlet.config));
		ItemGridScreen.getInstance().setData(new String[]{"Bản thân"}, new Vector[1], entries);
		ItemGridScreen.getInstance().onShow();
	}
}
