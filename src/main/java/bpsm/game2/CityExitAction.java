/*
 * Action that hands the exit choice to its city map screen's confirmExit.
 */
package bpsm.game2;

final class CityExitAction implements Action {

    private CityMapScreen owner;

    CityExitAction(CityMapScreen screen) {
        this.owner = screen;
    }

    public final void perform() {
        this.owner.confirmExit();
    }
}
