/*
 * Speech bubble overlay that wraps a message and sizes a white rounded box to fit it. The box is
 * drawn above an anchor sprite, or at the screen center when there is no anchor. show stores the
 * anchor, sets the text and adds the bubble to GameCanvas.overlays. Each onShow call then counts
 * the timer down and re-runs layout so the bubble follows its anchor, and the bubble removes
 * itself when the timer reaches zero. The corner and arrow sheets load once from the main archive
 * when the class initializes and are shared by every bubble.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

public final class ChatBubble extends Overlay
{
	private int timer;
	private int popupX;
	private int popupY;
	private int popupHeight;
	private int popupWidth;
	private String[] lines;
	private boolean visible;
	public MovableSprite anchor;
	private static SpriteSheet cornerImage;
	private static SpriteSheet arrowImage;

	static
	{
		ResourceArchive.load("/main.av");
		cornerImage = new SpriteSheet(ResourceArchive.getImage("chatPopup1"), 8, 8);
		arrowImage = new SpriteSheet(ResourceArchive.getImage("arrow"), 9, 9);
		ResourceArchive.unload();
	}

	public final void show(int duration, String text, MovableSprite anchor)
	{
		this.anchor = anchor;
		this.setMessage(duration, text);
		GameCanvas.overlays.addElement(this);
		this.visible = true;
	}

	public final void setMessage(int duration, String text)
	{
		this.lines = Fonts.textFont.wrapText(text, 60);
		// Height is 14 pixels per wrapped line plus 4 pixels of padding at top and bottom, so two
		// lines give 14*2+8 = 36.
		this.popupHeight = 14 * this.lines.length + 4 + 4;
		// Width starts at a 30-pixel minimum and grows to the widest line plus 5.
		this.popupWidth = 30;

		for(int i = 0; i < this.lines.length; ++i)
		{
			int lineWidth;
			if((lineWidth = Fonts.textFont.stringWidth(this.lines[i]) + 5) > this.popupWidth)
			{
				this.popupWidth = lineWidth;
			}
		}

		// layout reads the anchor, which show sets before it calls this method.
		this.layout();
		// The timer counts down once per onShow. With a duration of zero or less the bubble never
		// expires.
		this.timer = duration;
	}

	private void layout()
	{
		int baseX = 0;
		int baseY = 0;
		int x;
		int y;
		if(this.anchor != null)
		{
			// Anchor position converted to screen coordinates and raised 40 pixels so the bubble
			// sits above the sprite.
			x = this.anchor.posX - Camera.viewX;
			y = this.anchor.posY - 40 - Camera.viewY;
		}
		else
		{
			x = GameCanvas.centerX;
			y = GameCanvas.centerY;
		}

		// During a match the bubble is placed in world coordinates and kept on screen
		if(GameCanvas.currentScreen instanceof Table && (Table.inMatch || Table.roundInProgress))
		{
			x += Camera.viewX;
			y += Camera.viewY;
			// Keeps the top of the box in view and keeps the point at least 30 pixels from each
			// side, snapping it to 32 on the left or 40 from the right edge.
			if(y - this.popupHeight < 0)
			{
				y = this.popupHeight + 10;
			}

			if(x - 30 < 0)
			{
				x = 32;
			}

			if(x + 30 > GameCanvas.screenWidth)
			{
				x = GameCanvas.screenWidth - 40;
			}
		}

		this.popupX = x;
		this.popupY = y;
	}

	public final void onShow()
	{
		if(this.timer > 0)
		{
			--this.timer;
			this.layout();
			// Expiry takes the bubble off the overlay list and drops its anchor and lines, so show
			// must be called again before it can paint.
			if(this.timer == 0)
			{
				GameCanvas.overlays.removeElement(this);
				this.visible = false;
				this.anchor = null;
				this.lines = null;
			}
		}

	}

	public final void paint(Graphics g)
	{
		// Nothing is drawn while the chat panel is the current screen, after expiry, or when the
		// anchor point lies more than 60 pixels left of the screen or beyond its right edge.
		if(GameCanvas.currentScreen == ChatPanel.getInstance() || !this.visible || this.popupX + 60 < 0 || this.popupX > GameCanvas.screenWidth)
		{
			return;
		}

		// Undoes any current translation and resets the clip so the bubble draws in plain screen
		// coordinates.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		int left = this.popupX - this.popupWidth / 2;
		int top = this.popupY - this.popupHeight - 4;
		int one = 1;
		int white = 16777215;
		int h = this.popupHeight;
		int w = this.popupWidth;
		int t = top;
		int l = left;
		Graphics g2 = g;
		int tt = t;
		int ll = l;
		// Draws four 8x8 corner frames, then white fills for the top band, bottom band and middle,
		// then 1-pixel borders in color 1 along the straight edges.
		cornerImage.drawFrameScaled(0, ll, tt, 0, g2);
		cornerImage.drawFrameScaled(1, ll + w - 8, tt, 0, g2);
		cornerImage.drawFrameScaled(3, ll, tt + h - 8, 0, g2);
		cornerImage.drawFrameScaled(2, ll + w - 8, tt + h - 8, 0, g2);
		g2.setColor(white);
		g2.fillRect(ll + 8, tt, w - 16, 8);
		g2.fillRect(ll + 8, tt + h - 8, w - 16, 7);
		g2.fillRect(ll, tt + 8, w, h - 16);
		g2.setColor(one);
		g2.fillRect(ll + 8, tt, w - 16, 1);
		g2.fillRect(ll + 8, tt + h - 1, w - 16, 1);
		g2.fillRect(ll, tt + 8, 1, h - 16);
		g2.fillRect(ll + w - 1, tt + 8, 1, h - 16);
		arrowImage.drawFrame(0, this.popupX, this.popupY - 5, 0, 17, g);
		int textY = this.popupY - this.popupHeight;

		for(int li = 0; li < this.lines.length; ++li)
		{
			// Rows start at the top of the box and step 14 pixels, which matches the per-line
			// height used in setMessage.
			Fonts.textFont.drawString(g, this.lines[li], this.popupX, textY, 2);
			textY += 14;
		}

	}
}
