package bpsm.game2;

final class ExitAction2 implements Action {
    private SettingsScreen owner;

    ExitAction2(SettingsScreen screen) {
        this.owner = screen;
    }

    /**
     * Settings are applied before the social screen is shown.
     */
    public final void perform() {
        SettingsScreen settings;
        (settings = this.owner).applySettings();
        SocialScreen.getInstance().onShow();
    }
}
