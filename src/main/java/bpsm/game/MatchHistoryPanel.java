package bpsm.game;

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
		rightButton = new MenuItem( "OK", new ClearImAction( this ) );
	}

	public final void paint( Graphics g )
	{
		int x = 8;
		int y = GameCanvas.screenHeight - 117;
		int w = GameCanvas.screenWidth - 16;
		int h = 94;

		ScrollPanel.drawFrame( g, x, y, w, h );

		y = GameCanvas.screenHeight - 110;

		for ( int i = 0; i < this.items.size(); i++ )
		{
			RoomInfo info = (RoomInfo)this.items.elementAt( i );
			String text = info.playerName;
			if ( info.result == 0 )
				text = text + ": Hòa";
			else if ( info.result == -1 )
				text = text + ": Thua";
			else if ( info.result == 1 )
				text = text + ": Thắng";

			Fonts.normal.drawString( g, text, 40, 3+y, 0 );

			if ( info.levelChange == 0
					&& info.coinChange == 0 )
				text = "Tiền, cấp không đổi";
			else
			{
				text = "Cấp:";
				if ( info.levelPercent >= 0 )
					text = text + "+" + info.levelPercent + "%";
				else
					text = text + info.levelPercent + "%";

				text = text + "   Tiền: ";
				if ( info.coinChange >= 0 )
					text = text + "+" + info.coinChange;
				else
					text = text + info.coinChange;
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
