/*
 * Action that sends an info request through SocialScreen's static requestInfo when performed.
 */
package bpsm.game2;

final class ViewPlayerInfoAction implements Action
{
    private SocialScreen game;
    
    ViewPlayerInfoAction(final SocialScreen game) {
        this.game = game;
    }
    
    public final void perform() {
        SocialScreen.requestInfo();
    }
}
