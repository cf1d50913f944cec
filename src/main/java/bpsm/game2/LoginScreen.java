/*
 * Login screen. The constructor builds the user and password fields and restores saved values, and
 * enterScreen loads images and replays the slide-in each time the screen is shown. Each frame,
 * updateScreen slides the fields and logo toward their targets. tick moves focus between three
 * modes: 0 is the user field, 1 the password field and 2 the remember checkbox. submit works in
 * steps: it moves to the password field if that is empty, then opens the city list, and only on a
 * later call connects and sends the credentials. saveCredentials stores or clears those values
 * according to the remember flag.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

import javax.microedition.lcdui.Graphics;

public final class LoginScreen extends GameScreen
{
    /**
     * Lazily created singleton returned by getInstance; saveCredentials reads the field texts
     * through it.
     */
    public static LoginScreen instance;
    public InputField userField;
    public InputField passField;
    /**
     * Focus index: 0 user field, 1 password field, 2 remember checkbox; handleKey, updateScreen
     * and drawRememberBox all read it.
     */
    int mode;
    /**
     * Target x for both fields; resetLayout parks them at its negative so they slide in.
     */
    private int fieldOffset;
    private int fieldWidth;
    /**
     * Current logo y; it starts at -50 and updateScreen moves it halfway toward panelTargetY each
     * frame.
     */
    private int panelY;
    private int panelTargetY;
    private SpriteSheet checkSheet;
    MenuItem rememberItem;
    private MenuItem loginItem;
    MenuItem spareItem;
    private MenuItem updateItem;
    private MenuItem closeItem;
    boolean rememberPassword;
    /**
     * Time of screen entry or the last login attempt; updateScreen quits once more than 300
     * seconds have passed since it.
     */
    private long startTime = 0L;
    MenuItem menuItem;
    /**
     * True while the city list replaces the login fields; submit sets it, and endCitySelection
     * clears it.
     */
    private boolean citySelecting;
    /**
     * Index into GameMidlet.cityNames; submit also uses it to pick the server host and port.
     */
    public int cityIndex = 0;
    SoftButton accountItem;
    
    public static LoginScreen getInstance() {
        if (LoginScreen.instance == null) {
            LoginScreen.instance = new LoginScreen();
        }
        return LoginScreen.instance;
    }
    
    @Override
    public final void enterScreen() {
        SplashScreen.clearLogo();
        ResourceArchive.load("/effect.av");
        this.checkSheet = new SpriteSheet(ResourceArchive.getImage("check"), 12, 12);
        ResourceArchive.dispose();
        ResourceArchive.load("/main.av");
        GameScreen.titleImage = ResourceArchive.getImage("logo");
        ResourceArchive.dispose();
        // Starting the logo above the top edge and the fields off screen replays the slide-in on
        // every entry.
        this.panelY = -50;
        this.resetLayout();
        super.enterScreen();
        GameCanvas.background.load(1);
        // Entry restarts the idle timeout checked in updateScreen.
        this.startTime = System.currentTimeMillis();
        // View height is half of 24 map lines plus 30; e.g. a line height of 10 gives 150.
        GameMidlet.config.viewHeight = GameMidlet.config.viewMaxHeight = MapScene.lineHeight * 24 / 2 + 30;
        Camera.targetX = 200;
        Camera.camX = 200;
        Sprites.loadAll();
        // City choice restarts at the first entry each time the screen is entered.
        this.cityIndex = 0;
        GameCanvas.scroll.setup(GameMidlet.cityNames.length, 20, 130);
        ChoiceBar.getInstance().init("Chọn T. Phố", 140, 160, 1);
    }
    
    public LoginScreen() {
        this.menuItem = new MenuItem("Menu", new OpenAccountMenuAction(this));
        this.updateItem = new MenuItem("Cập nhật", new FetchServerListAction(this));
        this.closeItem = new MenuItem("Đóng", new ResetSessionAction(this));
        // Taller screens put the logo target 80 above centre; others use 65.
        if (GameCanvas.height > 200) {
            this.panelTargetY = GameCanvas.centerY - 80;
        }
        else {
            this.panelTargetY = GameCanvas.centerY - 65;
        }
        this.panelY = -50;
        // Field width is the screen width minus 30, clamped to 70..99; e.g. width 176 gives 146,
        // clamped to 99, and the offset is (176-99)/2+29 = 67.
        this.fieldWidth = GameCanvas.width - 30;
        if (this.fieldWidth < 70) {
            this.fieldWidth = 70;
        }
        if (this.fieldWidth > 99) {
            this.fieldWidth = 99;
        }
        this.fieldOffset = (GameCanvas.width - this.fieldWidth >> 1) + 29;
        // Screens 128 wide or less override this with width 80; e.g. width 128 gives offset
        // (128-80)/2+20 = 44.
        if (GameCanvas.width <= 128) {
            this.fieldWidth = 80;
            this.fieldOffset = (GameCanvas.width - this.fieldWidth >> 1) + 20;
        }
        (this.userField = new InputField()).y = GameCanvas.centerY - GameScreen.bottomMargin - 10;
        this.userField.width = this.fieldWidth;
        this.userField.height = GameScreen.bottomMargin + 2;
        this.userField.editable = true;
        this.userField.text = "";
        this.userField.setInputMode(3);
        (this.passField = new InputField()).y = GameCanvas.centerY + 4;
        this.passField.width = this.fieldWidth;
        this.passField.height = GameScreen.bottomMargin + 2;
        // The password field stays read-only until focus reaches it, matching the initial mode 0.
        this.passField.editable = false;
        this.passField.text = "";
        this.passField.setInputMode(2);
        // Restores the texts that saveCredentials wrote under the same keys.
        this.userField.setText(GameUtil.loadString("avac"));
        this.passField.setText(GameUtil.loadString("avpass"));
        // A stored value of 0 means the credentials are remembered
        if (GameUtil.loadByte("avcheck") == 0) {
            this.rememberPassword = true;
        }
        else {
            this.rememberPassword = false;
        }
        this.resetLayout();
        this.mode = 0;
        // Wider screens get the first label variant, narrower ones the second.
        this.loginItem = new MenuItem((GameCanvas.width > 200) ? GameStrings.loginLabels[0] : GameStrings.loginLabels[1], new LoginAction(this));
        this.rememberItem = new MenuItem("Nhớ", new ToggleRememberAction(this));
        // Initial soft keys are Menu on the left and the user field's own command in the centre.
        super.leftButton = this.menuItem;
        super.centerButton = this.userField.command;
    }
    
    protected final void submit() {
        final String lowerCase = this.userField.getText().toLowerCase().trim();
        final String text = this.passField.getText();
        // An empty user name makes submit do nothing.
        if (lowerCase.equals("")) {
            return;
        }
        // With a name but no password, focus moves to the password field instead of logging in.
        if (text.equals("")) {
            this.mode = 1;
            this.userField.editable = false;
            this.passField.editable = true;
            super.centerButton = this.passField.command;
            return;
        }
        // The first complete submit only opens the city list and swaps the soft keys to update and
        // close; the next submit logs in.
        if (!this.citySelecting) {
            this.citySelecting = true;
            super.leftButton = this.updateItem;
            super.centerButton = this.closeItem;
            GameCanvas.scroll.setup(GameMidlet.cityNames.length, 20, 130);
            return;
        }
        GameCanvas.showStatus("Đang đăng nhập...");
        // Restarts the idle timer so the 300 second quit does not fire during login.
        this.startTime = System.currentTimeMillis();
        GameCanvas.showWaiting();
        // Connects only when not already connected, using the host and port at the chosen city
        // index, and sends client info before the credentials.
        if (!ServerConnection.getInstance().connected) {
            ServerConnection.getInstance().connect(GameMidlet.serverHosts[this.cityIndex], GameMidlet.serverPorts[this.cityIndex]);
            MessageSender.getInstance().sendClientInfo();
        }
        MessageSender.getInstance().sendTextFields(this.userField.getText().toLowerCase(), this.passField.getText(), "1.4.1");
    }
    
    @Override
    public final void updateScreen() {
        // Quit once the login screen has been open for more than 300 seconds
        if ((System.currentTimeMillis() - this.startTime) / 1000L > 300L) {
            GameMidlet.instance.notifyDestroyed();
        }
        // Each frame moves x by half the remaining gap, using an arithmetic shift; e.g. going from
        // -67 toward 67, x becomes 0, then 33, then 50.
        if (this.userField.x != this.fieldOffset) {
            this.userField.x += this.fieldOffset - this.userField.x >> 1;
        }
        if (this.passField.x != this.fieldOffset) {
            this.passField.x += this.fieldOffset - this.passField.x >> 1;
        }
        this.userField.update();
        this.passField.update();
        // The logo moves the same way, halving its distance to the target each frame.
        if (this.panelTargetY != this.panelY) {
            this.panelY += this.panelTargetY - this.panelY >> 1;
        }
        // While the checkbox has focus the right soft key toggles remember; otherwise it logs in.
        if (this.mode == 2) {
            super.rightButton = this.rememberItem;
        }
        else {
            super.rightButton = this.loginItem;
        }
        GameCanvas.background.update();
    }
    
    @Override
    public final void handleKey(final int n) {
        // Keys go only to the focused field, so in mode 2 neither field gets them; the base class
        // still receives every key.
        if (this.mode == 0) {
            this.userField.handleKey(n);
        }
        else if (this.mode == 1) {
            this.passField.handleKey(n);
        }
        super.handleKey(n);
    }
    
    public final void paint(final Graphics graphics) {
        GameCanvas.background.paintBack(graphics);
        GameCanvas.background.paintMiddle(graphics);
        GameCanvas.background.paintFront(graphics);
        // Narrow screens draw the logo 10 pixels higher.
        int n = 10;
        if (GameCanvas.width >= 200) {
            n = 0;
        }
        graphics.drawImage(GameScreen.titleImage, GameCanvas.centerX, this.panelY - n, 3);
        // While a dialog is active, only the background, the logo and the base layer are drawn.
        if (GameCanvas.activeDialog == null) {
            if (this.citySelecting) {
                ChoiceBar.getInstance().paint(graphics);
                // The city list is clipped to a 131 by 134 box and shifted up by the shared scroll
                // offset, so the highlight at cityIndex*20 scrolls with the names.
                graphics.setClip(GameCanvas.centerX - 65, GameCanvas.centerY - 59, 131, 134);
                graphics.translate(0, -ScrollState.sharedOffset);
                ChoiceBar.fillPanel(graphics, GameCanvas.centerX - 65, GameCanvas.centerY - 57 + this.cityIndex * 20, 130, 20);
                for (int i = 0; i < GameMidlet.cityNames.length; ++i) {
                    Fonts.regular.drawString(graphics, GameMidlet.cityNames[i], GameCanvas.centerX - 60, GameCanvas.centerY - 55 + i * 20, 0);
                }
            }
            else {
                // The frame's height always reaches 94 pixels below screen centre, whatever the
                // field's y.
                ChoiceBar.drawFrame(graphics, this.userField.x - 70, this.userField.y - 20, this.userField.width + 86, GameCanvas.centerY + 94 - this.userField.y);
                this.userField.paint(graphics);
                graphics.setClip(0, 0, GameCanvas.width, GameCanvas.height);
                // Labels are placed relative to the field x, so they slide in with the fields.
                Fonts.regular.drawString(graphics, "Tài khoản:", this.userField.x - 60, this.userField.y + 4, 0);
                Fonts.regular.drawString(graphics, "Mật khẩu:", this.passField.x - 59, this.passField.y + 4, 0);
                if (GameCanvas.width > 200) {
                    this.drawRememberBox(graphics, this.passField.x - 40, GameCanvas.centerY + 36);
                }
                else {
                    this.drawRememberBox(graphics, this.passField.x - 29, GameCanvas.centerY + 40);
                }
                this.passField.paint(graphics);
            }
        }
        super.paint(graphics);
    }
    
    /**
     * Draws checkbox row 1 when it has focus (mode 2) and row 0 otherwise, adds row 2 as the tick
     * when remember is on, and writes the label 15 pixels to the right.
     */
    private void drawRememberBox(final Graphics graphics, final int n, final int n2) {
        int n3 = 0;
        if (this.mode == 2) {
            n3 = 1;
        }
        this.checkSheet.drawRow(n3, n, n2, 0, graphics);
        if (this.rememberPassword) {
            this.checkSheet.drawRow(2, n, n2, 0, graphics);
        }
        Fonts.regular.drawString(graphics, "Nhớ mật khẩu", n + 15, n2, 0);
    }
    
    @Override
    public final void tick() {
        // Key slot 2 steps backward: through the cities with wrap from 0 to the last, or through
        // the modes with wrap from 0 to 2.
        if (GameCanvas.keys[2]) {
            if (this.citySelecting) {
                --this.cityIndex;
                if (this.cityIndex < 0) {
                    this.cityIndex = GameMidlet.cityNames.length - 1;
                }
                GameCanvas.scroll.setCurrent(this.cityIndex);
            }
            else if (this.mode > 0) {
                --this.mode;
            }
            else {
                this.mode = 2;
            }
        }
        // Key slot 8 steps forward with the opposite wrap; e.g. mode 2 goes back to 0, and the
        // last city to the first.
        if (GameCanvas.keys[8]) {
            if (this.citySelecting) {
                ++this.cityIndex;
                if (this.cityIndex >= GameMidlet.cityNames.length) {
                    this.cityIndex = 0;
                }
                GameCanvas.scroll.setCurrent(this.cityIndex);
            }
            else if (this.mode < 2) {
                ++this.mode;
            }
            else {
                this.mode = 0;
            }
        }
        // After a focus move outside city selection, editability and the centre key follow the new
        // mode, so only the focused field takes text; mode 2 has no centre key.
        if (!this.citySelecting && (GameCanvas.keys[2] || GameCanvas.keys[8])) {
            GameCanvas.hideStatus();
            if (this.mode == 0) {
                this.userField.editable = true;
                this.passField.editable = false;
                super.centerButton = this.userField.command;
            }
            else if (this.mode == 1) {
                this.userField.editable = false;
                this.passField.editable = true;
                super.centerButton = this.passField.command;
            }
            else {
                this.userField.editable = false;
                this.passField.editable = false;
                super.centerButton = null;
            }
        }
        super.tick();
    }
    
    /**
     * Parks both fields at minus the target offset, so updateScreen slides them in from the left.
     */
    private void resetLayout() {
        this.userField.x = -this.fieldOffset;
        this.passField.x = -this.fieldOffset;
    }
    
    /**
     * When remember is on, writes both texts with flag 0; otherwise writes empty strings and flag
     * 1, so the constructor restores empty fields and an unticked box.
     */
    public final void saveCredentials() {
        if (this.rememberPassword) {
            GameUtil.saveString("avac", getInstance().userField.getText());
            GameUtil.saveString("avpass", getInstance().passField.getText());
            GameUtil.saveByte("avcheck", 0);
        }
        else {
            GameUtil.saveString("avac", "");
            GameUtil.saveString("avpass", "");
            GameUtil.saveByte("avcheck", 1);
        }
    }
    
    /**
     * Static accessors let other classes in the package change private state; this one always
     * clears the flag, whatever the boolean passed.
     */
    static void endCitySelection(final LoginScreen loginScreen, final boolean selecting) {
        loginScreen.citySelecting = false;
    }
    
    static void setStartTime(final LoginScreen loginScreen, final long startTime) {
        loginScreen.startTime = startTime;
    }

    /**
     * Delegates to setStartTime, so it also resets the idle timer.
     */
    static void setLastRequest(final LoginScreen loginScreen, final long startTime) {
        setStartTime(loginScreen, startTime);
    }

    /**
     * Delegates to endCitySelection, so it also leaves the city list.
     */
    static void setLoading(final LoginScreen loginScreen, final boolean selecting) {
        endCitySelection(loginScreen, selecting);
    }

    /**
     * Each call advances the same step sequence as submit.
     */
    protected final void login() {
        this.submit();
    }

    /**
     * Closing stores or clears the credentials according to the remember flag.
     */
    public final void close() {
        this.saveCredentials();
    }
}
