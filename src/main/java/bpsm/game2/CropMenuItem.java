/*
 * Shop entry for one crop, addressed by its index into ResetHelper.crops. paint draws frame 7 of
 * that crop offset 12 pixels right and down from the given point. update acts only while this
 * entry's index equals ShopMenu.cellIndex. It then rebuilds ShopMenu.messages as four lines: the
 * label with the crop width and an hours label, the formatted price, the income, and the farm
 * account balance taken from GameMidlet.config.attributes[1].
 */
package bpsm.game2;

import bpsm.game2.main.GameMidlet;
import bpsm.game2.main.GameUi;

import javax.microedition.lcdui.Graphics;

final class CropMenuItem extends SoftButton {
	private final int index;

	CropMenuItem(FarmScreen s, String s1, Action action, int i) {
		super(s1, action);
		index = i;
	}

	public final void paint(Graphics g, int x, int y) {
		ResetHelper.crops[index].drawFrame(g, 7, x + 12, y + 12, 3);
	}

	public final void update() {
		if (index == ShopMenu.cellIndex) {
			ShopMenu.messages.removeAllElements();
			ShopMenu.addMessage((new StringBuffer(String.valueOf(ResetHelper.crops[index].label))).append("(").append(ResetHelper.crops[index].width).append(" Giờ").append(")").toString());
			ShopMenu.addMessage((new StringBuffer("Giá: ")).append(GameUi.formatPrice(ResetHelper.crops[index].offsets[0], ResetHelper.crops[index].offsets[1])).toString());
			// Income is originX multiplied by originY; for example, 5 and 20 give 100 before
			// formatting.
			ShopMenu.addMessage((new StringBuffer("Thu nhập: ")).append(GameUi.formatMoney(ResetHelper.crops[index].originX * ResetHelper.crops[index].originY)).toString());
			ShopMenu.addMessage((new StringBuffer("TK Nông trại: ")).append(GameUi.formatMoney(GameMidlet.config.attributes[1])).toString());
		}
	}
}
