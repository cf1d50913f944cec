/*
 * Map item for one planted farm plot. draw returns early for an empty plot (cropId -1) or one
 * outside the camera's horizontal range, and otherwise paints the crop frame at posX/posY. Pest
 * and fertilizer markers follow, unless growthTime is negative or above the crop's limit, or
 * stolen is 100. Only the plot under FarmScreen.cursor also gets a detail panel: crop icon and
 * label, water bar, countdown or harvest text, and small status icons.
 */
package bpsm.game2;

import bpsm.game2.main.GameUi;
import javax.microedition.lcdui.Graphics;

public final class RoomPlot extends MapItem {
	public int tileX;
	public int tileY;
	public int cropId;
	public short growthTime;
	public long plantedAt;
	public boolean watered;
	public boolean fertilized;
	public boolean hasPest;
	public byte stolen;
	public byte waterLevel;
	public byte fertility;
	public int drawIndex;

	public final void draw(Graphics g) {
		if (cropId == -1 || posX < Camera.camX - 10 || tileX > Camera.camX + GameUi.screenWidth + 10) return;
		CropInfo sprite;
		(sprite = ResetHelper.getCrop(cropId)).drawFrame(g, drawIndex, posX, posY, 33);
		// Upper limit for growthTime; width 4 and height 2 give 4*60 + 2*60 = 360.
		int i = sprite.width * 60 + sprite.height * 60;
		if (growthTime > i) return;
		if (stolen == 100) return;
		if (growthTime < 0) return;
		// Anchor 3 is HCENTER|VCENTER, so each marker is centred on its offset from the plot
		// position.
		if (hasPest) g.drawImage(FarmScreen.statusImages[1], posX + 5, posY - 2, 3);
		if (fertilized) g.drawImage(FarmScreen.statusImages[0], posX - 7, posY, 3);
		int farmerTileX = FarmScreen.cursor.tileX;
		int farmerTileY = FarmScreen.cursor.tileY;
		// details are shown only for the plot under the cursor
		if (tileX != farmerTileX || tileY != farmerTileY) return;
		sprite.drawFrame(g, 7, farmerTileX * 24 - 3, farmerTileY * 24 - 40, 33);
		Fonts.small.drawString(g, sprite.label, farmerTileX * 24 + 5, farmerTileY * 24 - 49, 0);
		g.setColor(1);
		g.fillRect(farmerTileX * 24 - 4, farmerTileY * 24 - 39, 31, 6);
		g.setColor(65280);
		// waterLevel 0 to 100 is scaled to a bar of 0 to 30 pixels; for example, 50 gives 15.
		g.fillRect(farmerTileX * 24 - 3, farmerTileY * 24 - 38, (waterLevel * 30) / 100, 4);
		g.setColor(6473557);
		g.drawRect(farmerTileX * 24 - 4, farmerTileY * 24 - 39, 31, 5);
		// Countdown is width*3600 minus plantedAt, clamped at 0. With width 2 and plantedAt 5000,
		// 2200 remains, shown without zero padding as 0:36:40.
		long timeToMaturity = sprite.width * 60 * 60 - plantedAt;
		long growthProgress = sprite.width * 60 - growthTime;
		String displayText = "";
		if (timeToMaturity < 0L) timeToMaturity = 0L;
		long hours = timeToMaturity / 60L / 60L;
		long minutes = timeToMaturity / 60L % 60L;
		java.lang.StringBuffer timeText = new java.lang.StringBuffer(displayText).append(hours).append(":").append(minutes).append(":");
		long seconds = timeToMaturity - hours * 60L * 60L - minutes * 60L;
		displayText = timeText.append(seconds).toString();
		// When growthTime has reached width*60, the harvest text replaces the countdown, and
		// stolen > 0 overrides it with the stolen text.
		if (growthProgress <= 0L) {
			displayText = "Có thể thu hoạch";
			if (stolen > 0) displayText = "Đã bị ăn trộm";
			Fonts.highlight.drawString(g, displayText, farmerTileX * 24 + 10, farmerTileY * 24 - 35, 2);
		} else {
			Fonts.small.drawString(g, displayText, farmerTileX * 24 + 10, farmerTileY * 24 - 32, 2);
		}
		// When both icons are drawn, pest moves 6 pixels right and fertilizer 6 pixels left, so
		// they sit side by side.
		int pestOffset = 0;
		if (hasPest) {
			pestOffset = 1;
			FarmScreen.statusIcons.drawRow(1, farmerTileX * 24 + 5 + (fertilized ? 6 : 0), farmerTileY * 24 - 22, 0, g);
		}
		if (fertilized) FarmScreen.statusIcons.drawRow(0, farmerTileX * 24 + 4 - pestOffset * 6, farmerTileY * 24 - 22, 0, g);
	}
}
