package bpsm.game2;

/**
 * The name some files give a soft button: it is one, with nothing of its own.
 */
public class MenuItem extends SoftButton {
    public MenuItem(String label, Action action) {
        super(label, action);
    }
}
