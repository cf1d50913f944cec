/*
 * Soft-key action that opens the park screen's number menu.
 */
package bpsm.game;

final class EmoteMenuAction implements Action {
	private ParkScreen room;
	EmoteMenuAction(ParkScreen room) {
		this.room = room;
	}

	public final void execute() {
		room.showNumberMenu();
	}
}
