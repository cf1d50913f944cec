/*
 * A lazily created singleton panel with an OK right button. It paints one two-line entry for each
 * RoomInfo in items inside a framed box near the bottom of the screen, then lets CommandBar paint
 * the soft keys.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class MatchHistoryPanel extends CommandBar
{
	static MatchHistoryPanel instance;
	public Vector items;

	public static MatchHistoryPanel getInstance()
	{
		if (instance == null)
			instance = new MatchHistoryPanel();
		return instance;
	}

	public MatchHistoryPanel()
	{
		rightButton = new SoftButton( "OK", new CloseHistoryAction( this ) );
	}

	public final void paint( Graphics g )
	{
		// The frame is 94 pixels tall and starts 117 above the bottom, and the text rows start 7
		// pixels lower. Each entry takes 40 pixels, so about two entries fit inside the frame.
		int x = 8;
		int y = GameCanvas.screenHeight - 117;
		int w = GameCanvas.screenWidth - 16;
		int h = 94;

		ScrollPanel.drawFrame( g, x, y, w, h );

		y = GameCanvas.screenHeight - 110;

		// items must be set before the first paint, since its size is read here.
		for ( int i = 0; i < this.items.size(); i++ )
		{
			RoomInfo info = (RoomInfo)this.items.elementAt( i );
			String text = info.playerName;
			// Status 0, -1 and 1 each add a result suffix; any other status leaves only the player
			// name.
			if ( info.status == 0 )
				text = text + ": Hòa";
			else if ( info.status == -1 )
				text = text + ": Thua";
			else if ( info.status == 1 )
				text = text + ": Thắng";

			Fonts.normal.drawString( g, text, 40, 3+y, 0 );

			if ( info.scoreChange == 0
					&& info.levelChange == 0 )
				text = "Tiền, cấp không đổi";
			else
			{
				// The level part shows percent and the money part shows levelChange, each with an
				// explicit plus when zero or above.
				text = "Cấp:";
				if ( info.percent >= 0 )
					text = text + "+" + info.percent + "%";
				else
					text = text + info.percent + "%";

				text = text + "   Tiền: ";
				if ( info.levelChange >= 0 )
					text = text + "+" + info.levelChange;
				else
					text = text + info.levelChange;
				text = text + "xu.";
			}

			Fonts.normal.drawString( g, text, 40, 20+y, 0 );
			y += 40;
		}

		super.paint( g );
	}


	public final void handleSoftKeys()
	{
		super.handleSoftKeys();
	}
}
