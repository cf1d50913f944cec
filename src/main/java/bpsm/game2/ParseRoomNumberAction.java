/*
 * Parses the input dialog text as an integer into the owner's pending field and then prompts for a
 * password. Text that fails to parse ends the action silently, leaving pending unchanged.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

final class ParseRoomNumberAction implements Action {
    private TableListScreen owner;

    public final void perform() {
        try {
            this.owner.pending = Integer.parseInt(GameCanvas.inputDialog.textField.getText());
        } catch (Exception ex) {
            return;
        }
        this.owner.promptPassword();
    }

    ParseRoomNumberAction(TableListScreen owner) {
        this.owner = owner;
    }
}
