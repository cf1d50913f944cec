/*
 * Action that calls SocialScreen's static openChat when performed.
 */
package bpsm.game2;

final class OpenChatAction implements Action
{
    private SocialScreen game;
    
    OpenChatAction(final SocialScreen game) {
        this.game = game;
    }
    
    public final void perform() {
        SocialScreen.openChat();
    }
}
