/*
 * Opens the selection menu as a left-aligned list of table settings: bet, password and, only when
 * the current map id is 19, the player-count entry.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

import java.util.Vector;

final class BetMenuAction implements Action {
	final Game owner;

	BetMenuAction(final Game owner) {
		this.owner = owner;

	}

	public final void perform() {
		final Vector v = new Vector();
		final SoftButton sb1 = new SoftButton("Đặt tiền cược", new PlaceBetAction(this));
		final SoftButton sb2 = new SoftButton("Đặt số người", new ShowOptionsAction(this));
		final SoftButton sb3 = new SoftButton("Đặt mật khẩu", new OpenPasswordInputAction(this));
		v.addElement(sb1);
		if (MapScene.currentMapId == 19) {
			v.addElement(sb2);
		}
		v.addElement(sb3);
		GameCanvas.selectionMenu.openList(v, 0);// LEFT
	}
}
