/*
 * Button action that calls showOptions on the bet menu's owner.
 */
package bpsm.game2;

final class ShowOptionsAction implements Action {
    private BetMenuAction betMenu;

    ShowOptionsAction(BetMenuAction betMenu) {
        this.betMenu = betMenu;
    }

    public final void perform() {
        this.betMenu.owner.showOptions();
    }
}
