/*
 * Shop and salon screen that lists sprite definitions for one category and lets the player try
 * them on a copy of their character before buying. open filters ImageTable.defs into a general
 * list and hair, eye and face lists, sorted by price, and openFor must follow it, since it copies
 * the character into preview and builds the slot menu from items. In salon mode tick moves a row
 * cursor and per-row index, updateScreen dresses preview in the highlighted def and paint draws it
 * with its level and price. showBuyDialog offers the matching payment buttons, and onBuyItem
 * applies the server's answer to the player's look and to preview.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ItemShopScreen extends GameScreen {
   private static ItemShopScreen instance;
   /**
    * Layer being shown; open compares it with each def's layer, and a value with remainder 2
    * modulo 5 makes openFor enter salon mode.
    */
   public int category = 0;
   /**
    * Per-row cursors into hairItems, eyeItems and faceItems; tick wraps them so they stay inside
    * their list, or at 0 when the list is empty.
    */
   private int hairIndex = 0;
   private int eyeIndex = 0;
   private int faceIndex = 0;
   /**
    * Salon row under the cursor: 0 hair, 1 eyes, 2 face, cycling through those three values.
    */
   private int selectedRow = 0;
   /**
    * Defs offered in the slot menu; openFor makes one ItemSlotMenu per element and onSelect
    * indexes it by slot.
    */
   public Vector items;
   private Vector hairItems;
   private Vector eyeItems;
   private Vector faceItems;
   private int startCamY;
   private int itemHeight = 30;
   private int scrollX;
   private int scrollY;
   private SoftButton closeButton;
   private SoftButton selectButton;
   private boolean scrolling;
   /**
    * Copy of the shopper's character that carries try-on items, so preview changes leave the item
    * list of the character passed to openFor alone.
    */
   private Character preview;
   /**
    * Set by openFor for salon categories; switches tick, updateScreen and paint to the three-row
    * try-on view.
    */
   boolean salonMode = false;
   /**
    * Frame counter for the arrow wobble in paint, kept between 0 and 7.
    */
   private int arrowTick = 0;
   /**
    * Caption rebuilt by paint each frame from the row name and the highlighted def's label.
    */
   String label = "";
   // The message line of the item slot under the cursor (ItemSlotMenu).
   String statusText = "";

   public final void enterScreen() {
      super.enterScreen();
   }

   /**
    * Loads backdrop 15 plus the category, giving each category its own background, and takes the
    * left soft button from the social screen's menu command.
    */
   public final void activate() {
      GameCanvas.background.load(15 + this.category);
      GameMidlet.config.setPose(4);
      leftButton = SocialScreen.getInstance().menuCommand;
      GameCanvas.closeDialog();
   }

   public static ItemShopScreen getInstance() {
      if (instance == null) {
         instance = new ItemShopScreen();
      }

      return instance;
   }

   /**
    * Both buttons are built once; openFor moves them into the soft-button slots when a salon
    * category opens.
    */
   public ItemShopScreen() {
      this.closeButton = new SoftButton("Đóng", new ResetStateAction(this));
      this.selectButton = new SoftButton("Chọn", new ChooseSalonItemAction(this));
   }

   /**
    * Must run before openFor, which reads category and items. A def is kept only if it exists, has
    * a positive price in either currency, matches the character's gender or is unisex (flags 0),
    * and sits on the requested layer.
    */
   public final void open(int category, Character character) {
      this.category = category;
      this.arrowTick = 0;
      this.items = new Vector();
      this.eyeItems = new Vector();
      this.hairItems = new Vector();
      this.faceItems = new Vector();

      for(int index = 0; index < ImageTable.defs.length; ++index) {
         SpriteDef def;
         if ((def = ImageTable.defs[index]) != null && (def.palette[0] > 0 || def.palette[1] > 0) && (character.gender == def.flags || def.flags == 0) && category == def.layer) {
            // Hair (50) and eye (40) defs go to their own lists and, because the else branch hangs
            // off the face test alone, also to items when overrideIndex is -1; face defs (30)
            // never reach items.
            if (def.type == 50) {
               this.hairItems.addElement(def);
            }

            if (def.type == 40) {
               this.eyeItems.addElement(def);
            }

            if (def.type == 30) {
               this.faceItems.addElement(def);
            } else if (def.overrideIndex == -1) {
               this.items.addElement(def);
            }
         }
      }

      // Each list is ordered by first-currency price, so both views show the cheapest first.
      sortByPrice(this.items);
      sortByPrice(this.eyeItems);
      sortByPrice(this.hairItems);
      sortByPrice(this.faceItems);
      this.startCamY = Camera.camY;
      this.scrolling = false;
      this.scrollX = 0;
      this.scrollY = 0;
   }

   /**
    * In-place exchange sort, ascending by palette[0]; the returned vector is the same object.
    * Example with prices 30, 10, 20: pass 0 swaps 10 to the front giving 10, 30, 20, and pass 1
    * swaps 20 and 30 giving 10, 20, 30. Defs priced only in the second currency have palette[0] of
    * 0 or less and come first.
    */
   private static Vector sortByPrice(Vector list) {
      int size = list.size();
      for(int i = 0; i < size - 1; ++i) {
         SpriteDef first = (SpriteDef)list.elementAt(i);

         for(int j = i + 1; j < size; ++j) {
            SpriteDef other;
            if ((other = (SpriteDef)list.elementAt(j)).palette[0] < first.palette[0]) {
               list.setElementAt(other, i);
               list.setElementAt(first, j);
               // first must follow the swap so the rest of the pass compares against the new
               // minimum.
               first = other;
            }
         }
      }

      return list;
   }

   /**
    * Server reply to a purchase. An itemId of -1 means it failed; otherwise balance is the new
    * amount for currency 1 or 2, and the bought item replaces whatever the player had of the same
    * type, keeping one item per type.
    */
   public final void onBuyItem(short itemId, int balance, byte currency) {
      (new StringBuffer("on buy item: ")).append(itemId).toString();
      if (itemId == -1) {
         GameCanvas.showMessage("Giao dịch không thành công.");
      } else {
         if (currency == 1) {
            GameMidlet.config.setXu(balance);
         } else if (currency == 2) {
            GameMidlet.config.setLuong(balance);
         }

         SpriteDef def;
         ShortValue owned;
         // A type the player lacks is appended and the list re-sorted; an existing type just has
         // its value replaced.
         if ((owned = ImageTable.findByType((def = ImageTable.defs[itemId]).type, GameMidlet.config.itemIds)) != null) {
            owned.value = itemId;
         } else {
            GameMidlet.config.addItem(new ShortValue(itemId));
            GameMidlet.config.sortItems();
         }

         // After the player's own look is updated, the same replacement is made on preview so the
         // try-on view matches the purchase; preview must already have been set by openFor.
         GameMidlet.config.setPose(11);
         GameMidlet.config.refreshLook();
         ShortValue previewItem;
         if ((previewItem = ImageTable.findByType(def.type, this.preview.itemIds)) != null) {
            previewItem.value = itemId;
         } else {
            this.preview.addItem(new ShortValue(itemId));
            this.preview.sortItems();
         }
      }
   }

   /**
    * Sends the bare type code 9 through the shared MessageSender.
    */
   public static void refreshShop() {
      MessageSender.getInstance().sendTypeCode(9);
   }

   /**
    * In salon mode, dresses preview each frame in the def under the row cursor, replacing the item
    * of the same type or adding one; an empty row list leaves preview unchanged.
    */
   public final void updateScreen() {
      GameCanvas.background.update();
      if (this.salonMode) {
         ItemShopScreen screen;
         SpriteDef def = null;
         if ((screen = this).selectedRow == 0) {
            if (screen.hairIndex < screen.hairItems.size()) {
               def = (SpriteDef)screen.hairItems.elementAt(screen.hairIndex);
            }
         } else if (screen.selectedRow == 1) {
            if (screen.eyeIndex < screen.eyeItems.size()) {
               def = (SpriteDef)screen.eyeItems.elementAt(screen.eyeIndex);
            }
         } else if (screen.faceIndex < screen.faceItems.size()) {
            def = (SpriteDef)screen.faceItems.elementAt(screen.faceIndex);
         }

         if (def != null) {
            ShortValue worn;
            if ((worn = ImageTable.findByType(def.type, screen.preview.itemIds)) != null) {
               worn.value = def.spriteId;
            } else {
               screen.preview.addItem(new ShortValue(def.spriteId));
            }
         }
      }
   }

   public final void tick() {
      if (this.salonMode) {
         // Each handled key flag is cleared at once, so one press moves the cursor a single step.
         if (GameCanvas.keyPressed[2]) {
            GameCanvas.keyPressed[2] = false;
            --this.selectedRow;
            if (this.selectedRow < 0) {
               this.selectedRow = 2;
            }
         } else if (GameCanvas.keyPressed[4]) {
            // Keys 4 and 6 step the active row's index back and forward with wrap-around. For an
            // empty list Math.max keeps the index at 0 going back, and going forward 1 > -1 resets
            // it to 0.
            GameCanvas.keyPressed[4] = false;
            if (this.selectedRow == 0) {
               --this.hairIndex;
               if (this.hairIndex < 0) {
                  this.hairIndex = Math.max(0, this.hairItems.size() - 1);
               }
            } else if (this.selectedRow == 1) {
               --this.eyeIndex;
               if (this.eyeIndex < 0) {
                  this.eyeIndex = Math.max(0, this.eyeItems.size() - 1);
               }
            } else {
               --this.faceIndex;
               if (this.faceIndex < 0) {
                  this.faceIndex = Math.max(0, this.faceItems.size() - 1);
               }
            }
         } else if (GameCanvas.keyPressed[6]) {
            GameCanvas.keyPressed[6] = false;
            if (this.selectedRow == 0) {
               ++this.hairIndex;
               if (this.hairIndex > this.hairItems.size() - 1) {
                  this.hairIndex = 0;
               }
            } else if (this.selectedRow == 1) {
               ++this.eyeIndex;
               if (this.eyeIndex > this.eyeItems.size() - 1) {
                  this.eyeIndex = 0;
               }
            } else {
               ++this.faceIndex;
               if (this.faceIndex > this.faceItems.size() - 1) {
                  this.faceIndex = 0;
               }
            }
         } else if (GameCanvas.keyPressed[8]) {
            ++this.selectedRow;
            if (this.selectedRow > 2) {
               this.selectedRow = 0;
            }

            GameCanvas.keyPressed[8] = false;
         }
      } else {
         // Outside salon mode GameMidlet.config is animated instead.
         GameMidlet.config.animate();
      }

      super.tick();
   }

   /**
    * Handles a slot or variant pick. When ShopMenu reports a chosen variant it is bought here if
    * this screen is the menu's backdrop; otherwise the choice goes to SocialScreen's buy options
    * and the menu's center action runs. With no variant chosen yet, the index-th item opens a
    * variant menu.
    */
   protected final void onSelect(int index) {
      int choice;
      SpriteDef def;
      if ((choice = ShopMenu.choiceIndex) != -1) {
         def = (SpriteDef)ShopMenu.choices.elementAt(choice);
         if (ShopMenu.backdrop == getInstance()) {
            this.showBuyDialog(def.spriteId);
         } else {
            GameCanvas.closeDialog();
            SocialScreen.getInstance().showBuyOptions(def.spriteId);
            ShopMenu.getInstance().centerButton.action.perform();
         }
      } else {
         def = (SpriteDef)this.items.elementAt(index);
         Vector variants;
         (variants = ImageTable.getVariants(def.spriteId)).addElement(def);
         ShopMenu.open(variants, this.preview);
      }
   }

   /**
    * A spriteId of -1 means the salon selection, taken from the active row's list at its index;
    * any other value indexes ImageTable.defs directly.
    */
   public final void showBuyDialog(int spriteId) {
      SpriteDef def = null;
      if (spriteId == -1) {
         if (this.selectedRow == 0) {
            def = (SpriteDef)this.hairItems.elementAt(this.hairIndex);
         } else if (this.selectedRow == 1) {
            def = (SpriteDef)this.eyeItems.elementAt(this.eyeIndex);
         } else {
            def = (SpriteDef)this.faceItems.elementAt(this.faceIndex);
         }
      } else {
         def = ImageTable.defs[spriteId];
      }

      ShortValue owned;
      // Refuses a def the player already wears for its type, then one whose group is above
      // GameMidlet.gameData.extra, the same number paint shows under the item.
      if ((owned = ImageTable.findByType(def.type, GameMidlet.config.itemIds)) != null && def.spriteId == owned.value) {
         GameCanvas.showMessage("Bạn đang sử dụng loại này.");
      } else if (GameMidlet.gameData.extra < def.group) {
         GameCanvas.showMessage("Bạn chưa đủ cấp độ.");
      } else {
         SpriteDef chosen = def;
         // BuyFlowerAction serves the first-currency price (palette[0]) and ShopBuyAction the
         // second (palette[1]).
         BuyFlowerAction buyWithXu = new BuyFlowerAction(this, chosen);
         ShopBuyAction buyWithLuong = new ShopBuyAction(this, chosen);
         Object prompt = null;
         Vector buttons = new Vector();
         // Both prices positive gives a choice of two buttons; with one price only a single
         // confirm button for that currency is added. Cancel is always appended last.
         if (def.palette[0] > 0 && def.palette[1] > 0) {
            buttons.addElement(new SoftButton("xu", buyWithXu));
            buttons.addElement(new SoftButton("lượng", buyWithLuong));
            prompt = "Bạn muốn mua vật này bằng gì?";
         } else {
            prompt = "Bạn có muốn mua không?";
            if (def.palette[0] > 0) {
               buttons.addElement(new SoftButton("Có", buyWithXu));
            }

            if (def.palette[1] > 0) {
               buttons.addElement(new SoftButton("Có", buyWithLuong));
            }
         }

         buttons.addElement(GameCanvas.cancelButton);
         GameCanvas.showDialog((String)prompt, buttons);
      }
   }

   /**
    * Call after open. Copies each item id of the character into a new ShortValue on a new preview,
    * so try-ons leave the source's list untouched.
    */
   public final void openFor(Character character) {
      Character source = character;
      ItemShopScreen screen;
      (screen = this).preview = new Character();
      screen.preview.itemIds = new Vector();

      for(int index = 0; index < source.itemIds.size(); ++index) {
         ShortValue copy;
         (copy = new ShortValue()).value = ((ShortValue)source.itemIds.elementAt(index)).value;
         screen.preview.addItem(copy);
      }

      // Categories 2, 7, 12 and so on open the salon: select and close move into the right and
      // center slots and the left slot is cleared.
      if (this.category % 5 == 2) {
         this.leftButton = null;
         this.rightButton = this.selectButton;
         this.centerButton = this.closeButton;
         this.salonMode = true;
         ChoiceBar.getInstance().init("Thẩm mỹ viện", 120, 140, 1);
      } else {
         Vector slots = new Vector();

         // Otherwise one buy slot per item, each SetIndexAction bound to its own slot index, shown
         // in ShopMenu under a single tab.
         for(int index = 0; index < this.items.size(); ++index) {
            int slotIndex = index;
            ItemSlotMenu slot = new ItemSlotMenu(this, "Mua", new SetIndexAction(this, slotIndex), slotIndex);
            slots.addElement(slot);
         }

         ShopMenu.getInstance().enterScreen();
         ShopMenu.getInstance().setup(new String[]{"Đồ"}, new Vector[]{slots}, (Vector)null);
      }
   }

   /**
    * Background layers go back to front, then the salon overlay, then super.paint last so the base
    * screen draws over everything.
    */
   public final void paint(Graphics graphics) {
      GameCanvas.background.paintBack(graphics);
      GameCanvas.background.paintMiddle(graphics);
      GameCanvas.background.paintFront(graphics);
      Graphics g = graphics;
      ItemShopScreen screen;
      if (this.salonMode) {
         ChoiceBar.getInstance().paint(g);
         screen = this;
         screen.preview.paintAt(g, GameCanvas.halfWidth - 5, GameCanvas.halfHeight - 6);
         // arrowTick runs 0 to 7, so arrowTick / 4 nudges both arrows one pixel inward for four
         // frames and back for four; each row lowers them by 5 pixels.
         if (screen.arrowTick >= 8) {
            screen.arrowTick = 0;
         }

         ChoiceBar.arrowUpSprite.drawRow(0, GameCanvas.centerX - 29 + screen.arrowTick / 4, GameCanvas.centerY - 40 + screen.selectedRow * 5, 4, g);
         ChoiceBar.arrowUpSprite.drawRow(0, GameCanvas.centerX + 15 - screen.arrowTick / 4, GameCanvas.centerY - 40 + screen.selectedRow * 5, 7, g);
         ++screen.arrowTick;
         SpriteDef def = null;
         screen.label = "";
         if (screen.selectedRow == 0) {
            if (screen.hairIndex < screen.hairItems.size()) {
               def = (SpriteDef)screen.hairItems.elementAt(screen.hairIndex);
            }

            screen.label = "Tóc ";
         } else if (screen.selectedRow == 1) {
            if (screen.eyeIndex < screen.eyeItems.size()) {
               def = (SpriteDef)screen.eyeItems.elementAt(screen.eyeIndex);
            }

            screen.label = "Mắt ";
         } else {
            if (screen.faceIndex < screen.faceItems.size()) {
               def = (SpriteDef)screen.faceItems.elementAt(screen.faceIndex);
            }

            screen.label = "mặt  ";
         }

         // Text is drawn only when the active row has an item; the price line formats both
         // currency amounts through GameCanvas.formatPrice.
         if (def != null) {
            screen.label = (new StringBuffer(String.valueOf(screen.label))).append(def.label).toString();
            Fonts.infoFont.drawString(g, (new StringBuffer("Cấp độ sử dụng: ")).append(def.group).toString(), GameCanvas.halfWidth, GameCanvas.halfHeight + 14, 2);
            Fonts.infoFont.drawString(g, screen.label, GameCanvas.halfWidth, GameCanvas.halfHeight - 2, 2);
            Fonts.infoFont.drawString(g, (new StringBuffer("Giá: ")).append(GameCanvas.formatPrice(def.palette[0], def.palette[1])).toString(), GameCanvas.halfWidth, GameCanvas.halfHeight + 29, 2);
            Fonts.infoFont.drawString(g, (new StringBuffer("Tiền: ")).append(GameMidlet.config.getId()).toString(), GameCanvas.centerX, GameCanvas.centerY + 44, 2);
         }
      }

      screen = this;
      super.paint(graphics);
   }
}
