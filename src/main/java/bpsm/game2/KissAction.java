/*
 * Action that calls SocialScreen's static sendKiss when performed.
 */
package bpsm.game2;

final class KissAction implements Action
{
    private SocialScreen game;
    
    KissAction(final SocialScreen game) {
        this.game = game;
    }
    
    public final void perform() {
        SocialScreen.sendKiss();
    }
}
