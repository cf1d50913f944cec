package bpsm.game2;

import bpsm.game2.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * The "Bản thân" tab of a player's info panel: the player's figure, name and money.
 */
final class DetailButton extends SoftButton {
    private final Character player;

    DetailButton(String label, Action action, Character player) {
        super(label, action);
        this.player = player;
    }

    public final void paint(Graphics g, int x, int y) {
        player.paintAt(g, x + 25, y + 60);
        Fonts.bold.drawString(g, player.name, x + 50, y + 10, 0);
        Fonts.small.drawString(g, "Tiền: " + GameCanvas.formatMoney(player.getId()), x + 50, y + 30, 0);
    }
}
