/*
 * Performing this menu action only closes the current dialog, which dismisses the store-link
 * prompt.
 */
package bpsm.game2;

import bpsm.game2.main.GameUi;

final class DeclineStoreUrlAction implements Action {

    DeclineStoreUrlAction(MessageDispatcher es1) {
    }

    public final void perform() {
        GameUi.closeDialog();
    }
}
