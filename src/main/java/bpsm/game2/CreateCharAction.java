/*
 * Action that shows a waiting notice for character creation, then asks the MessageSender instance
 * to send the deck list.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

final class CreateCharAction implements Action {
    private CharacterCreateScreen owner;

    CreateCharAction(CharacterCreateScreen helper) {
        this.owner = helper;
    }

    public final void perform() {
        GameCanvas.showWaiting("Tạo nhân vật...");
        MessageSender.getInstance().sendDeckList();
    }
}
