/*
 * Forwards to onBet on the Game held by the BettingMenuAction that owns it.
 */
package bpsm.game;

final class PlaceBetAction
    implements Action
{

    private BettingMenuAction menu;

    PlaceBetAction(BettingMenuAction menu)
    {
        this.menu = menu;
    }

    public final void execute()
    {
        this.menu.table.onBet();
    }
}
