package bpsm.game;

import bpsm.game.main.GameCanvas;
import bpsm.game.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Shown after login while the player has no figure yet. Keys 2 and 8 pick a row: the gender,
 * then the hair (type 50), eyes (type 40) and face (type 30). Keys 4 and 6 change the row's
 * choice, and the figure is drawn with the choices. "Tạo" sends them.
 */
public final class CreateCharacterScreen extends BaseScreen {
    private static final String[] ROW_NAMES = { "Giới tính", "Tóc", "Mắt", "Mặt" };
    private static final int[] ROW_TYPES = { 0, 50, 40, 30 };
    private static CreateCharacterScreen instance;
    private int row;
    private int[] choices = new int[4];

    public static CreateCharacterScreen getInstance() {
        if (instance == null) {
            instance = new CreateCharacterScreen();
        }
        return instance;
    }

    /**
     * Called once the server has answered the creation request.
     */
    public static void close() {
        instance = null;
    }

    public CreateCharacterScreen() {
        this.rightCommand = new SoftButton("Tạo", new CreateCharacterAction(this));
    }

    public final void onShow() {
        this.row = 0;
        this.applyChoices();
        super.onShow();
    }

    /**
     * The free body parts of one type that fit the chosen gender (kind).
     */
    private Vector optionsOf(int type) {
        Vector options = new Vector();
        for (int i = 0; i < Sprites.templates.length; i++) {
            ItemTemplate def = Sprites.templates[i];
            if (def != null && def.id == type && def.height == -1 && def.prices[0] == 0 && def.prices[1] == 0 && (def.flags == 0 || def.flags == GameMidlet.config.kind)) {
                options.addElement(def);
            }
        }
        return options;
    }

    /**
     * Puts the chosen gender and body parts on the player's figure, in drawing order.
     */
    private void applyChoices() {
        // Genders are 1 and 2, as the items' flags give them (0 fits both).
        GameMidlet.config.kind = (byte) (this.choices[0] + 1);
        GameMidlet.config.items = new Vector();
        for (int i = 1; i < ROW_TYPES.length; i++) {
            Vector options = this.optionsOf(ROW_TYPES[i]);
            if (options.size() > 0) {
                this.choices[i] %= options.size();
                GameMidlet.config.addItem(new ShortValue(((ItemTemplate) options.elementAt(this.choices[i])).width));
            }
        }
        GameMidlet.config.sortItems();
    }

    private int optionCount(int row) {
        if (row == 0) {
            return GameStrings.genders.length;
        }
        return this.optionsOf(ROW_TYPES[row]).size();
    }

    public final void update() {
    }

    public final void tick() {
        if (GameCanvas.keyPressed[2]) {
            GameCanvas.keyPressed[2] = false;
            this.row = (this.row + ROW_TYPES.length - 1) % ROW_TYPES.length;
        }
        if (GameCanvas.keyPressed[8]) {
            GameCanvas.keyPressed[8] = false;
            this.row = (this.row + 1) % ROW_TYPES.length;
        }
        int count = this.optionCount(this.row);
        if (GameCanvas.keyPressed[4]) {
            GameCanvas.keyPressed[4] = false;
            if (count > 0) {
                this.choices[this.row] = (this.choices[this.row] + count - 1) % count;
                this.applyChoices();
            }
        }
        if (GameCanvas.keyPressed[6]) {
            GameCanvas.keyPressed[6] = false;
            if (count > 0) {
                this.choices[this.row] = (this.choices[this.row] + 1) % count;
                this.applyChoices();
            }
        }
        super.tick();
    }

    public final void paint(Graphics g) {
        // The login scene stays behind the panel (the tiled background is loaded only by the tables).
        GameCanvas.mapView.paint(g);
        GameCanvas.mapView.paintObjects(g);
        GameCanvas.mapView.paintForeground(g);
        ScrollPanel.drawFrame(g, GameCanvas.centerX - 80, GameCanvas.centerY - 90, 160, 160);
        Fonts.bold.drawString(g, "Tạo nhân vật", GameCanvas.centerX, GameCanvas.centerY - 82, 2);
        GameMidlet.config.paintAt(g, GameCanvas.centerX, GameCanvas.centerY - 20);
        for (int i = 0; i < ROW_TYPES.length; i++) {
            int y = GameCanvas.centerY + i * 15;
            if (i == this.row) {
                ScrollPanel.fillBackground(g, GameCanvas.centerX - 70, y - 1, 140, 15);
            }
            String value = "";
            if (i == 0) {
                value = GameStrings.genders[this.choices[0]];
            } else if (this.optionCount(i) > 0) {
                value = new StringBuffer().append(this.choices[i] + 1).append("/").append(this.optionCount(i)).toString();
            }
            Fonts.normal.drawString(g, ROW_NAMES[i], GameCanvas.centerX - 65, y, 0);
            Fonts.normal.drawString(g, new StringBuffer("< ").append(value).append(" >").toString(), GameCanvas.centerX + 65, y, 1);
        }
        super.paint(g);
    }
}
