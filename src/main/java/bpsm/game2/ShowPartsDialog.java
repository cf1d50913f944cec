package bpsm.game2;

import bpsm.game2.main.GameMidlet;

import java.util.Vector;

/**
 * Action that opens the shop menu with one tab, whose single entry is the detail command
 * SocialScreen builds from the player's own config.
 */
final class ShowPartsDialog implements Action {
   ShowPartsDialog(FarmScreen screen) {
   }

   public final void perform() {
      Vector entries;
      (entries = new Vector()).addElement(SocialScreen.createDetailCommand(GameMidlet.config));
      ShopMenu.getInstance().setup(new String[]{"Bản thân"}, new Vector[1], entries);
      ShopMenu.getInstance().show();
   }
}
