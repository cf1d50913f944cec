package bpsm.game;

import bpsm.game.main.GameMidlet;

import java.util.Vector;

final class SelfInfoAction implements Action {
	SelfInfoAction(FarmScreen screen) {
	}

	public final void execute() {
		Vector entries;
		(entries = new Vector()).addElement(ParkScreen.createInfo(GameMidlet.config));
		ItemShopScreen2.getInstance().setTabs(new String[]{"Bản thân"}, new Vector[1], entries);
		ItemShopScreen2.getInstance().show();
	}
}
