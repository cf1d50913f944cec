package bpsm.game;

final class DeleteCharAction implements Action {
	private InputField screen;
	DeleteCharAction(InputField screen) {
		this.screen = screen;
	}

	public final void execute() {
		// The text field's own soft key: deletes its last character.
		screen.deleteLastChar();
	}
}
