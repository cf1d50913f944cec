package bpsm.game2;

import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

final class BetAmountAction implements Action {
	BetAmountAction(final GameTable owner) {

	}

	public final void perform() {
		int newBet;
		try {
			// Negative or unparsable input leaves the dialog open. The exception is swallowed
			// before closeDialog runs.
			if ((newBet = Integer.parseInt(GameCanvas.inputDialog.field.getText())) < 0) {
				return;
			}
			GameCanvas.closeDialog();
			// Bets above the limit are rejected after the dialog has closed.
			if (newBet > GameMidlet.config.getMaxBet()) {
				GameCanvas.showMessage(new StringBuffer("Bạn chỉ có ").append(GameMidlet.config.maxBet).append(". Bạn chỉ có thể đặt tối đa được bao nhiêu đây.").toString(), true);
				return;
			}
			MessageSender.getInstance().sendBet(GameTable.tableNo, GameTable.boardNo, newBet);
		} catch (final Exception e) {
			return;
		}
	}
}
