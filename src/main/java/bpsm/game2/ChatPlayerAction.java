/*
 * Action that calls chat() on the GameState it was constructed with.
 */
package bpsm.game2;

final class ChatPlayerAction implements Action {
    public final void perform() {
        this.owner.chat();
    }

    private GameState owner;

    ChatPlayerAction(GameState owner) {
        this.owner = owner;
    }
}
