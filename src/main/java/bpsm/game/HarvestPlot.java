/*
 * Draws one farm plot: the crop sprite at its position and, while the farm cursor is on this plot,
 * an overlay with the crop icon and name, a progress bar, the remaining time or harvest status,
 * and buttons for the left and right marks. The overlay is laid out on a 24-pixel tile grid
 * computed from the cursor's tile.
 */
package bpsm.game;

import javax.microedition.lcdui.Graphics;

import bpsm.game.main.GameCanvas;

public final class HarvestPlot extends Sprite {
    public int   plotX;
    public int   plotY;
    public int   cropId;
    public short readyTime;
    public long  startTime;
    public boolean   dirty;
    public boolean   markLeft;
    public boolean   markRight;
    public byte  thefts;
    public byte  progress;
    public byte  level;
    public int frameIndex;

    public final void render(Graphics g) {
        int tileX;
        int tileY;
        int rightEdge;
        // Nothing is drawn for an empty plot (cropId -1) or for one outside the camera view plus a
        // 10-pixel margin.
        if (cropId == -1 || posX < Camera.viewX - 10 || plotX > Camera.viewX + GameCanvas.screenWidth + 10) {
            return;
        }
        CropInfo frame = Board.getSprite(cropId);
        frame.drawFrame(g, frameIndex, posX, posY, Graphics.HCENTER | Graphics.BOTTOM);

        // Limit for readyTime: for example width 2 and height 1 give (2 + 1) * 60 = 180. The marks
        // and overlay are skipped when readyTime is above this or negative, or when thefts is 100.
        int growTime = frame.width * 60 + frame.height * 60;

        if (readyTime > growTime || thefts == 100 || readyTime < 0) {
            return;
        }
        if (markRight) {
            g.drawImage(Farm.createImage[1], posX + 5, posY - 2, 3);
        }
        if (markLeft) {
            g.drawImage(Farm.createImage[0], posX - 7, posY, 3);
        }
        tileX = Farm.cursor.x;
        tileY = Farm.cursor.y;
        // The overlay is drawn only for the plot under the cursor.
        if (plotX != tileX || plotY != tileY) {
            return;
        }
        frame.drawFrame(g, 7, tileX * 24 - 3, tileY * 24 - 40, Graphics.HCENTER | Graphics.BOTTOM);
        Fonts.small.drawString(g, frame.label, tileX * 24 + 5, tileY * 24 - 49, 0);
        g.setColor(1);
        g.fillRect(tileX * 24 - 4, tileY * 24 - 39, 31, 6);
        g.setColor(0xff00);
        // progress is a percentage scaled to the 30-pixel bar; progress 50 fills 15 pixels.
        g.fillRect(tileX * 24 - 3, tileY * 24 - 38, progress * 30 / 100, 4);
        g.setColor(0x62c755);
        g.drawRect(tileX * 24 - 4, tileY * 24 - 39, 31, 5);
        // Seconds left are width hours minus startTime. For example width 1 and startTime 2984
        // give 616, shown as 0:10:16. Negative values are clamped to 0.
        long remaining = frame.width * 60 * 60 - startTime;
        // When this is zero or less, a status text replaces the countdown: "Có thể thu hoạch", or
        // "Đã bị ăn trộm" if the plot has been stolen from.
        long elapsed = frame.width * 60 - readyTime;
        String timeHeader = "";
        if (remaining < 0L) {
            remaining = 0L;
        }
        long hours = remaining / 60L / 60L;
        long mins = remaining / 60L % 60L;
        /**
         * Thời gian còn lại dạng giờ:phút:giây, ví dụ 0:10:16
         */
        String timeText = new StringBuffer(String.valueOf(timeHeader))
              .append(hours).append(":")
              .append(mins).append(":")
              .append(remaining - hours * 60L * 60L - mins * 60L).toString();
        if (elapsed <= 0L) {
            String info = "Có thể thu hoạch";
            if (thefts > 0) {
                info = "Đã bị ăn trộm";
            }
            Fonts.bold.drawString(g, info, tileX * 24 + 10, tileY * 24 - 35, 2);
        } else {
            Fonts.small.drawString(g, timeText, tileX * 24 + 10, tileY * 24 - 32, 2);
        }

        // When both marks show, the right button moves 6 pixels right and the left one 6 pixels
        // left so they sit side by side.
        rightEdge = 0;
        if (markRight) {
            rightEdge = 1;
            int sx = tileX * 24 + 5 + (markLeft ? 6 : 0);
            Farm.buttonSheet.drawFrameScaled(1, sx, tileY * 24 - 22, 0, g);
        }
        if (markLeft) {
            int sx = tileX * 24 + 4 - rightEdge * 6;
            Farm.buttonSheet.drawFrameScaled(0, sx, tileY * 24 - 22, 0, g);
        }
    }
}
