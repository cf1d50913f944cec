/*
 * Table command that opens the table chat through the static Game.chatAction.
 */
package bpsm.game;

final class TableChatAction implements Action {
    private Game owner;

    TableChatAction(Game owner) {
        this.owner = owner;
    }

    public final void execute() {
        Game.chatAction();
    }
}
