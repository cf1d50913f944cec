/*
 * Button action that forwards a press to the callback of the menu held by its owning
 * PopupMenuAction.
 */
package bpsm.game2;

final class CallbackAction implements Action {
    private PopupMenuAction owner;

    CallbackAction(PopupMenuAction owner) {
        this.owner = owner;
    }

    public final void perform() {
        this.owner.menu.callback.perform();
    }
}
