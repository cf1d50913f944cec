package bpsm.game2;

final class RefreshAction3 implements Action {
    // Reference to the AreaPanel panel.
    private AreaPanel target;

    RefreshAction3(AreaPanel target) {
        this.target = target;
    }

    public final void perform() {
        target.confirm();
    }
}
