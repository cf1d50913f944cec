/*
 * Full-screen chat window drawn over the screen that opened it, holding a list of ConfirmDialog
 * tabs (a fixed first one, then one per peer id) and one shared InputField. ScrollPanel shows the
 * tab strip and is kept in step with the tab count, the selected index and the unread marks. On a
 * tab switch, saveInput stores the box text as the old tab's draft and loadTab restores the new
 * tab's draft, commands and input flag, so saveInput must run before selected changes. Incoming
 * and sent lines are appended to the tab found by userId, which is created when absent.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;
import bpsm.game.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ChatPanel extends BaseScreen {
    /**
     * Tabs in strip order; index 0 is the tab made in the constructor.
     */
    private Vector chats = new Vector();
    /**
     * Screen drawn and updated beneath; it is set by show, so paint and update need show to have
     * run first.
     */
    public BaseScreen previous;
    private ConfirmDialog worldTab;
    public int selected;
    private InputField inputBox;
    private static ChatPanel instance;
    private boolean showInput = true;
    /**
     * Inset of the window from each screen edge; the window's width and height shrink by twice
     * this.
     */
    public static int marginX = 20;
    public static int marginY = 20;

    public static ChatPanel getInstance() {
        if (instance == null) {
            instance = new ChatPanel();
        }
        return instance;
    }

    public final void show(BaseScreen screen) {
        previous = screen;
        GameCanvas.overlays.removeElement(MessageBanner.getInstance());
        MessageBanner.getInstance().count = 0;
        ScrollPanel.getInstance().setup(getTab(selected).title,
            GameCanvas.screenWidth - (marginX << 1),
            GameCanvas.screenHeight - (marginY << 1), chats.size());
        saveInput();
        // The previous tab's draft is saved before the selection moves to the last tab.
        getInstance().selected = getInstance().chats.size() - 1;
        ScrollPanel.getInstance().selected = selected;
        getInstance().loadTab();
        showInput = getTab(selected).hasInput;
        super.onShow();
    }

    public ChatPanel() {
        inputBox = new InputField();
        // The box spans the window width less 5 px on each side, sits 7 px above the bottom margin
        // and takes at most 40 characters.
        inputBox.posX = marginX + 5;
        inputBox.posY = GameCanvas.screenHeight - BaseScreen.lineHeight - marginY - 7;
        inputBox.width = GameCanvas.screenWidth - (marginX << 1) - 10;
        inputBox.height = BaseScreen.lineHeight + 2;
        inputBox.focused = true;
        inputBox.setMaxLength(40);
        
        // The fixed tab has id -1 and no commands; its extra 20 px of height matches the clip
        // bonus paint gives tab 0.
        worldTab = new ConfirmDialog("Tin \u0111\u1ebfn", -1, null, null, false);
        worldTab.height += 20;
        chats.addElement(worldTab);
        selected = 0;
        leftCommand = new SoftButton("Menu", new ChatMenuAction(this));
        loadTab();
    }

    private void loadTab() {
        // Opening a tab marks it read and gives the screen its commands, draft and input flag.
        getTab(selected).unread = false;
        rightCommand = getTab(selected).rightCommand;
        middleCommand = getTab(selected).middleCommand;
        inputBox.setText(getTab(selected).draft);
        showInput = getTab(selected).hasInput;
        ScrollPanel.getInstance().setText(getTab(selected).title, selected);
    }

    private void saveInput() {
        getTab(selected).draft = inputBox.getText();
    }

    public final void receiveMessage(int tabId, String sender, String msg) {
        ConfirmDialog tab;
        // An unknown id gets a new tab titled by the sender with a Chat command; either way the
        // tab is marked unread and the line is prefixed "sender: ".
        if ((tab = findTab(tabId)) == null) {
            tab = new ConfirmDialog(sender, tabId, new SoftButton("Chat", new SendChatAction(this)), inputBox.command, true);
            tab.unread = true;
            addTab(tab);
        } else {
            tab.unread = true;
            refreshTabs();
        }
        tab.addMessage(new StringBuffer(String.valueOf(sender)).append(": ").append(msg).toString());
    }

    public final void openTab(ConfirmDialog tab) {
        tab.unread = true;
        addTab(tab);
    }

    protected final void sendMessage() {
        // Empty input sends nothing; otherwise the text goes to PacketSender for the tab's userId,
        // the box is cleared and the line is added under GameMidlet.config.text.
        if (inputBox.getText().equals("")) {
            return;
        }
        ConfirmDialog tab = getTab(selected);
        String msg = inputBox.getText();
        PacketSender.getInstance().sendChat(tab.userId, msg);
        inputBox.setText("");
        tab.addMessage(new StringBuffer(String.valueOf(GameMidlet.config.text)).append(": ").append(msg).toString());
    }

    /**
     * First tab whose userId matches, or null.
     */
    private ConfirmDialog findTab(int tabId) {
        for (int i = 0; i < chats.size(); ++i) {
            if (((ConfirmDialog) chats.elementAt(i)).userId == tabId) {
                return (ConfirmDialog) chats.elementAt(i);
            }
        }
        return null;
    }

    public final ConfirmDialog getTab(int index) {
        return (ConfirmDialog) chats.elementAt(index);
    }

    public final void paint(Graphics g) {
        previous.paint(g);
        // Translation is reset to the origin before drawing the strip and again before the input
        // box; tab content starts 22 px below the top margin.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        ScrollPanel.getInstance().paint(g);
        g.translate(marginX, marginY + 22);
        // The first tab has no input box, so its message area is taller.
        g.setClip(0, 0, GameCanvas.screenWidth - (marginX << 1), GameCanvas.screenHeight - (marginY << 1) - 49 + (selected == 0 ? 20 : 0));
        getTab(selected).paint(g);
        if (showInput) {
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            inputBox.paint(g);
        }
        super.paint(g);
    }

    public final void onKey(int keyCode) {
        // Key -3 steps back and -4 forward, both wrapping, e.g. -3 from tab 0 goes to the last
        // tab; the key then also reaches the input box when it is shown.
        if (keyCode == -3) {
            saveInput();
            --selected;
            if (selected < 0) {
                selected = chats.size() - 1;
            }
            loadTab();
            getTab(selected).onSelect();
        }
        if (keyCode == -4) {
            saveInput();
            ++selected;
            if (selected >= chats.size()) {
                selected = 0;
            }
            loadTab();
            getTab(selected).onSelect();
        }
        if (showInput) {
            inputBox.handleKey(keyCode);
        }
        super.onKey(keyCode);
    }

    public final void tick() {
        // Held keys 2 and 8 scroll the tab by -1 or 1 on each tick.
        if (GameCanvas.keyHeld[2]) {
            getTab(selected).scroll(-1);
        }
        if (GameCanvas.keyHeld[8]) {
            getTab(selected).scroll(1);
        }
        // The arrows act here by their raw codes (onKey) and while held. Their latches are
        // dropped, or the menu opened next would take them as moves.
        GameCanvas.keyPressed[2] = GameCanvas.keyPressed[4] = GameCanvas.keyPressed[6] = GameCanvas.keyPressed[8] = false;
        super.tick();
    }

    public final void update() {
        if (showInput) {
            inputBox.update();
        }
        // The screen beneath keeps updating while the chat is open.
        previous.update();
    }

    public final void setTabTitle(String title) {
        // Adds the text as a message line in the fixed first tab.
        worldTab.addMessage(title);
    }

    public final void removeTab(ConfirmDialog tab) {
        chats.removeElement(tab);
        // Selection is clamped to the new last index before the strip is resized and recoloured
        // and the clamped tab is loaded.
        if (selected >= chats.size()) {
            selected = chats.size() - 1;
        }
        ScrollPanel.getInstance().selected = selected;
        ScrollPanel.getInstance().resize(chats.size());
        refreshTabs();
        loadTab();
    }

    public final void openChat(int tabId, String name) {
        ConfirmDialog tab;
        if ((tab = findTab(tabId)) == null) {
            // A new tab gets an opening line; an existing one is just selected, with the old draft
            // saved first.
            tab = new ConfirmDialog(name, tabId, new SoftButton("Chat", new SendChatAction(this)), inputBox.command, true);
            addTab(tab);
            tab.addMessage(new StringBuffer("B\u1eaft \u0111\u1ea7u chat v\u1edbi ").append(name).toString());
        }
        saveInput();
        for (int i = 0; i < chats.size(); ++i) {
            if (chats.elementAt(i) == tab) {
                selected = i;
            }
        }
        loadTab();
    }

    private void addTab(ConfirmDialog tab) {
        // The strip size follows chats.size().
        chats.addElement(tab);
        ScrollPanel.getInstance().resize(chats.size());
        refreshTabs();
    }

    private void refreshTabs() {
        // Tabs with unread messages are highlighted.
        for (int i = 0; i < chats.size(); ++i) {
            ConfirmDialog tab;
            if ((tab = getTab(i)).unread) {
                ScrollPanel.getInstance().setSlot(4, i);
            } else {
                ScrollPanel.getInstance().setSlot(0, i);
            }
        }
    }
}
