package bpsm.game2;

import javax.microedition.lcdui.Graphics;

/**
 * The "Chỉ số" tab of a player's info panel: the level, then one bar per stat.
 */
final class StatsButton extends SoftButton {
    private final ByteRecord stats;

    StatsButton(SocialScreen room, String label, Action action, ByteRecord stats) {
        super(label, action);
        this.stats = stats;
    }

    public final void paint(Graphics g, int x, int y) {
        // extra is the level and row its progress in percent, as the login packet sends them.
        SocialScreen.drawProgressBar(g, GameStrings.menuLabels[0] + stats.extra, stats.extra, y, stats.row);
        int[] values = {stats.kind, stats.tier, stats.column, stats.rank, stats.slot};
        for (int i = 0; i < values.length; i++) {
            SocialScreen.drawProgressBar(g, GameStrings.menuLabels[i + 1], values[i], y + (i + 1) * 15, values[i]);
        }
    }
}
