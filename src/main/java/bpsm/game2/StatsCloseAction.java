package bpsm.game2;

/**
 * The stats tab's own key, which has no label: it closes the panel as "Đóng" does.
 */
final class StatsCloseAction implements Action {
    StatsCloseAction(SocialScreen room) {
    }

    public final void perform() {
        Menu.getInstance().centerButton.action.perform();
    }
}
