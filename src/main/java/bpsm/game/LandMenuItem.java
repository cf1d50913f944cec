package bpsm.game;

import bpsm.game.main.GameCanvas;
import bpsm.game.main.GameMidlet;

import javax.microedition.lcdui.Graphics;

final class LandMenuItem extends SoftButton
{
	private final int index;
	private final ItemInfo land;

	LandMenuItem(Farm farm, String label, Action action, int index, ItemInfo land)
	{
		super(label, action);
		this.index = index;
		this.land = land;
	}

	public final void paint(Graphics g, int x, int y)
	{
		// The sheet frame equals the entry index, so the sheet order must match the offer order.
		Farm.itemSheet.drawFrame(index, x + 12, y + 12, 0, 3, g);
	}

	public final void update()
	{
		// Land offers come after the Board.cropFrames entries in cursor order, so that length is
		// subtracted from the cursor.
		if(this.index == ItemGridScreen.cursor - Board.cropFrames.length)
		{
			ItemGridScreen.messages.removeAllElements();
			ItemGridScreen.addMessage(new StringBuffer(String.valueOf(this.land.name)).append("(").append(this.land.amount).append(" Gi\u1edd").append(")").toString());
			ItemGridScreen.addMessage(new StringBuffer("Gi\u00e1: ").append(GameCanvas.formatPrice(this.land.prices[0], this.land.prices[1])).toString());
			ItemGridScreen.addMessage(this.land.description);
			// Also shows config values[1] formatted as money, under the price and the description.
			ItemGridScreen.addMessage(new StringBuffer("TK N\u00f4ng tr\u1ea1i: ").append(GameCanvas.formatMoney(GameMidlet.config.values[1])).toString());
		}

	}
}
