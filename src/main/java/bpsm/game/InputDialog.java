package bpsm.game;

import bpsm.game.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * The one text-input box: a title over a text field. Fire runs the caller's action, the left soft
 * key closes the box and the right one is the field's own. Callers put it in the dialog slot
 * themselves after showInput.
 */
public final class InputDialog extends CommandBar {
    public InputField textField = new InputField();
    private String title;

    public InputDialog(Action close) {
        leftButton = new SoftButton("\u0110\u00f3ng", close);
        rightButton = new SoftButton("OK", null);
        centerButton = textField.command;
        textField.focused = true;
    }

    /**
     * The mode is the field's input mode: 1 takes digits only.
     */
    public final void showInput(String title, Action onOk, int mode) {
        this.title = title;
        rightButton.action = onOk;
        textField.setText("");
        textField.setInputMode(mode);
        textField.width = GameCanvas.screenWidth - 40;
        textField.height = BaseScreen.lineHeight + 2;
        textField.posX = 20;
        textField.posY = GameCanvas.centerY;
    }

    public final void onKeyPressed(int key) {
        textField.handleKey(key);
    }

    public final void handleSoftKeys() {
        textField.update();
        super.handleSoftKeys();
    }

    public final void paint(Graphics g) {
        ScrollPanel.drawPanel(g, 10, GameCanvas.centerY - BaseScreen.lineHeight - 10, GameCanvas.screenWidth - 20, (BaseScreen.lineHeight << 1) + 20, ScrollPanel.colors[0], ScrollPanel.colors[1], 0);
        Fonts.bold.drawString(g, title, GameCanvas.centerX, GameCanvas.centerY - BaseScreen.lineHeight - 4, 2);
        textField.paint(g);
        super.paint(g);
    }
}
