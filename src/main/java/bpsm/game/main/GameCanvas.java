package bpsm.game.main;

import bpsm.game.Action;
import bpsm.game.BaseScreen;
import bpsm.game.Overlay;
import bpsm.game.ChoicePopup;
import bpsm.game.CommandBar;
import bpsm.game.FloatingText;
import bpsm.game.GameState;
import bpsm.game.InputDialog;
import bpsm.game.ItemPicker;
import bpsm.game.KeyHandler;
import bpsm.game.Point;
import bpsm.game.ScrollController;
import bpsm.game.SoftButton;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The one canvas: runs the frame loop, turns key and pointer events into the key arrays that the
 * screens read, and paints the current screen, the overlays, the menu and the one dialog.
 */
public class GameCanvas extends Canvas implements Runnable {
    public static GameCanvas canvas;
    public static int screenWidth;
    public static int screenHeight;
    public static int centerX;
    public static int centerY;
    /**
     * Set on press and cleared by whoever handles the key. Index 2 up, 8 down, 4 left, 6 right,
     * 5 fire, 12 left soft key, 13 right soft key.
     */
    public static boolean[] keyPressed = new boolean[14];
    public static boolean[] keyHeld = new boolean[14];
    public static boolean[] keyReleased = new boolean[14];
    /**
     * The touch arrows: 1 up, 2 down, 3 left, 4 right.
     */
    public static boolean[] arrowHeld = new boolean[5];
    public static boolean[] arrowPressed = new boolean[5];
    public static boolean touchMode;
    public static int pointerX;
    public static int pointerY;
    public static boolean touchActive;
    public static boolean pointerReleased;
    public static BaseScreen currentScreen;
    public static CommandBar activeDialog;
    private static ChoicePopup messageBox;
    public static InputDialog inputDialog;
    public static ItemPicker menu;
    public static ScrollController scroller;
    public static Vector overlays;
    public static Vector effects;
    public static GameState mapView;
    public static SoftButton cancelCommand;
    public static int frameCount;
    public static int loginCount;
    public static int surrenderCount;
    private static boolean running;

    public void init() {
        canvas = this;
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
        centerX = screenWidth >> 1;
        centerY = screenHeight >> 1;
        touchMode = hasPointerEvents();
        menu = new ItemPicker();
        scroller = new ScrollController();
        messageBox = new ChoicePopup();
        inputDialog = new InputDialog(new CancelInputAction());
        overlays = new Vector();
        effects = new Vector();
        mapView = new GameState();
        cancelCommand = new SoftButton("Kh\u00f4ng", new AnswerNoAction());
    }

    protected void showNotify() {
        if (!running) {
            running = true;
            new Thread(this).start();
        }
    }

    protected void sizeChanged(int w, int h) {
        screenWidth = w;
        screenHeight = h;
    }

    public void run() {
        while (true) {
            long start = System.currentTimeMillis();
            try {
                frame();
            } catch (Exception e) {
                e.printStackTrace();
            }
            repaint();
            serviceRepaints();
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
     * Keys go to exactly one of the dialog, the menu and the screen. The screen then updates, and
     * the scroller runs after it so the screen reads the arrow keys first.
     */
    private void frame() {
        ++frameCount;
        // The splash rewrites the sizes every frame, so the centres follow them here.
        centerX = screenWidth >> 1;
        centerY = screenHeight >> 1;
        if (activeDialog != null) {
            activeDialog.handleSoftKeys();
        } else if (menu.active) {
            menu.update();
        } else {
            currentScreen.tick();
        }
        currentScreen.update();
        menu.animate();
        if (scroller.active) {
            scroller.update();
        }
        // The shared list offset closes half of its gap each frame.
        int gap = ScrollController.targetOffset - ScrollController.scrollOffset;
        ScrollController.scrollOffset += gap / 2 != 0 ? gap / 2 : gap;
        if (KeyHandler.getInstance().active) {
            KeyHandler.getInstance().input.update();
        }
        // Overlays and floating texts may remove themselves, so both run from the end.
        for (int i = overlays.size() - 1; i >= 0; --i) {
            ((Overlay) overlays.elementAt(i)).onShow();
        }
        for (int i = effects.size() - 1; i >= 0; --i) {
            ((FloatingText) effects.elementAt(i)).update();
        }
    }

    protected void paint(Graphics g) {
        currentScreen.paint(g);
        for (int i = 0; i < overlays.size(); ++i) {
            resetClip(g);
            ((Overlay) overlays.elementAt(i)).paint(g);
        }
        for (int i = effects.size() - 1; i >= 0; --i) {
            resetClip(g);
            ((FloatingText) effects.elementAt(i)).paint(g);
        }
        resetClip(g);
        if (KeyHandler.getInstance().active) {
            KeyHandler.getInstance().input.paint(g);
            resetClip(g);
        }
        if (menu.active) {
            menu.paint(g);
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
     * The soft keys are 12 and 13, and the arrows and fire take the index of their keypad digit.
     * Keys with a character of their own (the digits too) have no index: they only type.
     */
    private int keyIndex(int keyCode) {
        if (keyCode == -6) {
            return 12;
        }
        if (keyCode == -7) {
            return 13;
        }
        if (keyCode >= 0) {
            return -1;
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

    private static int arrowIndex(int key) {
        switch (key) {
            case 2:
                return 1;
            case 8:
                return 2;
            case 4:
                return 3;
            case 6:
                return 4;
            default:
                return 0;
        }
    }

    protected void keyPressed(int keyCode) {
        int key = keyIndex(keyCode);
        if (key >= 0) {
            keyPressed[key] = true;
            keyHeld[key] = true;
            arrowPressed[arrowIndex(key)] = true;
            arrowHeld[arrowIndex(key)] = true;
        }
        // The raw code also goes to the dialog, or to the screen when no menu is open, for text
        // entry.
        if (activeDialog != null) {
            activeDialog.onKeyPressed(keyCode);
        } else if (!menu.active) {
            currentScreen.onKey(keyCode);
        }
    }

    protected void keyReleased(int keyCode) {
        int key = keyIndex(keyCode);
        if (key >= 0) {
            keyHeld[key] = false;
            keyReleased[key] = true;
            arrowHeld[arrowIndex(key)] = false;
        }
    }

    /**
     * A touch on the bottom bar is a soft key: left third 12, middle 5, right third 13. Elsewhere
     * it holds the arrow that points from the screen centre toward the touch.
     */
    protected void pointerPressed(int x, int y) {
        pointerX = x;
        pointerY = y;
        touchActive = true;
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
        int dx = x - centerX;
        int dy = y - centerY;
        int arrow;
        if (Math.abs(dx) > Math.abs(dy)) {
            arrow = dx < 0 ? 3 : 4;
        } else {
            arrow = dy < 0 ? 1 : 2;
        }
        arrowPressed[arrow] = true;
        arrowHeld[arrow] = true;
    }

    protected void pointerDragged(int x, int y) {
        pointerX = x;
        pointerY = y;
    }

    protected void pointerReleased(int x, int y) {
        pointerX = x;
        pointerY = y;
        touchActive = false;
        pointerReleased = true;
        for (int i = 1; i < 5; ++i) {
            arrowHeld[i] = false;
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
    }

    public static void showMessage(String text) {
        messageBox.open(text, new SoftButton("OK", new MessageOkAction()), null);
        messageBox.active = false;
        activeDialog = messageBox;
    }

    /**
     * The flag does not change the box.
     */
    public static void showMessage(String text, boolean flag) {
        showMessage(text);
    }

    /**
     * "Có" runs the action, which closes the box itself; "Không" only closes it.
     */
    public static void showConfirm(String text, Action onYes) {
        Vector items = new Vector();
        items.addElement(new SoftButton("C\u00f3", onYes));
        items.addElement(cancelCommand);
        showMenu(text, items);
    }

    /**
     * Keys 4 and 6 step through the items, and fire runs the shown one.
     */
    public static void showMenu(String text, Vector items) {
        messageBox.open(text, new SoftButton("", null), items);
        messageBox.active = false;
        activeDialog = messageBox;
    }

    /**
     * A busy box without buttons.
     */
    public static void showWaiting(String text) {
        messageBox.open(text, null, null);
        messageBox.active = true;
        activeDialog = messageBox;
    }

    /**
     * Turns the box already shown busy, or shows a busy box of its own.
     */
    public static void showWaiting() {
        if (activeDialog == messageBox) {
            messageBox.active = true;
        } else {
            showWaiting("Xin ch\u1edd...");
        }
    }

    public static void closeDialog() {
        activeDialog = null;
    }

    public static void clearMenu() {
        menu.active = false;
    }

    public static void showFloatingNumber(int value, int x, int y, int speed) {
        effects.addElement(new FloatingText(x, y, value, speed));
    }

    public static String formatMoney(int amount) {
        return new StringBuffer(String.valueOf(amount)).append("$").toString();
    }

    /**
     * The first price is in money ($) and the second in lượng, as the buy choices name them; a
     * price of 0 is left out.
     */
    public static String formatPrice(int money, int luong) {
        if (luong <= 0) {
            return formatMoney(money);
        }
        if (money <= 0) {
            return new StringBuffer(String.valueOf(luong)).append(" l\u01b0\u1ee3ng").toString();
        }
        return new StringBuffer(formatMoney(money)).append(" - ").append(luong).append(" l\u01b0\u1ee3ng").toString();
    }

    public static String levelTitle(int level) {
        return formatMoney(level);
    }

    /**
     * Moves p.x one step in direction p.y (1 to the left), turning at 0 and at -max.
     */
    public static Point marquee(Point p, int max) {
        p.x -= p.y;
        if (p.x <= -max || p.x >= 0) {
            p.y = -p.y;
        }
        return p;
    }

    /**
     * The items of a grid of the given columns that show in a view of viewSize scrolled to pos:
     * x is the first and y is one past the last.
     */
    public static Point visibleRange(int pos, int itemSize, int count, int columns, int viewSize) {
        int first = pos / itemSize * columns;
        if (first < 0) {
            first = 0;
        }
        int end = ((pos + viewSize) / itemSize + 1) * columns;
        if (end > count) {
            end = count;
        }
        return new Point(first, end);
    }
}
