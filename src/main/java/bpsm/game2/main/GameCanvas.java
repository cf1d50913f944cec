package bpsm.game2.main;

import bpsm.game2.Action;
import bpsm.game2.Camera;
import bpsm.game2.MapScene;
import bpsm.game2.FloatingText;
import bpsm.game2.FlowerEffects;
import bpsm.game2.GameLayer;
import bpsm.game2.GameScreen;
import bpsm.game2.InputDialog;
import bpsm.game2.MessageBox;
import bpsm.game2.Point3i;
import bpsm.game2.ScrollState;
import bpsm.game2.SelectionMenu;
import bpsm.game2.SoftButton;
import bpsm.game2.SoftKeyScreen;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The one canvas: runs the frame loop, turns key and pointer events into the key arrays that the
 * screens read, and paints the current screen, the popups, the menu and the one dialog.
 */
public class GameCanvas extends Canvas implements Runnable {
    public static GameCanvas instance;
    public static GameCanvas canvas;
    public static int screenWidth;
    public static int screenHeight;
    public static int centerX;
    public static int centerY;
    /**
     * Copies of the sizes and centres under the other names the screens read.
     */
    public static int width;
    public static int height;
    public static int halfWidth;
    public static int halfHeight;
    public static int offsetX;
    /**
     * Set on press and cleared by whoever handles the key. Index 2 up, 8 down, 4 left, 6 right,
     * 5 fire, 12 left soft key, 13 right soft key.
     */
    public static boolean[] keyPressed = new boolean[14];
    public static boolean[] keys = keyPressed;
    public static boolean[] keyDown = keyPressed;
    public static boolean[] keysPressed = keyPressed;
    public static boolean[] keyStates = keyPressed;
    public static boolean[] keysConsumed = keyPressed;
    public static boolean[] keyHeld = new boolean[14];
    public static boolean[] keysDown = keyHeld;
    public static boolean[] keyReleased = new boolean[14];
    public static boolean[] keyUp = keyReleased;
    public static boolean[] altKeyPressed = keyReleased;
    /**
     * The right soft key fires on release on a touch device.
     */
    public static boolean useKeyRelease;
    public static boolean releaseMode;
    public static boolean altMode;
    /**
     * The player walks with the touch arrows (1 up, 2 down, 3 left, 4 right) since the last input
     * was a touch.
     */
    public static boolean touchMode;
    public static boolean[] touchDown = new boolean[5];
    public static boolean[] touchPressed = new boolean[5];
    public static int pointerX;
    public static int pointerY;
    public static boolean pointerDown;
    public static boolean pointerReleased;
    public static GameScreen currentScreen;
    public static SoftKeyScreen activeDialog;
    private static MessageBox messageBox;
    public static InputDialog inputDialog;
    public static SoftButton cancelButton;
    public static SoftButton backCommand;
    public static SelectionMenu selectionMenu;
    public static SelectionMenu menu;
    public static SelectionMenu menuList;
    public static SelectionMenu menuBuilder;
    public static SelectionMenu popupMenu;
    public static ScrollState scrollState;
    public static ScrollState scroll;
    public static ScrollState scrollBar;
    public static ScrollState mainView;
    public static Vector popups;
    public static Vector screenStack;
    public static Vector floatingTexts;
    public static Vector effects;
    public static Vector notices;
    public static Vector entities;
    public static MapScene background;
    public static MapScene tableMap;
    public static MapScene lobbyView;
    public static MapScene collisionMap;
    public static MapScene avatar;
    public static int frameCount;
    public static int frameCounter;
    public static int frame;
    public static int surrenderCount;
    public static int loginCount;

    public void init() {
        instance = canvas = this;
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
        copySizes();
        useKeyRelease = releaseMode = altMode = hasPointerEvents();
        selectionMenu = menu = menuList = menuBuilder = popupMenu = new SelectionMenu();
        scrollState = scroll = scrollBar = mainView = new ScrollState();
        messageBox = new MessageBox();
        inputDialog = new InputDialog();
        popups = screenStack = new Vector();
        floatingTexts = effects = notices = entities = new Vector();
        background = tableMap = lobbyView = collisionMap = avatar = new MapScene();
        cancelButton = backCommand = new SoftButton("Kh\u00f4ng", new CancelAction());
        new Thread(this).start();
    }

    protected void sizeChanged(int w, int h) {
        screenWidth = w;
        screenHeight = h;
    }

    /**
     * The splash rewrites the sizes every frame, so the centres and the other names follow them.
     */
    private static void copySizes() {
        width = screenWidth;
        height = screenHeight;
        centerX = halfWidth = offsetX = screenWidth >> 1;
        centerY = halfHeight = screenHeight >> 1;
    }

    public void run() {
        while (true) {
            long start = System.currentTimeMillis();
            if (currentScreen != null) {
                try {
                    update();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                repaint();
                serviceRepaints();
            }
            long rest = 60 - (System.currentTimeMillis() - start);
            if (rest > 0) {
                try {
                    Thread.sleep(rest);
                } catch (InterruptedException e) {
                }
            }
        }
    }

    /**
     * Keys go to exactly one of the dialog, the menu and the screen. A dialog or the menu takes
     * them before the screen updates, since a board table reads its keys there; otherwise the
     * screen updates first. The scroller runs after them, so the screen reads the arrow keys first.
     */
    private void update() {
        frameCounter = frame = ++frameCount;
        copySizes();
        if (activeDialog != null) {
            activeDialog.handleSoftKeys();
            currentScreen.updateScreen();
        } else if (selectionMenu.active) {
            selectionMenu.update();
            currentScreen.updateScreen();
        } else {
            currentScreen.updateScreen();
            currentScreen.tick();
        }
        if (scrollState.ready) {
            scrollState.update();
        }
        if (ScrollState.sharedOffset != ScrollState.sharedTarget) {
            int step = (ScrollState.sharedTarget - ScrollState.sharedOffset) / 2;
            if (step == 0) {
                ScrollState.sharedOffset = ScrollState.sharedTarget;
            } else {
                ScrollState.sharedOffset += step;
            }
        }
        selectionMenu.animate();
        // Popups and floating texts may remove themselves, so both run from the end.
        for (int i = popups.size() - 1; i >= 0; --i) {
            ((GameLayer) popups.elementAt(i)).tick();
        }
        for (int i = floatingTexts.size() - 1; i >= 0; --i) {
            ((FloatingText) floatingTexts.elementAt(i)).update();
        }
        // The flower effect runs once something has asked for its instance.
        if (FlowerEffects.instance != null) {
            FlowerEffects.instance.update();
        }
    }

    protected void paint(Graphics g) {
        if (currentScreen == null) {
            return;
        }
        currentScreen.paint(g);
        for (int i = 0; i < popups.size(); ++i) {
            resetClip(g);
            ((GameLayer) popups.elementAt(i)).render(g);
        }
        // Floating texts and flowers are placed in map coordinates.
        resetClip(g);
        g.translate(-Camera.camX, -Camera.camY);
        for (int i = floatingTexts.size() - 1; i >= 0; --i) {
            ((FloatingText) floatingTexts.elementAt(i)).paint(g);
        }
        FlowerEffects.paintFlowers(g);
        resetClip(g);
        if (selectionMenu.active) {
            selectionMenu.paint(g);
            resetClip(g);
        }
        if (activeDialog != null) {
            activeDialog.paint(g);
        }
    }

    private static void resetClip(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    /**
     * The soft keys are 12 and 13, and the arrows and fire take the index of their digit on the
     * keypad. Digits and other characters are left to text entry, which gets the raw code: -1.
     */
    private int keyIndex(int keyCode) {
        if (keyCode >= 0) {
            return -1;
        }
        if (keyCode == -6) {
            return 12;
        }
        if (keyCode == -7) {
            return 13;
        }
        switch (getGameAction(keyCode)) {
            case UP:
                return 2;
            case DOWN:
                return 8;
            case LEFT:
                return 4;
            case RIGHT:
                return 6;
            case FIRE:
                return 5;
            default:
                return -1;
        }
    }

    protected void keyPressed(int keyCode) {
        touchMode = false;
        int key = keyIndex(keyCode);
        if (key >= 0) {
            keyPressed[key] = true;
            keyHeld[key] = true;
        }
        // The raw code also goes to the dialog, or to the screen when no menu is open, for text
        // entry.
        if (activeDialog != null) {
            activeDialog.onKey(keyCode);
        } else if (currentScreen != null && !selectionMenu.active) {
            currentScreen.handleKey(keyCode);
        }
    }

    protected void keyReleased(int keyCode) {
        int key = keyIndex(keyCode);
        if (key >= 0) {
            keyHeld[key] = false;
            keyReleased[key] = true;
        }
    }

    /**
     * A touch on the bottom bar is a soft key: left third 12, middle 5, right third 13. Elsewhere
     * it holds the arrow that points from the screen centre toward the touch.
     */
    protected void pointerPressed(int x, int y) {
        pointerX = x;
        pointerY = y;
        pointerDown = true;
        if (y > screenHeight - 30) {
            if (x < screenWidth / 3) {
                keyPressed(-6);
            } else if (x > screenWidth * 2 / 3) {
                keyPressed(-7);
            } else {
                keyPressed[5] = true;
            }
            return;
        }
        touchMode = true;
        int dx = x - centerX;
        int dy = y - centerY;
        int arrow;
        if (Math.abs(dx) > Math.abs(dy)) {
            arrow = dx < 0 ? 3 : 4;
        } else {
            arrow = dy < 0 ? 1 : 2;
        }
        touchPressed[arrow] = true;
        touchDown[arrow] = true;
    }

    protected void pointerDragged(int x, int y) {
        pointerX = x;
        pointerY = y;
    }

    protected void pointerReleased(int x, int y) {
        pointerX = x;
        pointerY = y;
        pointerDown = false;
        pointerReleased = true;
        for (int i = 1; i < 5; ++i) {
            touchDown[i] = false;
        }
        if (keyHeld[12]) {
            keyReleased(-6);
        }
        if (keyHeld[13]) {
            keyReleased(-7);
        }
    }

    public static void clearKeys() {
        for (int i = 0; i < keyPressed.length; ++i) {
            keyPressed[i] = false;
            keyReleased[i] = false;
        }
        for (int i = 0; i < touchPressed.length; ++i) {
            touchPressed[i] = false;
        }
    }

    public static void showMessage(String text) {
        showMessage(text, new MessageOkAction());
    }

    /**
     * The flag does not change the box.
     */
    public static void showMessage(String text, boolean flag) {
        showMessage(text);
    }

    /**
     * The OK button runs the action, which closes or replaces the box itself.
     */
    public static void showMessage(String text, Action action) {
        messageBox.show(text, new SoftButton("OK", action), null);
        messageBox.busy = false;
        activeDialog = messageBox;
    }

    /**
     * "Có" runs the action, which closes the box itself; "Không" only closes it.
     */
    public static void showConfirm(String text, Action onYes) {
        Vector items = new Vector();
        items.addElement(new SoftButton("C\u00f3", onYes));
        items.addElement(new SoftButton("Kh\u00f4ng", new AnswerNoAction()));
        showMenuDialog(text, items);
    }

    /**
     * Keys 4 and 6 step through the items, and fire runs the shown one.
     */
    public static void showMenuDialog(String text, Vector items) {
        messageBox.show(text, new SoftButton("OK", null), items);
        messageBox.busy = false;
        activeDialog = messageBox;
    }

    /**
     * A busy box without buttons.
     */
    public static void showWaiting(String text) {
        messageBox.show(text, null, null);
        messageBox.busy = true;
        activeDialog = messageBox;
    }

    /**
     * Turns the box already shown busy, or shows a busy box of its own.
     */
    public static void showWaiting() {
        if (activeDialog == messageBox) {
            messageBox.busy = true;
        } else {
            showWaiting("Xin ch\u1edd...");
        }
    }

    public static void closeDialog() {
        activeDialog = null;
    }

    public static void closeMenu() {
        selectionMenu.active = false;
    }

    /**
     * A table starts with no dialog, menu or floating text left from before.
     */
    public static void prepareScreen() {
        activeDialog = null;
        selectionMenu.active = false;
        floatingTexts.removeAllElements();
    }

    public static void showFloatText(int amount, int x, int y, int speed) {
        floatingTexts.addElement(new FloatingText(x, y, amount, speed));
    }

    public static String formatMoney(int amount) {
        return new StringBuffer(String.valueOf(amount)).append("xu").toString();
    }

    /**
     * The first price is in xu and the second in lượng, as the buy choices name them; a price of
     * 0 is left out.
     */
    public static String formatPrice(int xu, int luong) {
        if (luong <= 0) {
            return formatMoney(xu);
        }
        if (xu <= 0) {
            return new StringBuffer(String.valueOf(luong)).append("l\u01b0\u1ee3ng").toString();
        }
        return new StringBuffer(formatMoney(xu)).append(" - ").append(luong).append("l\u01b0\u1ee3ng").toString();
    }

    /**
     * The items of a grid of the given columns that show in a view of viewSize scrolled to offset:
     * x is the first and y is one past the last.
     */
    public static Point3i visibleRange(int offset, int itemSize, int count, int columns, int viewSize) {
        int first = offset / itemSize * columns;
        if (first < 0) {
            first = 0;
        }
        if (first > count) {
            first = count;
        }
        int end = ((offset + viewSize) / itemSize + 1) * columns;
        if (end > count) {
            end = count;
        }
        if (end < first) {
            end = first;
        }
        return new Point3i(first, end);
    }

    /**
     * Moves state.x one step in direction state.y (1 to the left), turning at 0 and at -maxShift.
     */
    public static Point3i scrollMarquee(Point3i state, int maxShift) {
        state.x -= state.y;
        if (state.x <= -maxShift || state.x >= 0) {
            state.y = -state.y;
        }
        return state;
    }

    /*
     * The same calls under the other names the callers use.
     */

    public static void resetKeys() {
        clearKeys();
    }

    public static void consumeKey() {
        clearKeys();
    }

    public static void hideStatus() {
        clearKeys();
    }

    public static void showAlert(String text) {
        showMessage(text);
    }

    public static void showAlert(String text, boolean flag) {
        showMessage(text, flag);
    }

    public static void showNotice(String text) {
        showMessage(text);
    }

    public static void showDialog(String text, Vector items) {
        showMenuDialog(text, items);
    }

    public static void showChoice(String text, Vector items) {
        showMenuDialog(text, items);
    }

    public static void showQuestion(String text, Vector items) {
        showMenuDialog(text, items);
    }

    public static void showMenu(String text, Vector items) {
        showMenuDialog(text, items);
    }

    public static void showWait(String text) {
        showWaiting(text);
    }

    public static void showLoading(String text) {
        showWaiting(text);
    }

    public static void showProgress(String text) {
        showWaiting(text);
    }

    public static void showStatus(String text) {
        showWaiting(text);
    }

    public static void showLoading() {
        showWaiting();
    }

    public static void clearState() {
        showWaiting();
    }

    public static void resetSession() {
        showWaiting();
    }

    public static void popScreen() {
        showWaiting();
    }

    public static void showMoneyChange(int amount, int x, int y, int speed) {
        showFloatText(amount, x, y, speed);
    }

    public static void showValueEffect(int amount, int x, int y, int speed) {
        showFloatText(amount, x, y, speed);
    }

    public static void closePopup() {
        closeDialog();
    }

    public static void hideWaiting() {
        closeDialog();
    }

    public static void hideLoading() {
        closeDialog();
    }

    public static void hideOverlay() {
        closeDialog();
    }

    public static void refreshLayout() {
        closeDialog();
    }

    public static void hideDialog() {
        closeDialog();
    }

    public static void refresh() {
        closeDialog();
    }

    public static void resetLayout() {
        closeMenu();
    }

    public static void showMainMenu() {
        closeMenu();
    }

    public static String formatAmount(int amount) {
        return formatMoney(amount);
    }

    public static String formatAmount(int xu, int luong) {
        return formatPrice(xu, luong);
    }

    public static String nameOf(int amount) {
        return formatMoney(amount);
    }
}
