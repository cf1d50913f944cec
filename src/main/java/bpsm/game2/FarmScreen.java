package bpsm.game2;

import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The farm screen (handler 10). A cursor walks the tiles of the farm map and the player's figure
 * stands on it; fire opens the tools for the plot, the land or the animal under it, or the farm
 * menu. farmId is the player whose farm is shown: the own one or a friend's.
 */
public final class FarmScreen extends GameScreen {
    private static FarmScreen instance;

    public static SpriteSheet toolIcons;
    public static Image menuImage;
    public static SpriteSheet iconSheet;
    public static SpriteSheet itemSheet;
    public static SpriteSheet foodIcons;
    public static SpriteSheet productIcons;
    public static Image[] icons;
    public static SpriteSheet seedSprite;
    public static Image rowImage;
    public static Image[] houseImages;
    public static SpriteSheet storeSprite;
    public static SpriteSheet barnSprite;
    public static SpriteSheet gateSprite;
    public static SpriteSheet petSprite;
    public static int petId = -1;
    public static int petFrame;
    public static Image signImage;
    public static Image[] statusImages;
    public static SpriteSheet statusIcons;
    private static SpriteSheet animalSprite;

    /**
     * The tile under the cursor, in tile units.
     */
    public static ScreenBase cursor = new ScreenBase();
    /**
     * The animals of the farm shown (Progress).
     */
    public static Vector characters = new Vector();
    /**
     * Chicken food thrown on the ground and not eaten yet.
     */
    public static Vector extras = new Vector();
    /**
     * The food pieces on the ground (FilledRect), also in MapScene.pickups.
     */
    public static Vector foods = new Vector();
    public static int farmId;

    /**
     * The store: seeds (ids up to 100), produce, and consumables (ids above 100).
     */
    private static Vector seeds = new Vector();
    private static Vector produce = new Vector();
    private static Vector consumables = new Vector();

    public long lastActionTime;
    private Vector plots = new Vector();
    private byte mode;
    private long lastSecond;

    static {
        // The farm art is not in the resources: blank placeholders of the sizes the callers draw.
        toolIcons = new SpriteSheet(blank(24, 24), 24, 24);
        menuImage = blank(24, 24);
        iconSheet = new SpriteSheet(blank(20, 20), 20, 20);
        itemSheet = new SpriteSheet(blank(20, 20), 20, 20);
        foodIcons = new SpriteSheet(blank(20, 20), 20, 20);
        productIcons = new SpriteSheet(blank(20, 20), 20, 20);
        icons = new Image[]{blank(20, 20), blank(20, 20)};
        seedSprite = new SpriteSheet(blank(20, 20), 20, 20);
        rowImage = blank(8, 8);
        houseImages = new Image[]{blank(48, 48), blank(48, 48)};
        storeSprite = new SpriteSheet(blank(48, 48), 48, 48);
        barnSprite = new SpriteSheet(blank(48, 48), 48, 48);
        gateSprite = new SpriteSheet(blank(48, 48), 48, 48);
        petSprite = new SpriteSheet(blank(24, 24), 24, 24);
        signImage = blank(16, 16);
        statusImages = new Image[]{blank(12, 12), blank(12, 12)};
        statusIcons = new SpriteSheet(blank(12, 12), 12, 12);
        animalSprite = new SpriteSheet(blank(24, 24), 24, 24);
    }

    private static Image blank(int w, int h) {
        return Image.createRGBImage(new int[w * h], w, h, true);
    }

    public static FarmScreen getInstance() {
        if (instance == null) {
            instance = new FarmScreen();
        }
        return instance;
    }

    public FarmScreen() {
        leftButton = new SoftButton("Menu", new OpenMenuAction(this));
        rightButton = new SoftButton("", new SetPhaseAction(this));
        centerButton = new SoftButton("Kho", new OpenFarmStoreAction(this));
    }

    public static Vector rooms() {
        return seeds;
    }

    public static Vector items() {
        return consumables;
    }

    public static Vector getProducts() {
        return produce;
    }

    public static void setInventory(Vector seedList, Vector produceList, Vector consumableList) {
        seeds = seedList;
        produce = produceList;
        consumables = consumableList;
        describe(seeds);
        describe(produce);
        describe(consumables);
    }

    private static void describe(Vector records) {
        for (int i = 0; i < records.size(); i++) {
            describe((RoomRecord) records.elementAt(i));
        }
    }

    /**
     * Names a store record from the catalogue: an item (above 100) by its name, a seed or a crop's
     * produce by the crop, whose unit price it sells at, eggs (50) and milk (51) by the animal
     * that gives them, at the price of the catalogue's record.
     */
    private static void describe(RoomRecord record) {
        CropInfo crop = ResetHelper.getCrop(record.id);
        if (record.id > 100) {
            // The foods are named as the shop names them.
            record.title = new StringBuffer(record.id > 106 ? "Thức ăn cho " : "").append(GameStrings.farmItems[record.id - 101]).toString();
        } else if (crop != null) {
            record.title = record.description = crop.name;
            record.stats[0] = crop.originY;
        } else {
            for (int i = 0; i < ResetHelper.goods.size(); i++) {
                FarmGoods animal = (FarmGoods) ResetHelper.goods.elementAt(i);
                if (animal.type == record.id) {
                    record.title = record.description = animal.name;
                }
            }
            record.stats[0] = ResetHelper.findRecord(record.id).stats[0];
        }
    }

    /**
     * Entering the farm service again: the own farm.
     */
    public static void create() {
        getInstance();
        // The farm map takes the place of the blank one that the world loads.
        MapScene.cols = ResetHelper.mapCols;
        MapScene.rows = ResetHelper.mapRows;
        MapScene.tileTypes = ResetHelper.tiles;
        Camera.updateBounds(15);
        reload(GameMidlet.config.level);
    }

    /**
     * The farm opens after its data: the cursor goes home and the own farm is asked for.
     */
    public static void reset() {
        getInstance().mode = 0;
        cursor.tileX = 0;
        cursor.tileY = 0;
        create();
    }

    /**
     * Asks for the plots and animals of a farm.
     */
    public static void reload(int id) {
        farmId = id;
        GameCanvas.showWaiting("Đang lấy dữ liệu nông trại...");
        FarmRequests.getInstance().requestWithInt(id);
    }

    private static RoomRecord findRecord(int id) {
        RoomRecord record = RoomRecord.findById(id > 100 ? consumables : seeds, id);
        return record != null ? record : RoomRecord.findById(produce, id);
    }

    /**
     * A purchase (62, 71): balance dir gets its new value; what was bought goes into the store,
     * land into the farm.
     */
    public static void updateItem(RoomRecord bought, int value, byte dir) {
        GameCanvas.closeDialog();
        GameMidlet.config.attributes[dir] = value;
        if (bought.amount > 0) {
            RoomRecord owned = findRecord(bought.id);
            if (owned != null) {
                owned.amount += bought.amount;
            } else {
                describe(bought);
                (bought.id > 100 ? consumables : seeds).addElement(bought);
            }
        } else {
            FarmRequests.getInstance().requestWithInt(farmId);
        }
    }

    /**
     * The farm account and lượng after all produce was sold (63).
     */
    public static void updateMoney(int farmMoney, int luong) {
        GameMidlet.config.attributes[1] = farmMoney;
        GameMidlet.config.attributes[2] = luong;
        produce.removeAllElements();
    }

    /**
     * An item was used on a plot (65): one fewer in the store, and the plots are asked for again.
     */
    public static void handleAction(byte plot, byte itemId, byte cropId) {
        RoomRecord used = findRecord(itemId);
        if (used != null && used.amount > 0) {
            used.amount--;
        }
        FarmRequests.getInstance().requestWithInt(farmId);
    }

    public static void handleSpecialAction(byte plot, byte itemId, byte cropId) {
        handleAction(plot, itemId, cropId);
    }

    /**
     * The answer to collecting an animal's products (66): the new count of that product in the
     * store; the animals are asked for again.
     */
    public static void updateCount(byte id, short count) {
        productRecord(id).amount = count;
        FarmRequests.getInstance().requestWithInt(farmId);
    }

    /**
     * The store's record of a product, added if there is none yet.
     */
    private static RoomRecord productRecord(int id) {
        RoomRecord record = RoomRecord.findById(produce, id);
        if (record == null) {
            record = new RoomRecord();
            record.id = (short) id;
            describe(record);
            produce.addElement(record);
        }
        return record;
    }

    /**
     * The answer to opening land (70): the farm account and lượng left.
     */
    public static void updateStatus(int farmMoney, int luong, byte result) {
        GameCanvas.closeDialog();
        GameMidlet.config.attributes[1] = farmMoney;
        GameMidlet.config.attributes[2] = luong;
    }

    /**
     * The answer to feeding an animal (73): the animals are asked for again.
     */
    public static void updateValue(byte state, int amount) {
        FarmRequests.getInstance().requestWithInt(farmId);
    }

    /**
     * A harvest (74): count of product id goes into the store.
     */
    public static void updateItemCount(byte id, short count) {
        productRecord(id).amount += count;
        FarmRequests.getInstance().requestWithInt(farmId);
    }

    /**
     * Plants seed index of the store on the empty plot under the cursor.
     */
    public static void selectItem(FarmScreen farm, int index, int mode) {
        int plot = farm.plotIndex();
        RoomRecord seed = (RoomRecord) seeds.elementAt(index);
        Menu.backdrop.enterScreen();
        if (plot == -1 || ((RoomPlot) farm.plots.elementAt(plot)).cropId != -1) {
            GameCanvas.showMessage("Hãy chọn ô đất trống.");
            return;
        }
        if (seed.amount <= 0) {
            GameCanvas.showMessage(new StringBuffer("Đã hết ").append(seed.title).toString());
            return;
        }
        seed.amount--;
        FarmRequests.getInstance().requestItemAction(farmId, plot, seed.id);
    }

    /**
     * A shop step: the first press asks the quantity, the second buys it with the farm account.
     * mode 2 is an item of the catalogue records, otherwise a crop.
     */
    public static void setCell(FarmScreen farm, int id, int mode) {
        if (!Menu.isQuantityMode()) {
            Menu.enableQuantityMode();
            return;
        }
        Menu.quantityMode = false;
        int quantity = Menu.getQuantity();
        int price = mode == 2 ? ResetHelper.findRecord(id).stats[0] : ResetHelper.getCrop(id).offsets[0];
        FarmRequests.getInstance().buyItem((short) id, (byte) quantity, 1, price * quantity);
    }

    /**
     * Leaves the farm for the city.
     */
    public static void goBack(FarmScreen farm) {
        GameCanvas.showWaiting();
        MessageSender.getInstance().sendTypeCode(8);
    }

    public static void setMode(FarmScreen farm, byte mode) {
        farm.mode = mode;
    }

    /**
     * Fire on the farm: the tools of the plot under the cursor; on the own farm, land to open, an
     * animal's products to collect or a hungry animal to feed; elsewhere the farm menu.
     */
    public static void setPhase(FarmScreen farm, byte phase) {
        int index = farm.plotIndex();
        if (index != -1) {
            showPlotDialog(farm, (RoomPlot) farm.plots.elementAt(index));
            return;
        }
        if (farmId == GameMidlet.config.level) {
            if (onLand()) {
                Vector buttons = new Vector();
                buttons.addElement(new SoftButton("xu", new ExpandLandWithCoinAction(farm)));
                buttons.addElement(new SoftButton("lượng", new ExpandLandWithGoldAction(farm)));
                buttons.addElement(GameCanvas.cancelButton);
                GameCanvas.showMenuDialog("Bạn muốn mở rộng đất bằng gì?", buttons);
                return;
            }
            Progress animal = animalAtCursor();
            if (animal != null && animal.flags[1]) {
                FarmRequests.getInstance().requestSlotAction(farmId, animal.ownerId);
                return;
            }
            if (animal != null && animal.hungry && animal.kind > 50) {
                GameCanvas.showConfirm(GameStrings.feedQuestions[animal.kind - 51], new SendFarmActionTask(farm, (byte) (animal.kind - 51)));
                return;
            }
        }
        farm.showMenu();
    }

    /**
     * Tool on the plot under the cursor: 0 harvest, 1 water.
     */
    public static void setLevel(FarmScreen farm, int tool) {
        int plot = farm.plotIndex();
        if (tool == 0) {
            FarmRequests.getInstance().requestCollect(farmId, plot);
        } else {
            FarmRequests.getInstance().requestSell(farmId, plot);
        }
    }

    public static void refreshInventory(FarmScreen farm) {
        GameCanvas.showWaiting();
        FarmRequests.getInstance().requestFarmRefresh();
    }

    /**
     * The tools for a plot: seed an empty one, tend a planted one; on a friend's farm harvest
     * and water.
     */
    public static void showPlotDialog(FarmScreen farm, RoomPlot plot) {
        Vector items = new Vector();
        if (plot.cropId == -1) {
            if (farmId == GameMidlet.config.level) {
                items.addElement(new IconButton(farm, "Gieo hạt", new OpenFarmStoreAction(farm), 0));
            }
        } else {
            items.addElement(new IconButton(farm, "Thu hoạch", new SetLevelAction(farm, 0), 1));
            items.addElement(new IconButton(farm, "Tưới nước", new SetLevelAction(farm, 1), 2));
            if (farmId == GameMidlet.config.level) {
                items.addElement(new IconButton(farm, "Chăm sóc", new OpenFarmStoreAction(farm), 3));
            }
        }
        if (items.size() > 0) {
            GameCanvas.selectionMenu.openCircle(items);
        }
    }

    public static void showStatus() {
        GameCanvas.showMessage(new StringBuffer("TK Nông trại: ").append(GameCanvas.formatMoney(GameMidlet.config.attributes[1])).toString());
    }

    /**
     * A chicken has eaten a piece of food: one chicken feed fewer in the store.
     */
    public static void dropAt(int x, int ownerId) {
        if (extras.size() > 0) {
            extras.removeElementAt(0);
            RoomRecord.findById(consumables, 107).amount--;
        }
    }

    /**
     * The index of the plot under the cursor, or -1.
     */
    private int plotIndex() {
        for (int i = 0; i < plots.size(); i++) {
            RoomPlot plot = (RoomPlot) plots.elementAt(i);
            if (plot.tileX == cursor.tileX && plot.tileY == cursor.tileY) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Whether the cursor is on a plot place that has no plot yet.
     */
    private static boolean onLand() {
        for (int i = 0; i < ResetHelper.slots.length; i++) {
            if (ResetHelper.slots[i] == cursor.tileY * MapScene.cols + cursor.tileX) {
                return true;
            }
        }
        return false;
    }

    private static Progress animalAtCursor() {
        for (int i = 0; i < characters.size(); i++) {
            Progress animal = (Progress) characters.elementAt(i);
            if (animal.posX / MapScene.tileSize == cursor.tileX && animal.posY / MapScene.tileSize == cursor.tileY) {
                return animal;
            }
        }
        return null;
    }

    private void showMenu() {
        Vector items = new Vector();
        items.addElement(new ImageMenuItem(this, "Kho", new OpenFarmStoreAction(this), 0));
        items.addElement(new ImageMenuItem(this, "Cửa hàng", new OpenShopAction(this), 1));
        items.addElement(new ImageMenuItem(this, "Nhà mình", new GoHomeAction(this), 2));
        items.addElement(new ToolbarItem(this, "Cập nhật", new RefreshFarmAction(this)));
        items.addElement(new BackgroundMenuItem(this, "Bản thân", new ShowPartsDialog(this)));
        items.addElement(new ImageMenuItem(this, "TK Nông trại", new ShowStatusAction(this), 3));
        items.addElement(new ImageMenuItem(this, GameStrings.depositLabels[0], new ShowTopUpAction(), 9));
        items.addElement(new FarmMenuItem(this, "Thoát", new BackAction(this)));
        GameCanvas.selectionMenu.openCircle(items);
    }

    /**
     * The farm answer (61): plots take their places in the order of the plot places, the animals
     * replace the old ones.
     */
    public final void loadFarm(int id, Vector newPlots, Vector animals) {
        // The wait ends; a message that the answer to an action brought stays.
        if (GameCanvas.activeDialog instanceof MessageBox && ((MessageBox) GameCanvas.activeDialog).busy) {
            GameCanvas.closeDialog();
        }
        if (id != -1) {
            farmId = id;
        }
        plots = newPlots;
        for (int i = 0; i < plots.size(); i++) {
            RoomPlot plot = (RoomPlot) plots.elementAt(i);
            plot.tileX = ResetHelper.slots[i] % MapScene.cols;
            plot.tileY = ResetHelper.slots[i] / MapScene.cols;
            plot.posX = plot.tileX * MapScene.tileSize + 12;
            plot.posY = plot.tileY * MapScene.tileSize + MapScene.tileSize;
            grow(plot);
        }
        for (int i = MapScene.objects.size() - 1; i >= 0; i--) {
            if (MapScene.objects.elementAt(i) instanceof Progress) {
                MapScene.objects.removeElementAt(i);
            }
        }
        characters.removeAllElements();
        for (int i = 0; i < animals.size(); i++) {
            characters.addElement(animals.elementAt(i));
            MapScene.objects.addElement(animals.elementAt(i));
        }
    }

    /**
     * Growth frames 0 to 6 follow the minutes grown against the crop's hours.
     */
    private static void grow(RoomPlot plot) {
        if (plot.cropId == -1) {
            return;
        }
        int total = ResetHelper.getCrop(plot.cropId).width * 60 + 1;
        plot.drawIndex = plot.growthTime >= total ? 6 : plot.growthTime * 6 / total;
    }

    /**
     * A seed was planted (64): the plots are asked for again.
     */
    public final void updatePlot(byte id, byte growth) {
        FarmRequests.getInstance().requestWithInt(farmId);
    }

    public final void refreshView() {
        FarmRequests.getInstance().requestWithInt(farmId);
    }

    public final void showMessage(String text) {
        GameCanvas.showMessage(text);
    }

    /**
     * The answer to watering (72).
     */
    public final void showGroupMessage(byte level, String text) {
        GameCanvas.showMessage(text);
        FarmRequests.getInstance().requestWithInt(farmId);
    }

    /**
     * Visits a friend's farm.
     */
    public final void visit(int userId) {
        reload(userId);
    }

    /**
     * The shop step for the crop under the shop cursor.
     */
    public final void nextStage() {
        setCell(this, ResetHelper.crops[Menu.cellIndex].id, 1);
    }

    /**
     * Uses consumable id: chicken food (107) is thrown at the cursor, the food of the cows, the
     * pigs or the dog (108 to 110) is given after the feed question, the others go on the plot
     * under the cursor.
     */
    public final void runCommand(int id) {
        Menu.backdrop.enterScreen();
        if (id == 107) {
            FilledRect food = new FilledRect(cursor.tileX * MapScene.tileSize + GameUtil.randomBelow(MapScene.tileSize), cursor.tileY * MapScene.tileSize + GameUtil.randomBelow(MapScene.tileSize), 2, 2);
            foods.addElement(food);
            MapScene.pickups.addElement(food);
            extras.addElement(food);
            for (int i = 0; i < characters.size(); i++) {
                ((Progress) characters.elementAt(i)).canCollect = true;
            }
            return;
        }
        if (id > 107) {
            GameCanvas.showConfirm(GameStrings.feedQuestions[id - 108], new SendFarmActionTask(this, (byte) (id - 108)));
            return;
        }
        int plot = plotIndex();
        if (plot == -1) {
            GameCanvas.showMessage("Hãy chọn ô đất.");
            return;
        }
        FarmRequests.getInstance().requestUseItem(farmId, plot, id);
    }

    public final void refresh() {
        enterScreen();
        reload(farmId);
    }

    /**
     * 0 the store (seeds and consumables, produce), 1 the shop (crops and land, food and tools).
     */
    public final void selectTab(int tab) {
        Vector first = new Vector();
        Vector second = new Vector();
        String[] titles;
        if (tab == 0) {
            titles = new String[]{"Kho", "Nông sản"};
            for (int i = 0; i < seeds.size(); i++) {
                first.addElement(new RoomItem(this, "Gieo", new ActionWithArg(this, i), i));
            }
            for (int i = 0; i < consumables.size(); i++) {
                RoomRecord record = (RoomRecord) consumables.elementAt(i);
                first.addElement(new ItemEntry(this, "Dùng", new OpenItemAction(this, record, record.id - 101), i));
            }
            for (int i = 0; i < produce.size(); i++) {
                second.addElement(new ProductMenuItem(this, "Bán hết", new SellAllAction(this), i));
            }
        } else {
            titles = new String[]{"Cửa hàng", "Vật phẩm"};
            for (int i = 0; i < ResetHelper.crops.length; i++) {
                first.addElement(new CropMenuItem(this, "Mua", new NextStageAction(this), i));
            }
            for (int i = 0; i < ResetHelper.goods.size(); i++) {
                FarmGoods land = (FarmGoods) ResetHelper.goods.elementAt(i);
                first.addElement(new GoodsMenuItem(this, "Mua", new BuyGoodsAction(this, land), i, land));
            }
            for (int i = 0; i < GameStrings.farmItems.length; i++) {
                second.addElement(new FoodMenuItem(this, "Mua", new SelectSlotAction(this, i), i, ResetHelper.findRecord(i + 101)));
            }
        }
        Menu.getInstance().enterScreen();
        Menu.getInstance().setup(titles, new Vector[]{first, second}, null);
    }

    /**
     * Home: the own farm.
     */
    public final void goHome() {
        reload(GameMidlet.config.level);
    }

    /**
     * A land offer, paid in xu or lượng.
     */
    public final void buyItem(FarmGoods land) {
        Vector buttons = new Vector();
        buttons.addElement(new SoftButton("xu", new BuyGoodsWithCoinAction(this, land)));
        buttons.addElement(new SoftButton("lượng", new BuyGoodsWithGoldAction(this, land)));
        buttons.addElement(GameCanvas.cancelButton);
        GameCanvas.showMenuDialog("Bạn muốn mua vật này bằng gì?", buttons);
    }

    public final void tick() {
        if (GameCanvas.keyPressed[2] && cursor.tileY > 0) {
            cursor.tileY--;
        } else if (GameCanvas.keyPressed[8] && cursor.tileY < MapScene.rows - 1) {
            cursor.tileY++;
        } else if (GameCanvas.keyPressed[4] && cursor.tileX > 0) {
            cursor.tileX--;
        } else if (GameCanvas.keyPressed[6] && cursor.tileX < MapScene.cols - 1) {
            cursor.tileX++;
        }
        GameCanvas.keyPressed[2] = false;
        GameCanvas.keyPressed[4] = false;
        GameCanvas.keyPressed[6] = false;
        GameCanvas.keyPressed[8] = false;
        super.tick();
    }

    public final void updateScreen() {
        // The player's figure stands on the cursor, so the camera and the menus follow it.
        GameMidlet.config.posX = cursor.tileX * MapScene.tileSize + 12;
        GameMidlet.config.posY = cursor.tileY * MapScene.tileSize + MapScene.tileSize;
        GameCanvas.background.update();
        // Plot clocks run in seconds; growthTime counts the minutes grown.
        long now = System.currentTimeMillis();
        if (now - lastSecond >= 1000L) {
            lastSecond = now;
            for (int i = 0; i < plots.size(); i++) {
                RoomPlot plot = (RoomPlot) plots.elementAt(i);
                if (plot.cropId != -1) {
                    plot.plantedAt++;
                    plot.growthTime = (short) (plot.plantedAt / 60);
                    grow(plot);
                }
            }
        }
    }

    public final void paint(Graphics g) {
        GameCanvas.background.paintBack(g);
        for (int i = 0; i < plots.size(); i++) {
            ((RoomPlot) plots.elementAt(i)).draw(g);
        }
        GameCanvas.background.paintMiddle(g);
        for (int i = 0; i < characters.size(); i++) {
            Progress animal = (Progress) characters.elementAt(i);
            animalSprite.drawFrame(animal.kind - 50, animal.posX, animal.posY, 0, 33, g);
        }
        g.setColor(0xffff00);
        g.drawRect(cursor.tileX * MapScene.tileSize, cursor.tileY * MapScene.tileSize, MapScene.tileSize - 1, MapScene.tileSize - 1);
        // The animal under the cursor is named below it, with its hunger and sickness.
        Progress animal = animalAtCursor();
        if (animal != null) {
            StringBuffer text = new StringBuffer(GameStrings.farmItems[animal.kind - 44]);
            if (animal.hungry) {
                text.append(" - Đói");
            }
            if (animal.flags[0]) {
                text.append(" - Bệnh");
            }
            Fonts.small.drawString(g, text.toString(), cursor.tileX * MapScene.tileSize + 12, (cursor.tileY + 1) * MapScene.tileSize + 2, 2);
        }
        GameCanvas.background.paintFront(g);
        super.paint(g);
    }
}
