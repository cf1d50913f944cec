/*
 * Action for one stored item. If record.amount is positive, it runs FarmScreen command 101 plus
 * index (index 2 runs 103); otherwise it shows an out-of-stock message ending with record.title.
 */
package bpsm.game2;

import bpsm.game2.main.GameUi;

final class OpenItemAction implements Action {
	private FarmScreen screen;
	private final RoomRecord record;
	private final int index;

	OpenItemAction(FarmScreen s, RoomRecord r, int j) {
		screen = s;
		record = r;
		index = j;
	}

	public final void perform() {
		if (record.amount > 0)
			screen.runCommand(101 + index);
		else
			GameUi.showMessage((new StringBuffer("Đã hết ")).append(record.title).toString());
	}
}
