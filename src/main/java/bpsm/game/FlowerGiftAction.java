/*
 * Asks for confirmation first; ConfirmFlowerAction carries out the gift if it is accepted.
 */
package bpsm.game;

final class FlowerGiftAction implements Action {
	private ParkScreen room;
	FlowerGiftAction(ParkScreen room) {
		this.room = room;
	}

	public final void execute() {
		bpsm.game.main.GameCanvas.showConfirm("Bạn muốn tặng hoa rơi không ?", new ConfirmFlowerAction(this));
	}
}
