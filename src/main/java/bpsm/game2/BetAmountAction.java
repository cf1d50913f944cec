/*
 * Reads the typed bet from the input dialog and sends it for the current table and board. A
 * negative number returns with the dialog still open. An amount above config.getId() closes the
 * dialog and shows a message. Text that fails to parse is swallowed by the catch.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

final class BetAmountAction implements Action {
	BetAmountAction(final Game owner) {

	}

	public final void perform() {
		int newBet;
		try {
			if ((newBet = Integer.parseInt(GameCanvas.inputDialog.field.getText())) < 0) {
				return;
			}
			GameCanvas.closeDialog();
			if (newBet > GameMidlet.config.getId()) {
				GameCanvas.showMessage(new StringBuffer("Bạn chỉ có ").append(GameMidlet.config.getId()).append(". Bạn chỉ có thể đặt tối đa được bao nhiêu đây.").toString(), true);
				return;
			}
			MessageSender.getInstance().sendTableValue(Game.tableNo, Game.boardNo, newBet);
		} catch (final Exception e) {
			return;
		}
	}
}
