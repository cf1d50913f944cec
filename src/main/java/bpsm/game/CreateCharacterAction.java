/*
 * Soft-button action that shows a waiting message, then sends the create-character request through
 * the shared PacketSender.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

final class CreateCharacterAction implements Action {
    private CreateCharacterScreen owner;

    CreateCharacterAction(CreateCharacterScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        GameCanvas.showWaiting("Tạo nhân vật...");
        PacketSender.getInstance().sendCreateCharacter();
    }
}
