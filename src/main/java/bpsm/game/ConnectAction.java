/*
 * Sends command 4 carrying the stored username. When the shared ServerConnection is not yet
 * connected, it first opens the socket and starts the packet sender.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;
import bpsm.game.main.GameMidlet;

final class ConnectAction
        implements Action
{
    private LoginScreen screen;
    private final String username;

    ConnectAction( LoginScreen screen, String username )
    {
        this.screen = screen;
        this.username = username;
    }

    public final void execute()
    {
        if ( !ServerConnection.getInstance().connected )
        {
            GameCanvas.showWaiting( "Đang kết nối..." );
            // The host and port arrays are both indexed by the screen's selectedIndex, so each
            // must have an entry at that index.
            ServerConnection.getInstance().connect( GameMidlet.serverHosts[ this.screen.selectedIndex ], GameMidlet.serverPorts[ this.screen.selectedIndex ] );
            PacketSender.getInstance().connect();
        }
        else
        {
            GameCanvas.showWaiting();
        }

        // Reached on both branches, after the connect steps when they were needed.
        PacketSender.getInstance().sendCommand( ( byte ) 4, this.username );
    }
}
