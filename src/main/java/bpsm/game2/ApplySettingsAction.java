/*
 * Action that applies the owning settings screen's values, then calls onShow on the screen
 * returned by SocialScreen.getInstance.
 */
package bpsm.game2;

final class ApplySettingsAction implements Action {
    private SettingsScreen owner;

    ApplySettingsAction(SettingsScreen screen) {
        this.owner = screen;
    }

    public final void perform() {
        this.owner.applySettings();
        SocialScreen.getInstance().onShow();
    }
}
