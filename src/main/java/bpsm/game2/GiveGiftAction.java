/*
 * Action holding a SocialScreen; performing it opens that screen's gift shop.
 */
package bpsm.game2;

final class GiveGiftAction implements Action
{
    private SocialScreen game;
    
    GiveGiftAction(final SocialScreen game) {
        this.game = game;
    }
    
    public final void perform() {
        this.game.showGiftShop();
    }
}
