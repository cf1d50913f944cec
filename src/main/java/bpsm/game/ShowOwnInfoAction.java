/*
 * Command that has its park screen show the player's own info from GameMidlet's config and store.
 */
package bpsm.game;

import bpsm.game.main.GameMidlet;

final class ShowOwnInfoAction implements Action {

    private ParkScreen owner;

    ShowOwnInfoAction(ParkScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        this.owner.showPlayerInfo(GameMidlet.config, GameMidlet.store);
    }
}
