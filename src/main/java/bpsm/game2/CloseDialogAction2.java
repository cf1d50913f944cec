package bpsm.game2;

import bpsm.game2.main.GameUi;

final class CloseDialogAction2 implements Action {

    CloseDialogAction2(MessageDispatcher es1) {
    }

    /**
     * Only closes the current dialog; nothing is sent to the server.
     */
    public final void perform() {
        GameUi.closeDialog();
    }
}
