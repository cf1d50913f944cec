package bpsm.game2;

/**
 * The stats tab's own key, which has no label: it does nothing, "Đóng" closes the panel.
 */
final class StatsCloseAction implements Action {
    StatsCloseAction(SocialScreen room) {
    }

    public final void perform() {
    }
}
