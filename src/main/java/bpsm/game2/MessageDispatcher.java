/*
 * Sends an incoming message to the chat screen. When that screen is not current, it first raises
 * the notice banner's count and adds the banner to the canvas popups if it is not already there.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

public final class MessageDispatcher
{
    public static boolean suppressed;
    
    public static void dispatch(final int n, final String s, final String s2) {
        if (GameCanvas.currentScreen != ChatScreen.getInstance()) {
            final NoticeBanner instance;
            (instance = NoticeBanner.getInstance()).count++;
            boolean b = false;
            // The scan keeps the banner from being added to the popup list twice.
            for (int size = GameCanvas.popups.size(), i = 0; i < size; ++i) {
                GameLayer layer;
                if ((layer = (GameLayer)GameCanvas.popups.elementAt(i)) instanceof NoticeBanner) {
                    b = true;
                    break;
                }
            }
            if (!b) {
                final NoticeBanner instance2 = NoticeBanner.getInstance();
                GameCanvas.popups.addElement(instance2);
            }
        }
        ChatScreen.getInstance().addMessage(n, s, s2);
    }
}
