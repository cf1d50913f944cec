package bpsm.game2;

final class ExecuteAction implements Action {
    private InputField owner;

    ExecuteAction(InputField screen) {
        this.owner = screen;
    }

    /**
     * Shows the screen passed in at construction.
     */
    public final void perform() {
        this.owner.show();
    }


}
