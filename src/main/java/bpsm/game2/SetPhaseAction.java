/*
 * Performing this action sets the owning farm screen's phase to 1.
 */
package bpsm.game2;

final class SetPhaseAction implements Action {
	SetPhaseAction(FarmScreen f){
		owner = f;
	}

	public final void perform() {
		FarmScreen.setPhase(owner ,(byte)1);
	}

	private FarmScreen owner;
}
