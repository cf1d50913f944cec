/*
 * Draws a player's stats as a column of six bars, one every 15 pixels, each titled with the
 * matching menu label.
 */
package bpsm.game;

import javax.microedition.lcdui.Graphics;

/**
 * The "Chỉ số" tab: one bar per stat.
 */
final class StatsSlot extends SoftButton {
    private final ByteStats stats;

    StatsSlot(ParkScreen owner, String label, Action action, ByteStats stats) {
        super(label, action);
        this.stats = stats;
    }

    public final void paint(Graphics g, int x, int y) {
        // Six values in display order that leave out stats.second; bar i takes menuLabels[i].
        int[] values = {stats.first, stats.third, stats.fourth, stats.fifth, stats.sixth, stats.seventh};
        for (int i = 0; i < values.length; i++) {
            ParkScreen.drawStatBar(g, GameStrings.menuLabels[i], 0, y + i * 15, values[i]);
        }
    }
}
