package bpsm.game2;

/**
 * Does nothing; the owner is accepted but not kept.
 */
final class NoOpAction3 implements Action {
	NoOpAction3(final Game owner) {

	}

	public final void perform() {
	}
}
