package bpsm.game2;

/**
 * The inline text entry of the map and table screens. A text key starts it; while it is active
 * its three commands replace the screen's soft keys: the middle one shows the text and sends it
 * to the screen that started the entry, the left one deletes a letter and the right one closes
 * the entry.
 */
public final class EventBus implements Action {
    private static EventBus instance;

    public boolean active;
    public InputField inputField;
    public SoftButton leftCommand;
    public SoftButton centerCommand;
    public SoftButton rightCommand;
    private StringCallback target;

    public static EventBus getInstance() {
        if (instance == null)
            instance = new EventBus();
        return instance;
    }

    private EventBus() {
        inputField = new InputField();
        inputField.editable = true;
        leftCommand = inputField.command;
        centerCommand = new SoftButton("", this);
        rightCommand = new SoftButton("Đóng", new ClearInputAction(this));
    }

    /**
     * Digit keys, '#' and the clear key type into the entry, starting it on the first key.
     */
    public final void handleKey(int key, StringCallback screen) {
        if ((key < '0' || key > '9') && key != '#' && key != -8) {
            return;
        }
        if (!active) {
            active = true;
            inputField.setText("");
        }
        target = screen;
        inputField.handleKey(key);
        centerCommand.label = inputField.getText();
    }

    /**
     * Sends the text to the screen that started the entry and closes the entry.
     */
    public final void perform() {
        String text = inputField.getText();
        inputField.setText("");
        centerCommand.label = "";
        active = false;
        target.onString(text);
    }
}
