/*
 * Runs the item shop for one category and, when category % 5 is 2, the salon. openShop filters
 * Sprites.templates into a main list and three salon rows, each sorted by xu price. loadInventory
 * copies the actor's worn items into a preview, then either opens the salon panel or gives
 * ItemGridScreen one buy slot per item. Choosing an item lists its variants, a second choice goes
 * to showPurchaseDialog, and onBuyItem applies the answer to both player and preview.
 */
package bpsm.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import bpsm.game.main.GameCanvas;
import bpsm.game.main.GameMidlet;

/**
 * Shop and salon screen for one item category. Call openShop before loadInventory, because
 * loadInventory reads the category and the item list that openShop builds.
 */
public final class ItemShopScreen extends BaseScreen {
    private static ItemShopScreen instance;
    /**
     * Matched against each template's loopMode in openShop, and picks the map 15 + category in
     * clearItems.
     */
    public int category = 0;
    public Vector items;
    /**
     * The three salon rows, filled by template ids 50, 40 and 30; selectedRow 0, 1 and 2 chooses
     * among them.
     */
    private Vector hairItems;
    private Vector eyeItems;
    private Vector faceItems;
    /**
     * openShop does not reset these, so an index past a new, shorter row makes salonItem return
     * null.
     */
    private int hairIndex = 0;
    private int eyeIndex = 0;
    private int faceIndex = 0;
    private int selectedRow = 0;
    private int arrowTick = 0;
    private SoftButton closeButton;
    private SoftButton selectButton;
    /**
     * Copy of the actor's worn items on which choices are tried; built by loadInventory.
     */
    private Actor preview;
    public String infoText = "";
    /**
     * True while the salon is shown; update, tick and paint do their salon work only then.
     */
    boolean dialogOpen = false;

    public static ItemShopScreen getInstance() {
        if (instance == null) {
            instance = new ItemShopScreen();
        }
        return instance;
    }

    public ItemShopScreen() {
        closeButton = new SoftButton("Đóng", new ResetScreenAction(this));
        selectButton = new SoftButton("Chọn", new SalonBuyAction(this));
    }

    /**
     * Leaves the shop for the park: the -1 9 answer joins the park map again.
     */
    public static void showHomeScreen() {
        PacketSender.getInstance().enterArea(9);
    }

    /**
     * Called when a park map is joined: the salon is left.
     */
    public static void close() {
        getInstance().dialogOpen = false;
    }

    public final void openShop(int category, Actor actor) {
        this.category = category;
        arrowTick = 0;
        items = new Vector();
        hairItems = new Vector();
        eyeItems = new Vector();
        faceItems = new Vector();
        for (int i = 0; i < Sprites.templates.length; ++i) {
            ItemTemplate def;
            // Listed are the templates of this category with a price in xu or lượng that fit the
            // actor's kind (flags 0 fits any kind).
            if ((def = Sprites.templates[i]) != null && (def.prices[0] > 0 || def.prices[1] > 0)
                    && (actor.kind == def.flags || def.flags == 0) && category == def.loopMode) {
                // Ids 50 and 40 are not exclusive: such a template also lands in items when its
                // height is -1. Only id 30 is kept out of items.
                if (def.id == 50) {
                    hairItems.addElement(def);
                }
                if (def.id == 40) {
                    eyeItems.addElement(def);
                }
                // Variants (height names the base template) are reached from their base item.
                if (def.id == 30) {
                    faceItems.addElement(def);
                } else if (def.height == -1) {
                    items.addElement(def);
                }
            }
        }
        sortByPrice(items);
        sortByPrice(eyeItems);
        sortByPrice(hairItems);
        sortByPrice(faceItems);
    }

    /**
     * Swaps in place whenever a later entry is cheaper, so equal prices may change order. Example
     * with prices 5, 3, 1: i=0 yields 1, 5, 3, and i=1 yields 1, 3, 5.
     */
    private static void sortByPrice(Vector list) {
        int size = list.size();
        for (int i = 0; i < size - 1; ++i) {
            ItemTemplate first = (ItemTemplate) list.elementAt(i);
            for (int j = i + 1; j < size; ++j) {
                ItemTemplate other;
                // Only prices[0] is compared, so a template priced only in lượng has prices[0] of
                // zero or less and sorts to the front.
                if ((other = (ItemTemplate) list.elementAt(j)).prices[0] < first.prices[0]) {
                    list.setElementAt(other, i);
                    list.setElementAt(first, j);
                    first = other;
                }
            }
        }
    }

    /**
     * Puts the shop's map behind the screen and closes the waiting box.
     */
    public final void clearItems() {
        GameCanvas.mapView.load(15 + category);
        leftCommand = ParkScreen.getInstance().menuCommand;
        GameCanvas.closeDialog();
    }

    public final void refresh() {
        // Rebuilds the preview from GameMidlet.config with the current items. The lists are not
        // filtered again, so openShop's result stays in use.
        onShow();
        loadInventory(GameMidlet.config);
    }

    /**
     * The preview is a copy of the actor, so trying items on never changes the actor. Categories
     * 2, 7, 12, ... open as the salon; the others list their items in the shop panel.
     */
    public final void loadInventory(Actor actor) {
        preview = new Actor();
        preview.items = new Vector();
        for (int i = 0; i < actor.items.size(); ++i) {
            ShortValue copy = new ShortValue();
            copy.value = ((ShortValue) actor.items.elementAt(i)).value;
            preview.addItem(copy);
        }
        if (category % 5 == 2) {
            // In salon mode no grid is built: the middle key closes and the right key buys the
            // highlighted row item.
            leftCommand = null;
            rightCommand = selectButton;
            middleCommand = closeButton;
            dialogOpen = true;
            ScrollPanel.getInstance().setup("Thẩm mỹ viện", 120, 140, 1);
        } else {
            Vector slots = new Vector();
            for (int i = 0; i < items.size(); ++i) {
                // Slot i carries position i of items, the same index onItemSelected reads back
                // with items.elementAt.
                slots.addElement(new ItemInfoButton(this, "Mua", new SelectIndexAction(this, i), i));
            }
            // onShow must come before setData. It records the current screen as parentScreen,
            // which onItemSelected compares with this.
            ItemGridScreen.getInstance().onShow();
            ItemGridScreen.getInstance().setData(new String[]{"Đồ"}, new Vector[]{slots}, null);
        }
    }

    /**
     * The first choice lists the item's variants on the preview; a choice made there buys it,
     * here in the shop or as a gift from the park.
     */
    protected final void onItemSelected(int index) {
        ItemTemplate def;
        // A detail popup is open, so this is the second choice and the entry under detailIndex is
        // bought.
        if (ItemGridScreen.detailIndex != -1) {
            def = (ItemTemplate) ItemGridScreen.openItems.elementAt(ItemGridScreen.detailIndex);
            if (ItemGridScreen.parentScreen == this) {
                // The template's width is passed on as an index into Sprites.templates, which
                // showPurchaseDialog reads.
                showPurchaseDialog(def.width);
            } else {
                GameCanvas.closeDialog();
                ParkScreen.getInstance().showBuyDialog(def.width);
                // Runs the action of the grid's middle soft key, as if that key were pressed.
                ItemGridScreen.getInstance().middleCommand.action.execute();
            }
        } else {
            def = (ItemTemplate) items.elementAt(index);
            // Variants are templates whose height equals the base's width. The base is appended
            // last, so the popup starts on the first variant, or on the base when there are none.
            Vector variants = new Vector();
            for (int i = 0; i < Sprites.templates.length; ++i) {
                if (Sprites.templates[i] != null && Sprites.templates[i].height == def.width) {
                    variants.addElement(Sprites.templates[i]);
                }
            }
            variants.addElement(def);
            ItemGridScreen.openList(variants, preview);
        }
    }

    /**
     * The answer to a purchase: the account paid from (1 xu, 2 lượng) gets its new balance, and
     * the player and the preview wear the item.
     */
    public final void onBuyItem(short itemId, int balance, byte currency) {
        // An id of -1 means the purchase failed, and nothing is changed.
        if (itemId == -1) {
            GameCanvas.showMessage("Giao dịch không thành công.");
            return;
        }
        if (currency == 1) {
            // The xu balance is kept through setLevel, the value paint shows after Tiền.
            GameMidlet.config.setLevel(balance);
        } else if (currency == 2) {
            GameMidlet.config.values[2] = balance;
        }
        GameMidlet.config.pendingId = preview.pendingId = itemId;
        ParkScreen.syncItem(GameMidlet.config);
        ParkScreen.syncItem(preview);
    }

    /**
     * -1 buys the item highlighted in the salon rows.
     */
    public final void showPurchaseDialog(int index) {
        ItemTemplate def;
        if (index == -1) {
            def = salonItem();
            if (def == null) {
                return;
            }
        } else {
            def = Sprites.templates[index];
        }
        ShortValue owned;
        // Already worn means a slot item with the same id whose value equals this template's
        // width; buying it again is refused.
        if ((owned = Sprites.findSlotItem(def.id, GameMidlet.config.items)) != null && def.width == owned.value) {
            GameCanvas.showMessage("Bạn đang sử dụng loại này.");
            return;
        }
        // def.speed is the level needed, also shown in the salon panel.
        if (GameMidlet.store.first < def.speed) {
            GameCanvas.showMessage("Bạn chưa đủ cấp độ.");
            return;
        }
        BuyWithCoinAction buyWithCoin = new BuyWithCoinAction(this, def);
        BuyWithGoldAction buyWithGold = new BuyWithGoldAction(this, def);
        String prompt;
        Vector buttons = new Vector();
        // Priced in both currencies, the player picks one. Otherwise one confirm button uses the
        // price that is set, and with neither set only cancel is offered.
        if (def.prices[0] > 0 && def.prices[1] > 0) {
            buttons.addElement(new SoftButton("xu", buyWithCoin));
            buttons.addElement(new SoftButton("lượng", buyWithGold));
            prompt = "Bạn muốn mua vật này bằng gì?";
        } else {
            prompt = "Bạn có muốn mua không?";
            if (def.prices[0] > 0) {
                buttons.addElement(new SoftButton("Có", buyWithCoin));
            }
            if (def.prices[1] > 0) {
                buttons.addElement(new SoftButton("Có", buyWithGold));
            }
        }
        buttons.addElement(GameCanvas.cancelCommand);
        GameCanvas.showMenu(prompt, buttons);
    }

    private ItemTemplate salonItem() {
        Vector list = selectedRow == 0 ? hairItems : selectedRow == 1 ? eyeItems : faceItems;
        int index = selectedRow == 0 ? hairIndex : selectedRow == 1 ? eyeIndex : faceIndex;
        // Null when the row is empty or its index is past the end; callers then show or buy
        // nothing.
        return index < list.size() ? (ItemTemplate) list.elementAt(index) : null;
    }

    public final void update() {
        GameCanvas.mapView.update();
        if (dialogOpen) {
            // The highlighted salon item goes on the preview in place of the worn one.
            ItemTemplate def = salonItem();
            if (def != null) {
                ShortValue worn;
                // The worn item in the same slot is changed in place; otherwise the new item is
                // added.
                if ((worn = Sprites.findSlotItem(def.id, preview.items)) != null) {
                    worn.value = def.width;
                } else {
                    preview.addItem(new ShortValue(def.width));
                }
            }
        }
    }

    public final void tick() {
        if (dialogOpen) {
            // Keys 2 and 8 pick the row (hair, eyes, face); 4 and 6 step through it, wrapping.
            if (GameCanvas.keyPressed[2]) {
                GameCanvas.keyPressed[2] = false;
                selectedRow = selectedRow == 0 ? 2 : selectedRow - 1;
            } else if (GameCanvas.keyPressed[8]) {
                GameCanvas.keyPressed[8] = false;
                selectedRow = selectedRow == 2 ? 0 : selectedRow + 1;
            } else if (GameCanvas.keyPressed[4] || GameCanvas.keyPressed[6]) {
                // Left wins if both keys are down. Both are cleared so one press moves one step.
                int step = GameCanvas.keyPressed[4] ? -1 : 1;
                GameCanvas.keyPressed[4] = false;
                GameCanvas.keyPressed[6] = false;
                if (selectedRow == 0) {
                    hairIndex = wrap(hairIndex + step, hairItems.size());
                } else if (selectedRow == 1) {
                    eyeIndex = wrap(eyeIndex + step, eyeItems.size());
                } else {
                    faceIndex = wrap(faceIndex + step, faceItems.size());
                }
            }
        }
        super.tick();
    }

    /**
     * Example with size 4: 3 + 1 gives 0, and 0 - 1 gives 3.
     */
    private static int wrap(int index, int size) {
        if (index < 0) {
            return size - 1;
        }
        return index >= size ? 0 : index;
    }

    public final void paint(Graphics g) {
        // The map, its objects and its foreground are drawn first in both modes, so the panel sits
        // on top.
        GameCanvas.mapView.paint(g);
        GameCanvas.mapView.paintObjects(g);
        GameCanvas.mapView.paintForeground(g);
        if (dialogOpen) {
            ScrollPanel.getInstance().paint(g);
            preview.paintAt(g, GameCanvas.centerX - 5, GameCanvas.centerY - 6);
            // The arrows move one pixel inward for half of an 8-frame cycle.
            if (arrowTick >= 8) {
                arrowTick = 0;
            }
            ScrollPanel.arrowUpIcon.drawFrameScaled(0, GameCanvas.centerX - 29 + arrowTick / 4, GameCanvas.centerY - 40 + selectedRow * 5, 4, g);
            ScrollPanel.arrowUpIcon.drawFrameScaled(0, GameCanvas.centerX + 15 - arrowTick / 4, GameCanvas.centerY - 40 + selectedRow * 5, 7, g);
            ++arrowTick;
            ItemTemplate def = salonItem();
            infoText = selectedRow == 0 ? "Tóc " : selectedRow == 1 ? "Mắt " : "mặt  ";
            if (def != null) {
                infoText = new StringBuffer(String.valueOf(infoText)).append(def.label).toString();
                Fonts.small.drawString(g, infoText, GameCanvas.centerX, GameCanvas.centerY - 2, 2);
                Fonts.small.drawString(g, new StringBuffer("Cấp độ sử dụng: ").append(def.speed).toString(), GameCanvas.centerX, GameCanvas.centerY + 14, 2);
                Fonts.small.drawString(g, new StringBuffer("Giá: ").append(GameCanvas.formatPrice(def.prices[0], def.prices[1])).toString(), GameCanvas.centerX, GameCanvas.centerY + 29, 2);
                Fonts.small.drawString(g, new StringBuffer("Tiền: ").append(GameMidlet.config.getLevel()).toString(), GameCanvas.centerX, GameCanvas.centerY + 44, 2);
            }
        }
        super.paint(g);
    }
}
