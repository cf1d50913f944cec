package bpsm.game;

import bpsm.game.main.GameMidlet;

import java.util.Vector;

final class SelfInfoAction implements Action {
	SelfInfoAction(Farm screen) {
	}

	public final void execute() {
		Vector entries;
		(entries = new Vector()).addElement(ParkScreen.createDetailCommand(GameMidlet.config));
		ItemShopScreen2.getInstance().setData(new String[]{"Bản thân"}, new Vector[1], entries);
		ItemShopScreen2.getInstance().onShow();
	}
}
