package bpsm.game2;

/**
 * "Tiếp tục", shown when a card round is over: the table goes back to its seats between rounds.
 * Unlike ResetAction, which the board games' end-of-round alert runs, it opens no result list:
 * the card games' scores come with their own packets during the round.
 */
final class ContinueCommand implements Action {
    private Game owner;

    ContinueCommand(Game owner) {
        this.owner = owner;
    }

    public final void perform() {
        this.owner.relayout();
        Game.inGame = false;
        this.owner.turnPlayerId = -1;
        Game.roundNumber = 0;
    }
}
