package bpsm.game2;

final class RefreshAction implements Action {

    private CityMapScreen owner;

    RefreshAction(CityMapScreen screen) {
        this.owner = screen;
    }

    /**
     * Delegates to confirmExit on the owning city map screen.
     */
    public final void perform() {
        this.owner.confirmExit();
    }
}
