package bpsm.game;

/**
 * The stats tab's own key: it does nothing, "Đóng" closes the panel.
 */
final class StatsAction implements Action {
    StatsAction(ParkScreen owner) {
    }

    public final void execute() {
    }
}
