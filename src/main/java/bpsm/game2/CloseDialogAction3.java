package bpsm.game2;

import bpsm.game2.main.GameCanvas;

final class CloseDialogAction3 implements Action {
    public final void perform() {
        GameCanvas.closeDialog();
    }

    CloseDialogAction3(Display display) {
    }
}
