package bpsm.game;

import bpsm.game.main.GameCanvas;

/**
 * The quick chat line of the map and the tables. A key that types a character (a digit or a
 * keyboard key) starts it; while it is active its three commands replace the screen's: send,
 * delete and close. Sending hands the text to the screen that started it.
 */
public final class KeyHandler implements Action {
    private static KeyHandler instance;
    public boolean active;
    public SoftButton leftCommand;
    public SoftButton rightCommand;
    public SoftButton middleCommand;
    public InputField input;
    private TextListener owner;

    public static KeyHandler getInstance() {
        if (instance == null) {
            instance = new KeyHandler();
        }
        return instance;
    }

    private KeyHandler() {
        input = new InputField();
        input.posX = 5;
        input.posY = GameCanvas.screenHeight - (BaseScreen.lineHeight << 1) - 8;
        input.width = GameCanvas.screenWidth - 10;
        input.height = BaseScreen.lineHeight + 2;
        input.focused = true;
        input.setMaxLength(40);
        leftCommand = new SoftButton("\u0110\u00f3ng", new ClearInputAction(this));
        rightCommand = new SoftButton("G\u1eedi", this);
        middleCommand = input.command;
    }

    public void handleKey(int keyCode, TextListener owner) {
        if (!active) {
            if (keyCode < ' ') {
                return;
            }
            active = true;
            this.owner = owner;
            input.setText("");
        }
        input.handleKey(keyCode);
    }

    /**
     * Sends the line.
     */
    public void execute() {
        active = false;
        owner.receiveText(input.getText());
        input.setText("");
    }
}
