package bpsm.game2;

import bpsm.game2.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * Panel asking for one line of text: a prompt above a text field. The middle key runs the
 * caller's action, the left key closes the dialog and the right key deletes in the field. The
 * caller makes it the active dialog.
 */
public final class InputDialog extends SoftKeyScreen {
    public InputField textField;
    public InputField field;
    public InputField input;
    private String prompt;
    private SoftButton okButton;

    public InputDialog() {
        this.textField = new InputField();
        this.field = this.textField;
        this.input = this.textField;
        this.okButton = new SoftButton("OK", null);
    }

    /**
     * Mode 1 takes digits only, mode 2 hides the text; the field starts empty.
     */
    public final void show(String prompt, Action onOk, int mode) {
        this.prompt = prompt;
        this.okButton.action = onOk;
        this.textField.setInputMode(mode);
        this.textField.setText("");
        this.textField.editable = true;
        this.textField.width = GameCanvas.screenWidth - 40;
        this.textField.height = GameScreen.bottomMargin + 2;
        this.textField.x = 20;
        this.textField.y = GameCanvas.centerY - 2;
        super.rightKey = this.okButton;
        super.leftKey = GameCanvas.cancelButton;
        super.centerKey = this.textField.command;
    }

    public final void showInput(String prompt, Action onOk, int mode) {
        show(prompt, onOk, mode);
    }

    public final void open(String prompt, Action onOk, int mode) {
        show(prompt, onOk, mode);
    }

    public final void paint(Graphics graphics) {
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        int top = this.textField.y - Fonts.normal.getHeight() - 14;
        ChoiceBar.drawFrame(graphics, 10, top, GameCanvas.screenWidth - 20, this.textField.y + this.textField.height + 10 - top);
        Fonts.normal.drawString(graphics, this.prompt, 20, top + 8, 0);
        this.textField.paint(graphics);
        super.paint(graphics);
    }

    public final void onKey(int key) {
        this.textField.handleKey(key);
    }

    public final void handleSoftKeys() {
        this.textField.update();
        super.handleSoftKeys();
    }
}
