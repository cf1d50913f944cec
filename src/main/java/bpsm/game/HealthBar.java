/*
 * Singleton that works out a vertical strip's length and start offset from three values and paints
 * it 4 pixels wide in one color. setValues sets value, maxValue and percent, and update and paint
 * then use them, so setValues has to come first. update divides by value, which setValues leaves
 * at or below 0 whenever it also sets hidden. The hidden and dirty flags are static and shared.
 */
package bpsm.game;

import javax.microedition.lcdui.Graphics;

public final class HealthBar
{

    private static HealthBar instance;
    private int value;
    private int maxValue;
    private int fillOffset;
    private int percent;
    private int barWidth;
    private static boolean hidden;
    private static boolean dirty;

    public static HealthBar getInstance()
    {
        if(instance == null)
            instance = new HealthBar();
        return instance;
    }

    public void setValues(int amount, int maxHp, int barY)
    {
        maxValue = amount;
        percent = 100;
        value = maxHp - amount;
        if(maxHp > amount)
        {
            // Worked example: amount 50, maxHp 200 and barY 30 give value 150, percent 25,
            // barWidth 20, i = 50 - 12 = 38 and fillOffset = 20 * 38 / 100 = 7.
            percent = amount * 100 / maxHp;
            // percent has a floor of 2, so the strip never shrinks to nothing.
            if(percent < 2)
                percent = 2;
            barWidth = barY * 100 / value;
            int i = maxValue - (maxValue * percent) / 100;
            fillOffset = (barWidth * i) / 100;
        }
        // hidden when the remaining range is not positive
        hidden = value + amount <= amount;
        dirty = true;
    }

    public void update(int i, int j)
    {
        if(hidden)
            return;
        barWidth = i * 100 / value;
        int l = maxValue - (maxValue * percent) / 100;
        fillOffset = (barWidth * l) / 100;
        // The offset is capped at maxValue - 3 so the strip starts inside the clip that paint
        // sets.
        if(fillOffset > maxValue - 3)
            fillOffset = maxValue - 3;
        // dirty is true only while the two arguments differ, so paint draws nothing once they
        // match.
        if(i != j)
        {
            dirty = true;
            return;
        } else
        {
            dirty = false;
            return;
        }
    }

    public void paint(Graphics graphics, int i, int j)
    {
        if(hidden)
            return;
        if(dirty)
        {
            graphics.setClip(i, 0, 4, maxValue);
            graphics.setColor(0x5ea09b);
            // The strip starts 1 pixel below fillOffset and is maxValue * percent / 100 - 2 pixels
            // tall.
            graphics.fillRect(i, 1 + fillOffset, 4, (maxValue * percent) / 100 - 2);
        }
    }

    public HealthBar()
    {
        value = 0;
        percent = 100;
    }

    static 
    {
        hidden = false;
        dirty = false;
    }
}
