package bpsm.game;

import bpsm.game.main.GameMidlet;

final class ConfirmAction implements Action {

    private ParkScreen owner;

    ConfirmAction(ParkScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        this.owner.showPlayerInfo(GameMidlet.config, GameMidlet.store);
    }
}
