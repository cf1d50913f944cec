/*
 * After a confirmed flower gift, sends gift 0 only when no petals remain, runs the item grid's
 * middle command if one is set, then closes the dialog.
 */
package bpsm.game;

final class ConfirmFlowerAction implements Action {
	private FlowerGiftAction gift;
	ConfirmFlowerAction(FlowerGiftAction gift) {
		this.gift = gift;
	}

	public final void execute() {
		if (Petals.petals.size() == 0) {
			ParkScreen.sendGift(0);
		}
		if (ItemGridScreen.getInstance().middleCommand != null) {
			ItemGridScreen.getInstance().middleCommand.action.execute();
		}
		bpsm.game.main.GameCanvas.closeDialog();
	}
}
