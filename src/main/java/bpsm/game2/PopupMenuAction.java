package bpsm.game2;

/**
 * A popup choice among numbered entries. choose makes an entry current and runs the callback;
 * CallbackAction and ChooseCurrentAction act on it through menu, which is the popup itself.
 */
final class PopupMenuAction {
    PopupMenuAction menu;
    Action callback;
    int current;

    PopupMenuAction() {
        this.menu = this;
    }

    /**
     * Entries are numbered by their value, so the index of a value is the value.
     */
    final int find(int value) {
        return value;
    }

    final void choose(int index) {
        this.current = index;
        this.callback.perform();
    }
}
