/*
 * Reads the shared input dialog's text. If it is non-empty, closes the dialog, stamps the login
 * screen's start time and opens a menu of three soft buttons. The AgreeAction, DeclineAction and
 * ViewTermsAction behind those buttons all get the same LoginScreen.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

import java.util.Vector;

final class AcceptTermsCommand
        implements Action
{
    private LoginScreen screen;

    AcceptTermsCommand( LoginScreen screen )
    {
        this.screen = screen;
    }

    public final void execute()
    {
        try
        {
            String text;
            // An empty field returns before the dialog is closed, so the user stays in the input
            // dialog; any exception thrown in this block is swallowed.
            if ( ( text = GameCanvas.inputDialog.textField.getText() ).equals( "" ) )
            {
                return;
            }
            GameCanvas.closeDialog();

            // The timestamp is taken before the menu opens.
            LoginScreen.setStartTime( this.screen, System.currentTimeMillis() );
            Vector buttons = new Vector();
            buttons.addElement( new SoftButton( "\u0110\u1ed3ng \u00fd", new AgreeAction( screen ) ) );
            buttons.addElement( new SoftButton( "Kh\u00f4ng \u0111\u1ed3ng \u00fd", new DeclineAction( screen ) ) );
            buttons.addElement( new SoftButton( "Xem \u0111i\u1ec1u kho\u1ea3n", new ViewTermsAction( screen ) ) );
            GameCanvas.showMenu( "B\u1ea1n ph\u1ea3i ch\u1ea5p nh\u1eadn \u0111i\u1ec1u kho\u1ea3n c\u1ee7a game tr\u01b0\u1edbc khi \u0111\u0103ng k\u00fd", buttons );
        }
        catch ( Exception ex )
        {
        }
    }
}
