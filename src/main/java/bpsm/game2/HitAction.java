/*
 * Action that calls SocialScreen's static sendHit when performed.
 */
package bpsm.game2;

final class HitAction implements Action
{
    private SocialScreen game;
    
    HitAction(final SocialScreen game) {
        this.game = game;
    }
    
    public final void perform() {
        SocialScreen.sendHit();
    }
}
