/*
 * Takes the player at the owner's selectedIndex from GameState.players, closes the menu, visits
 * that player's farm using its level, and shows the owner's list screen again.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

final class SelectListItemAction implements Action {
    public final void perform() {
        // An index at or past the list size does nothing, which keeps elementAt within range.
        if (this.owner.selectedIndex >= GameState.players.size()) {
            return;
        }

        Character character = (Character) GameState.players.elementAt(this.owner.selectedIndex);
        GameCanvas.closeMenu();
        FarmScreen.getInstance().visit(character.level);
        this.owner.listScreen.show();
    }

    private GameState owner;

    SelectListItemAction(GameState owner) {
        this.owner = owner;
    }
}
