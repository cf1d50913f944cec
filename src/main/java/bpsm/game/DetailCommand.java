package bpsm.game;

import javax.microedition.lcdui.Graphics;

/**
 * The "Bản thân" tab of a player's info panel: the player's figure, name and title.
 */
final class DetailCommand extends SoftButton {
    private final Actor actor;

    DetailCommand(String label, Action action, Actor actor) {
        super(label, action);
        this.actor = actor;
    }

    public final void paint(Graphics g, int x, int y) {
        actor.paintAt(g, x + 25, y + 60);
        Fonts.bold.drawString(g, actor.text, x + 50, y + 10, 0);
        Fonts.small.drawString(g, actor.name, x + 50, y + 30, 0);
    }
}
