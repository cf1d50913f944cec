package bpsm.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import bpsm.game.main.GameCanvas;
import bpsm.game.main.GameMidlet;

/**
 * The farm screen: a cursor walks the farm map's tiles; fire opens the tools for the plot under
 * it. farmId is the player whose farm is shown (the own one or a friend's).
 */
public final class Farm extends BaseScreen {
    private static Farm instance;
    public static int farmId;
    public static Point cursor = new Point();

    public static SpriteSheet iconSheet;
    public static Image iconImage;
    public static SpriteSheet consumableSheet;
    public static SpriteSheet foodSheet;
    public static SpriteSheet itemSheet;
    public static Image[] icons;
    public static SpriteSheet moneyIcon;
    public static Image[] createImage;
    public static SpriteSheet buttonSheet;
    public static Image[] images;
    public static SpriteSheet cropSprites;
    public static SpriteSheet flowerSprites;
    public static SpriteSheet animalSprites;
    public static Image flagImage;
    public static SpriteSheet renderer;
    public static SpriteSheet animalSheet;
    public static Image rowImage;
    public static int selectedCrop = -1;
    public static int selectedImage;

    public static Vector animals = new Vector();
    public static Vector foods = new Vector();
    public static Vector reserved = new Vector();
    /** The inventory: seeds (ids up to 100), produce, and consumables (ids above 100). */
    private static Vector seeds = new Vector();
    private static Vector produce = new Vector();
    private static Vector consumables = new Vector();

    public long startTime;
    private Vector plots = new Vector();
    /** 1 while chicken feed is being dropped. */
    private byte mode;
    private long lastSecond;
    private SoftButton storeCommand;
    private SoftButton doneCommand;

    static {
        ResourceArchive.load("/farm.av");
        iconSheet = new SpriteSheet(ResourceArchive.getImage("icon"), 24, 24);
        iconImage = ResourceArchive.getImage("menu");
        consumableSheet = new SpriteSheet(ResourceArchive.getImage("item"), 20, 20);
        foodSheet = new SpriteSheet(ResourceArchive.getImage("food"), 20, 20);
        itemSheet = new SpriteSheet(ResourceArchive.getImage("land"), 20, 20);
        icons = new Image[]{ResourceArchive.getImage("icon0"), ResourceArchive.getImage("icon1")};
        moneyIcon = new SpriteSheet(ResourceArchive.getImage("product"), 20, 20);
        createImage = new Image[]{ResourceArchive.getImage("status0"), ResourceArchive.getImage("status1")};
        buttonSheet = new SpriteSheet(ResourceArchive.getImage("button"), 12, 12);
        images = new Image[]{ResourceArchive.getImage("house0"), ResourceArchive.getImage("house1")};
        cropSprites = new SpriteSheet(ResourceArchive.getImage("store"), 48, 48);
        flowerSprites = new SpriteSheet(ResourceArchive.getImage("barn"), 48, 48);
        animalSprites = new SpriteSheet(ResourceArchive.getImage("gate"), 48, 48);
        flagImage = ResourceArchive.getImage("sign");
        renderer = new SpriteSheet(ResourceArchive.getImage("pet"), 24, 24);
        animalSheet = new SpriteSheet(ResourceArchive.getImage("animal"), 24, 24);
        rowImage = ResourceArchive.getImage("row");
        ResourceArchive.unload();
    }

    public static Farm getInstance() {
        if (instance == null) {
            instance = new Farm();
        }
        return instance;
    }

    public Farm() {
        leftCommand = new SoftButton("Menu", new MainMenuAction(this));
        rightCommand = new SoftButton("", new SetStateAction(this));
        storeCommand = new SoftButton("Kho", new OpenStoreAction(this));
        doneCommand = new SoftButton("Xong", new FarmDoneAction(this));
        middleCommand = storeCommand;
    }

    public static Vector getItems() {
        return seeds;
    }

    public static Vector getConsumables() {
        return consumables;
    }

    public static Vector itemList() {
        return produce;
    }

    public static void setInventory(Vector seedList, Vector produceList, Vector consumableList) {
        seeds = seedList;
        produce = produceList;
        consumables = consumableList;
        for (int i = 0; i < seeds.size(); ++i) {
            name((ItemRecord) seeds.elementAt(i));
        }
        for (int i = 0; i < produce.size(); ++i) {
            name((ItemRecord) produce.elementAt(i));
        }
        for (int i = 0; i < consumables.size(); ++i) {
            name((ItemRecord) consumables.elementAt(i));
        }
    }

    /**
     * A store record takes its name and prices from the catalogue: a crop's name from its sprite,
     * the farm's items (from 101) as the shop names them (FoodMenuItem); the prices (what produce
     * sells for) from the catalogue's item of that id.
     */
    private static void name(ItemRecord rec) {
        if (Board.getRecord(rec.id) != null) {
            rec.values = Board.getRecord(rec.id).values;
        }
        if (rec.id > 100 && rec.id - 101 < GameStrings.farmProducts.length) {
            rec.label = (rec.id > 106 ? "Thức ăn cho " : "").concat(GameStrings.farmProducts[rec.id - 101]);
        } else if (Board.getSprite(rec.id) != null) {
            rec.label = Board.getSprite(rec.id).label;
        }
    }

    public static void clearSelection() {
        selectedCrop = -1;
        getInstance().mode = 0;
    }

    private static ItemRecord findRecord(int id) {
        ItemRecord rec = ItemRecord.findById(id > 100 ? consumables : seeds, id);
        return rec != null ? rec : ItemRecord.findById(produce, id);
    }

    /**
     * A purchase (62, 71): the account paid from (1 farm, 2 lượng) gets its new balance; what was
     * bought goes into the store, or onto the farm, which is asked for again.
     */
    public static void showPrice(ItemRecord bought, int balance, byte account) {
        GameCanvas.closeDialog();
        GameMidlet.config.values[account] = balance;
        if (bought.count > 0) {
            ItemRecord owned = findRecord(bought.id);
            if (owned != null) {
                owned.count += bought.count;
            } else {
                name(bought);
                (bought.id > 100 ? consumables : seeds).addElement(bought);
            }
        } else {
            FarmRequests.getInstance().requestPlotInfo(farmId);
        }
    }

    /**
     * The answer to selling all produce (63): the store's produce is gone, the accounts hold the
     * takings.
     */
    public static void setBalance(int farmMoney, int luong) {
        produce.removeAllElements();
        GameMidlet.config.values[1] = farmMoney;
        GameMidlet.config.values[2] = luong;
    }

    /**
     * Results of a plot action: the plots are asked for again.
     */
    public static void applyCrop(byte action, byte result, byte extra) {
        FarmRequests.getInstance().requestPlotInfo(farmId);
    }

    /**
     * Results of a harvest: the plots and the inventory are asked for again.
     */
    public static void harvestCrop(byte action, byte result, byte extra) {
        FarmRequests.getInstance().requestPlotInfo(farmId);
        FarmRequests.getInstance().requestLeaveFarm();
    }

    /**
     * The store's new count of a seed or an item (66), after it was planted or used.
     */
    public static void setPlotState(byte id, short count) {
        ItemRecord rec = findRecord(id);
        if (rec != null) {
            rec.count = count;
        }
    }

    /**
     * A harvest (74): count of product id goes into the store's produce.
     */
    public static void updatePlot(byte id, short count) {
        ItemRecord rec = ItemRecord.findById(produce, id);
        if (rec == null) {
            rec = new ItemRecord();
            rec.id = id;
            name(rec);
            produce.addElement(rec);
        }
        rec.count += count;
    }

    /**
     * The answer to opening land (70): the farm account and lượng left; the farm is asked for
     * again.
     */
    public static void setSlot(int farmMoney, int luong, byte result) {
        GameCanvas.closeDialog();
        GameMidlet.config.values[1] = farmMoney;
        GameMidlet.config.values[2] = luong;
        FarmRequests.getInstance().requestPlotInfo(farmId);
    }

    public static void updateCrop(byte type, int value) {
        FarmRequests.getInstance().requestPlotInfo(farmId);
    }

    /**
     * Back to the own farm when the farm service is entered again.
     */
    public static void leaveFarm() {
        farmId = GameMidlet.config.id;
        FarmRequests.getInstance().requestPlotInfo(farmId);
    }

    /**
     * A chicken ate a dropped piece of feed: it is fed as the other animals are (kind 0).
     */
    public static void onFoodEaten(int kind, int animal) {
        if (reserved.size() > 0) {
            reserved.removeElementAt(0);
        }
        FarmRequests.getInstance().requestCollect(farmId, (byte) kind);
    }

    public static void enterLand(int id) {
        farmId = id;
        GameCanvas.showWaiting("Đang lấy dữ liệu nông trại...");
        FarmRequests.getInstance().requestPlotInfo(id);
    }

    public static void reload(Farm farm) {
        GameCanvas.showWaiting();
        FarmRequests.getInstance().requestLeaveFarm();
    }

    /**
     * Plants seed index of the inventory on the plot under the cursor.
     */
    public static void startAction(Farm farm, int index, int mode) {
        int plot = farm.plotIndex();
        ItemRecord seed = (ItemRecord) seeds.elementAt(index);
        ItemGridScreen.parentScreen.onShow();
        if (plot == -1 || ((HarvestPlot) farm.plots.elementAt(plot)).cropId != -1) {
            GameCanvas.showMessage("Hãy chọn ô đất trống.");
            return;
        }
        if (seed.count <= 0) {
            GameCanvas.showMessage(new StringBuffer("Đã hết ").append(seed.label).toString());
            return;
        }
        FarmRequests.getInstance().plantCrop(farmId, plot, seed.id);
    }

    /**
     * A shop step: the first press asks the quantity, the second buys it with the farm account.
     * mode 2 is an item of the catalogue records, otherwise a crop.
     */
    public static void doAction(Farm farm, int id, int mode) {
        if (!ItemGridScreen.isQuantityMode()) {
            ItemGridScreen.enableQuantity();
            return;
        }
        ItemGridScreen.quantityMode = false;
        int quantity = ItemGridScreen.getQuantity();
        int price = mode == 2 ? Board.getRecord(id).values[0] : Board.getSprite(id).offsets[0];
        FarmRequests.getInstance().buyItem((short) id, (byte) quantity, 1, price * quantity);
    }

    /**
     * The tools for a plot: seed an empty one, tend a planted one, on a friend's farm only
     * harvest; land not yet opened can be bought.
     */
    public static void harvestPlot(Farm farm, HarvestPlot plot) {
        Vector items = new Vector();
        if (plot.cropId == -1) {
            if (farmId == GameMidlet.config.id) {
                items.addElement(new IconButton(farm, "Gieo hạt", new OpenStoreAction(farm), 0));
            }
        } else {
            items.addElement(new IconButton(farm, "Thu hoạch", new PlotToolAction(farm, 0), 1));
            if (farmId == GameMidlet.config.id) {
                items.addElement(new IconButton(farm, "Tưới nước", new PlotToolAction(farm, 1), 2));
                items.addElement(new IconButton(farm, "Chăm sóc", new OpenStoreAction(farm), 3));
                items.addElement(new IconButton(farm, "Nhổ", new PlotToolAction(farm, 2), 4));
            }
        }
        if (items.size() > 0) {
            GameCanvas.menu.openWheel(items);
        }
    }

    public static void setMode(Farm farm, byte mode) {
        farm.mode = mode;
        farm.middleCommand = mode == 1 ? farm.doneCommand : farm.storeCommand;
    }

    /**
     * Fire on the farm: feed dropped while feeding the chickens, else the tools of the plot under
     * the cursor, land to open on the own farm, an animal's products to collect, or the farm's
     * menu.
     */
    public static void setState(Farm farm, byte state) {
        int index = farm.plotIndex();
        AnimalBase animal = animalAtCursor();
        if (farm.mode == 1) {
            dropFeed();
        } else if (index != -1) {
            harvestPlot(farm, (HarvestPlot) farm.plots.elementAt(index));
        } else if (farmId == GameMidlet.config.id && onLand()) {
            Vector buttons = new Vector();
            buttons.addElement(new SoftButton("xu", new ExpandLandWithCoinAction(farm)));
            buttons.addElement(new SoftButton("lượng", new ExpandLandWithGoldAction(farm)));
            buttons.addElement(GameCanvas.cancelCommand);
            GameCanvas.showMenu("Bạn muốn mở rộng đất bằng gì?", buttons);
        } else if (animal != null && animal.marks[0]) {
            FarmRequests.getInstance().requestRemove(farmId);
        } else {
            Vector items = new Vector();
            items.addElement(new IconItemIndexed(farm, "Kho", new OpenStoreAction(farm), 0));
            items.addElement(new IconItemIndexed(farm, "Cửa hàng", new ShopOpenAction(farm), 1));
            items.addElement(new IconItemIndexed(farm, "Nhà mình", new GoHomeAction(farm), 2));
            items.addElement(new RefreshIconItem(farm, "Cập nhật", new FarmRefreshAction(farm)));
            items.addElement(new ImageItem(farm, "Bản thân", new SelfInfoAction(farm)));
            items.addElement(new IconItemIndexed(farm, "TK Nông trại", new ShowResultAction(farm), 3));
            items.addElement(new IconItemIndexed(farm, GameStrings.topUpMenu[0], new TopUpListAction(), 9));
            items.addElement(new ExitIconItem(farm, "Thoát", new ResetAction(farm)));
            GameCanvas.menu.openWheel(items);
        }
    }

    /**
     * The animal standing on the cursor's tile, or null.
     */
    private static AnimalBase animalAtCursor() {
        for (int i = 0; i < animals.size(); ++i) {
            AnimalBase animal = (AnimalBase) animals.elementAt(i);
            if (animal.posX / 24 == cursor.x && (animal.posY - 1) / 24 == cursor.y) {
                return animal;
            }
        }
        return null;
    }

    /**
     * Drops a piece of chicken feed (item 107) on the cursor while any is left.
     */
    private static void dropFeed() {
        ItemRecord feed = ItemRecord.findById(consumables, 107);
        if (feed == null || feed.count - reserved.size() <= 0) {
            GameCanvas.showMessage("Đã hết thức ăn.");
            return;
        }
        FilledRect food = new FilledRect(cursor.x * 24 + 10, cursor.y * 24 + 10, 4, 4);
        food.color = 0xffcc00;
        foods.addElement(food);
        reserved.addElement(food);
        GameState.mapObjects.addElement(food);
    }

    /**
     * Tool on the plot under the cursor: 0 harvest, 1 water, 2 clear.
     */
    public static void select(Farm farm, int tool) {
        int plot = farm.plotIndex();
        if (tool == 0) {
            FarmRequests.getInstance().requestSell(farmId, plot);
        } else if (tool == 1) {
            FarmRequests.getInstance().requestWater(farmId, plot);
        } else {
            FarmRequests.getInstance().upgradeLand(farmId, plot);
        }
    }

    /**
     * Leaves the farm for the city.
     */
    public static void reset() {
        GameCanvas.showWaiting();
        PacketSender.getInstance().enterArea(8);
    }

    public static void showResult(Farm farm) {
        GameCanvas.showMessage(new StringBuffer("TK Nông trại: ").append(GameCanvas.formatMoney(GameMidlet.config.values[1])).toString());
    }

    /**
     * The index of the plot under the cursor, or -1.
     */
    private int plotIndex() {
        for (int i = 0; i < plots.size(); ++i) {
            HarvestPlot plot = (HarvestPlot) plots.elementAt(i);
            if (plot.plotX == cursor.x && plot.plotY == cursor.y) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Whether the cursor is on a plot place that has no plot yet.
     */
    private static boolean onLand() {
        for (int i = 0; i < Board.slots.length; ++i) {
            if (Board.slots[i] == cursor.y * GameState.tilesWide + cursor.x) {
                return true;
            }
        }
        return false;
    }

    public final void refresh() {
        onShow();
        FarmRequests.getInstance().requestPlotInfo(farmId);
    }

    public final void refreshAll() {
        FarmRequests.getInstance().requestPlotInfo(farmId);
    }

    /**
     * The plot answer: plots take their places in Board.slots order, animals replace the old ones.
     */
    public final void updateAnimals(int playerId, Vector newPlots, Vector newAnimals) {
        GameCanvas.closeDialog();
        if (playerId != -1) {
            farmId = playerId;
        }
        plots = newPlots;
        for (int i = 0; i < plots.size(); ++i) {
            HarvestPlot plot = (HarvestPlot) plots.elementAt(i);
            plot.plotX = Board.slots[i] % GameState.tilesWide;
            plot.plotY = Board.slots[i] / GameState.tilesWide;
            plot.posX = plot.plotX * 24 + 12;
            plot.posY = plot.plotY * 24 + 24;
            grow(plot);
        }
        for (int i = GameState.sprites.size() - 1; i >= 0; --i) {
            if (GameState.sprites.elementAt(i) instanceof AnimalBase) {
                GameState.sprites.removeElementAt(i);
            }
        }
        animals.removeAllElements();
        for (int i = 0; i < newAnimals.size(); ++i) {
            animals.addElement(newAnimals.elementAt(i));
            GameState.sprites.addElement(newAnimals.elementAt(i));
        }
    }

    /**
     * Growth frames 0 to 6 follow the time grown against the crop's hours.
     */
    private static void grow(HarvestPlot plot) {
        if (plot.cropId == -1) {
            return;
        }
        int total = Board.getSprite(plot.cropId).width * 60 + 1;
        plot.frameIndex = plot.readyTime >= total ? 6 : plot.readyTime * 6 / total;
    }

    public final void setAnimalState(byte newState, byte oldState) {
        FarmRequests.getInstance().requestPlotInfo(farmId);
    }

    public final void showMessage(String text) {
        GameCanvas.showMessage(text);
    }

    public final void showNotice(byte type, String text) {
        GameCanvas.showMessage(text);
    }

    /**
     * Visits a friend's farm.
     */
    public final void select(int userId) {
        enterLand(userId);
    }

    /**
     * 0 the store room (seeds and consumables, produce), 1 the shop (crops and land, food).
     */
    public final void showCategory(int category) {
        Vector first = new Vector();
        Vector second = new Vector();
        String[] titles;
        if (category == 0) {
            titles = new String[]{"Kho", "Nông sản"};
            for (int i = 0; i < seeds.size(); ++i) {
                first.addElement(new InventoryItemEntry(this, "Gieo", new SowSeedAction(this, i), i));
            }
            for (int i = 0; i < consumables.size(); ++i) {
                ItemRecord rec = (ItemRecord) consumables.elementAt(i);
                first.addElement(new ConsumableMenuEntry(this, "Dùng", new SlotAction(this, rec, rec.id - 101), i));
            }
            for (int i = 0; i < produce.size(); ++i) {
                second.addElement(new ItemMenuItem(this, "Bán hết", new SellAllAction(this), i));
            }
        } else {
            titles = new String[]{"Cửa hàng", "Vật phẩm"};
            for (int i = 0; i < Board.cropFrames.length; ++i) {
                first.addElement(new CropDetailItem(this, "Mua", new NextAction(this), i));
            }
            for (int i = 0; i < Board.extras.size(); ++i) {
                ItemInfo info = (ItemInfo) Board.extras.elementAt(i);
                first.addElement(new LandMenuItem(this, "Mua", new LandOfferAction(this, info), i, info));
            }
            for (int i = 0; i < GameStrings.farmProducts.length; ++i) {
                second.addElement(new FoodMenuItem(this, "Mua", new RoomSelectAction(this, i), i, Board.getRecord(i + 101)));
            }
        }
        ItemGridScreen.getInstance().onShow();
        ItemGridScreen.getInstance().setData(titles, new Vector[]{first, second}, null);
    }

    /**
     * A land offer, paid in xu or lượng.
     */
    public final void askLandPayment(ItemInfo info) {
        Vector buttons = new Vector();
        buttons.addElement(new SoftButton("xu", new BuyLandWithCoinAction(this, info)));
        buttons.addElement(new SoftButton("lượng", new BuyLandWithGoldAction(this, info)));
        buttons.addElement(GameCanvas.cancelCommand);
        GameCanvas.showMenu("Bạn muốn mua vật này bằng gì?", buttons);
    }

    /**
     * Uses consumable id: chicken feed (107) is dropped on the farm, the other feeds (108 to 110)
     * feed the cows, the pigs or the dog, the rest is used on the plot under the cursor.
     */
    public final void useSlot(int id) {
        int plot = plotIndex();
        ItemGridScreen.parentScreen.onShow();
        if (id == 107) {
            setMode(this, (byte) 1);
            return;
        }
        if (id > 107) {
            GameCanvas.showConfirm(GameStrings.feedPrompts[id - 108], new ByteAction(this, (byte) (id - 107)));
            return;
        }
        if (plot == -1) {
            GameCanvas.showMessage("Hãy chọn ô đất.");
            return;
        }
        FarmRequests.getInstance().useItem(farmId, plot, id);
    }

    /**
     * The shop step for the crop under the shop cursor.
     */
    public final void next() {
        doAction(this, Board.cropFrames[ItemGridScreen.cursor].id, 1);
    }

    /**
     * Home: the own farm.
     */
    public final void reload() {
        enterLand(GameMidlet.config.id);
    }

    public final void tick() {
        if (GameCanvas.keyPressed[2] && cursor.y > 0) {
            cursor.y--;
        } else if (GameCanvas.keyPressed[8] && cursor.y < GameState.tilesHigh - 1) {
            cursor.y++;
        } else if (GameCanvas.keyPressed[4] && cursor.x > 0) {
            cursor.x--;
        } else if (GameCanvas.keyPressed[6] && cursor.x < GameState.tilesWide - 1) {
            cursor.x++;
        }
        GameCanvas.keyPressed[2] = false;
        GameCanvas.keyPressed[4] = false;
        GameCanvas.keyPressed[6] = false;
        GameCanvas.keyPressed[8] = false;
        super.tick();
    }

    public final void update() {
        GameCanvas.mapView.update();
        // Plot clocks run in seconds; readyTime counts the minutes grown.
        long now = System.currentTimeMillis();
        if (now - lastSecond >= 1000L) {
            lastSecond = now;
            for (int i = 0; i < plots.size(); ++i) {
                HarvestPlot plot = (HarvestPlot) plots.elementAt(i);
                plot.startTime++;
                plot.readyTime = (short) (plot.startTime / 60);
                grow(plot);
            }
        }
        for (int i = 0; i < animals.size(); ++i) {
            AnimalBase animal = (AnimalBase) animals.elementAt(i);
            animal.update();
            animal.perform();
        }
        // The player stands on the cursor, where the menu wheel opens.
        GameMidlet.config.posX = cursor.x * 24 + 12;
        GameMidlet.config.posY = cursor.y * 24 + 24;
        Camera.maxX = GameState.tilesWide * 24 - GameCanvas.screenWidth;
        Camera.maxY = GameState.tilesHigh * 24 - GameCanvas.screenHeight;
        Camera.targetX = Math.max(0, Math.min(Camera.maxX, cursor.x * 24 + 12 - GameCanvas.centerX));
        Camera.targetY = Math.max(0, Math.min(Camera.maxY, cursor.y * 24 + 12 - GameCanvas.centerY));
        Camera.getInstance().smoothScroll();
    }

    public final void paint(Graphics g) {
        GameCanvas.mapView.paint(g);
        GameCanvas.mapView.paintObjects(g);
        g.translate(-g.getTranslateX() - Camera.viewX, -g.getTranslateY() - Camera.viewY);
        for (int i = 0; i < plots.size(); ++i) {
            ((HarvestPlot) plots.elementAt(i)).render(g);
        }
        for (int i = 0; i < foods.size(); ++i) {
            ((FilledRect) foods.elementAt(i)).render(g);
        }
        for (int i = 0; i < animals.size(); ++i) {
            ((AnimalBase) animals.elementAt(i)).render(g);
        }
        g.setColor(0xffff00);
        g.drawRect(cursor.x * 24, cursor.y * 24, 23, 23);
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        GameCanvas.mapView.paintForeground(g);
        super.paint(g);
    }
}
