/*
 * Shop menu entry for one farm goods record. paint draws the entry's frame from the item sheet, 12
 * pixels in from the cell origin. update refills the shared ShopMenu message list with the goods'
 * details, but only while this entry's cell is the selected one.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

import javax.microedition.lcdui.Graphics;

final class GoodsMenuItem extends MenuItem
{
    private final int index;
    private final FarmGoods goods;
    
    GoodsMenuItem(final FarmScreen farm, final String s, final Action action, final int index, final FarmGoods goods) {
        super(s, action);
        this.index = index;
        this.goods = goods;
    }
    
    public final void paint(final Graphics graphics, final int n, final int n2) {
        FarmScreen.itemSheet.drawFrame(this.index, n + 12, n2 + 12, 0, 3, graphics);
    }
    
    public final void update() {
        // Goods cells sit after the crop cells in the shop grid, so the selected cell is shifted
        // back by the crop count; e.g. with 5 crops, cell 7 matches goods index 2.
        if (this.index == ShopMenu.cellIndex - ResetHelper.crops.length) {
            ShopMenu.messages.removeAllElements();
            // Shows the name with its level, the price from stats[0] and stats[1], the
            // description, and then the amount in config.attributes[1].
            ShopMenu.addMessage(new StringBuffer(String.valueOf(this.goods.name)).append("(").append(this.goods.level).append(" Giờ").append(")").toString());
            ShopMenu.addMessage(new StringBuffer("Giá: ").append(GameCanvas.formatAmount(this.goods.stats[0], this.goods.stats[1])).toString());
            ShopMenu.addMessage(this.goods.description);
            ShopMenu.addMessage(new StringBuffer("TK Nông trại: ").append(GameCanvas.formatMoney(GameMidlet.config.attributes[1])).toString());
        }
    }
}
