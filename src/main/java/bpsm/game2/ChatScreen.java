/*
 * Shows a chat overlay on top of the screen that opened it, with one tab per conversation plus a
 * fixed system tab at index 0. ChoiceBar mirrors the tab list: its size, selection and unread
 * markers are updated whenever a tab is added, closed or switched. Each tab keeps its own unsent
 * text; saveInput() stores the shared input box into the current tab before a switch and loadTab()
 * restores the new tab's text, soft buttons and input visibility. Incoming messages create tabs on
 * demand and mark them unread until they are shown.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ChatScreen extends GameScreen {
    private Vector tabs;
    public GameScreen previous;
    private ChatTab systemTab;
    public int currentTab;
    private InputField inputBox;
    /**
     * Single shared instance, created lazily by getInstance().
     */
    private static ChatScreen instance;
    /**
     * False for tabs without input, such as the system tab; paint and key handling then skip the
     * box.
     */
    private boolean inputVisible = true;
    public static int panelX = 20;
    public static int panelY = 20;

    public static ChatScreen getInstance() {
        if(instance == null) {
            instance = new ChatScreen();
        }

        return instance;
    }

    public final void show(GameScreen previous) {
        this.previous = previous;
        // Opening chat removes the pending-message banner and resets its count.
        GameCanvas.popups.removeElement(NoticeBanner.getInstance());
        NoticeBanner.getInstance().count = 0;
        ChoiceBar.getInstance().setup(this.getTab(this.currentTab).title, GameCanvas.screenWidth - (panelX << 1),
                GameCanvas.screenHeight - (panelY << 1), this.tabs.size());
        // Always opens on the newest tab, the last one added.
        getInstance().currentTab = getInstance().tabs.size() - 1;
        ChoiceBar.getInstance().selectedIndex = this.currentTab;
        getInstance().loadTab();
        this.inputVisible = this.getTab(this.currentTab).hasInput;
        super.enterScreen();
    }

    public ChatScreen() {
        tabs = new Vector();
        inputBox = new InputField();
        inputBox.x = panelX + 5;
        // The box sits at the bottom of the panel, one margin plus 7 px above its lower edge.
        inputBox.y = GameCanvas.screenHeight - bottomMargin - panelY - 7;
        inputBox.width = GameCanvas.screenWidth - (panelX << 1) - 10;
        inputBox.height = bottomMargin + 2;
        inputBox.editable = true;
        inputBox.setMaxLength(40);
        this.systemTab = new ChatTab("Tin đến", -1, null, null, false);
        // The system tab is pushed 20 px down, into the space other tabs give to the input box.
        this.systemTab.offsetY += 20;
        this.tabs.addElement(this.systemTab);
        this.currentTab = 0;
        leftButton = new MenuItem("Menu", new ChatMenuAction(this));
        this.loadTab();
    }

    private void loadTab() {
        // Showing a tab marks it read, and the tab supplies the soft buttons that fit it.
        this.getTab(this.currentTab).unread = false;
        this.rightButton = this.getTab(this.currentTab).rightItem;
        this.centerButton = this.getTab(this.currentTab).centerItem;
        this.inputBox.setText(this.getTab(this.currentTab).inputText);
        this.inputVisible = this.getTab(this.currentTab).hasInput;
        ChoiceBar.getInstance().selectItem(this.getTab(this.currentTab).title, this.currentTab);
    }

    private void saveInput() {
        this.getTab(this.currentTab).inputText = this.inputBox.getText();
    }

    public final void addMessage(int chatId, String sender, String message) {
        ChatTab tab = this.findTab(chatId);
        // A message from an unknown chatId opens a new tab titled with the sender's name.
        if(tab == null) {
            tab = new ChatTab(sender, chatId, new MenuItem("Chat", new SendChatAction(this)), this.inputBox.textColor, true);
            tab.unread = true;
            this.addTab(tab);
        } else {
            tab.unread = true;
            this.refreshTabs();
        }

        tab.addLine(sender + ": " + message);
    }

    public final void openTab(ChatTab tab) {
        tab.unread = true;
        this.addTab(tab);
    }

    protected final void sendMessage() {
        // Empty input is not sent; otherwise the text goes out with the tab's chatId and is echoed
        // locally under the player's own name.
        if(!this.inputBox.getText().equals("")) {
            ChatTab tab = this.getTab(this.currentTab);
            String text = this.inputBox.getText();
            MessageSender.getInstance().sendIdWithText(tab.chatId, text);
            this.inputBox.setText("");
            tab.addLine(GameMidlet.mainCharacter.name + ": " + text);
        }
    }

    private ChatTab findTab(int chatId) {
        for(int index = 0; index < this.tabs.size(); ++index) {
            if(((ChatTab) this.tabs.elementAt(index)).chatId == chatId) {
                return (ChatTab) this.tabs.elementAt(index);
            }
        }

        return null;
    }

    public final ChatTab getTab(int index) {
        return (ChatTab) this.tabs.elementAt(index);
    }

    public final void paint(Graphics graphics) {
        this.previous.paint(graphics);
        // Resets any translation left by the underlying screen, so the panel is placed in absolute
        // screen coordinates.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        ChoiceBar.getInstance().paint(graphics);
        graphics.translate(panelX, panelY + 22);
        // The clip leaves 49 px for header and input; the system tab has no input box, so it gains
        // 20 px.
        graphics.setClip(0, 0, GameCanvas.screenWidth - (panelX << 1), GameCanvas.screenHeight - (panelY << 1) - 49 + (
this.currentTab == 0?20:0));
        this.getTab(this.currentTab).paint(graphics);
        if(this.inputVisible) {
            graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
            this.inputBox.paint(graphics);
        }

        super.paint(graphics);
    }

    public final void handleKey(int keyCode) {
        // -3 and -4 cycle through tabs with wrap-around: with 3 tabs, -3 on tab 0 goes to tab 2.
        // Input is saved first so it is not lost.
        if(keyCode == -3) {
            this.saveInput();
            if(--this.currentTab < 0) {
                this.currentTab = this.tabs.size() - 1;
            }

            this.loadTab();
            this.getTab(this.currentTab).onFocus();
        }

        if(keyCode == -4) {
            this.saveInput();
            if(++this.currentTab >= this.tabs.size()) {
                this.currentTab = 0;
            }

            this.loadTab();
            this.getTab(this.currentTab).onFocus();
        }

        if(this.inputVisible) {
            this.inputBox.handleKey(keyCode);
        }

        super.handleKey(keyCode);
    }

    public final void tick() {
        // Scrolls while the key is held, one step per tick.
        if(GameCanvas.keysDown[2]) {
            this.getTab(this.currentTab).scroll(-1);
        }

        if(GameCanvas.keysDown[8]) {
            this.getTab(this.currentTab).scroll(1);
        }

        // The arrows act here by their raw codes (handleKey) and while held. Their latches are
        // dropped, or the menu opened next would take them as moves.
        GameCanvas.keyPressed[2] = GameCanvas.keyPressed[4] = GameCanvas.keyPressed[6] = GameCanvas.keyPressed[8] = false;
        super.tick();
    }

    public final void updateScreen() {
        if(this.inputVisible) {
            // Leaving the screen clears the input of a tab that shows it.
            this.inputBox.clear();
        }

        this.previous.hide();
    }

    public final void setSystemText(String text) {
        this.systemTab.addLine(text);
    }

    public final void closeTab(ChatTab tab) {
        this.tabs.removeElement(tab);
        // Moves the selection back when the last tab was closed.
        if(this.currentTab >= this.tabs.size()) {
            this.currentTab = this.tabs.size() - 1;
        }

        ChoiceBar.getInstance().selectedIndex = this.currentTab;
        ChoiceBar.getInstance().resize(this.tabs.size());
        this.refreshTabs();
        this.loadTab();
    }

    public final void openChat(int chatId, String partnerName) {
        ChatTab tab = this.findTab(chatId);
        // A new tab opened this way starts with a greeting line naming the partner.
        if(tab == null) {
            tab = new ChatTab(partnerName, chatId, new MenuItem("Chat", new SubmitChatAction(this)), this.inputBox.textColor, true);
            this.addTab(tab);
            tab.addLine("Bắt đầu chat với " + partnerName);
        }

        for(int index = 0; index < this.tabs.size(); ++index) {
            // Selects the tab by identity, whether it was just created or already existed.
            if(this.tabs.elementAt(index) == tab) {
                this.currentTab = index;
            }
        }

        this.loadTab();
    }

    private void addTab(ChatTab tab) {
        this.tabs.addElement(tab);
        ChoiceBar.getInstance().resize(this.tabs.size());
        this.refreshTabs();
    }

    private void refreshTabs() {
        for(int index = 0; index < this.tabs.size(); ++index) {
            ChatTab tab = this.getTab(index);
            if(tab.unread) {
                // Marker 4 flags unread tabs in the choice bar, 0 marks read ones.
                ChoiceBar.getInstance().resetItem(4, index);
            } else {
                ChoiceBar.getInstance().resetItem(0, index);
            }
        }

    }
}
