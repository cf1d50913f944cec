/*
 * A menu entry drawn as the flower icon alone, without its label. While the shop cursor sits on
 * it, update refills the shop info lines with a fixed name and price and the player's current
 * money.
 */
package bpsm.game2;

import bpsm.game2.main.GameMidlet;

import javax.microedition.lcdui.Graphics;

final class FlowerItemButton extends MenuItem {

    FlowerItemButton(SocialScreen room, String label, Action action) {
        super(label, action);
    }

    public final void paint(Graphics g, int x, int y) {
        g.drawImage(SocialScreen.flowerIcon, x, y, 0);
    }

    public final void update() {
        // cellIndex equal to the shop item count means the slot just after the last shop item is
        // selected.
        if (ItemShopScreen.getInstance().items.size() == ShopMenu.cellIndex) {
            ShopMenu.messages.removeAllElements();
            ShopMenu.addMessage("Tên: Hoa rơi");
            ShopMenu.addMessage("Giá: 1000$");
            ShopMenu.addMessage(new StringBuffer("Tiền: ").append(GameMidlet.config.getId()).toString());
        }
    }
}
