/*
 * Popup chooser of SoftButton items with three layouts: a horizontal icon bar (open true, set by
 * openAt), a vertical text list (mode 0, openList) and a rotating wheel (mode 1, openWheel). Each
 * open method stores the Vector and resets the layout's geometry. Each tick, update reads the
 * shared key arrays, moves selectedIndex and clears the flags it handles. animate eases the
 * slide-in, scroll and page positions and turns the wheel, and paint draws whichever layout is
 * current. Keys 5 or 12 run the selected item's action, and key 13 dismisses the picker.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;
import bpsm.game.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ItemPicker
{
    private static Image subIcon;
    private static Image focusIcon;
    /**
     * Loaded in the static block together with subIcon and focusIcon, so all pickers share one
     * copy.
     */
    public static SpriteSheet commandIcon;
    private Vector items;
    private int selectedIndex;
    private int mode;
    private int originX;
    private int originY;
    private int itemSize;
    private int listHeight;
    private int baseY;
    private int wheelRadius;
    private int wheelSpeed;
    private int topMargin = 36;
    /**
     * Angle in degrees of each of the sectorCount wheel slots.
     */
    private short sectorAngles[];
    /**
     * 0 means the wheel is idle, 1 or -1 means a one-slot turn is in progress in that direction.
     */
    private int spinDirection;
    private int spinTicks;
    /**
     * The wheel slot that is drawn as the focused one.
     */
    private int frontIndex;
    private int sectorCount = 6;
    private boolean open = false;
    private int scrollTarget;
    private int scrollPos;
    private int scrollVelocity;
    private int scrollAccel;
    private int maxScroll;
    private int pageTarget;
    private int pagePos;
    private int pageVelocity;
    private int pageAccel;
    private int maxPage;
    private int slideOffset;
    private int itemCount = 0;
    public boolean  active;

    public ItemPicker()
    {
    }

    /**
     * Each button made here wraps the given action in a DelegatingAction bound to this picker.
     */
    public SoftButton newButton(String label, Action action, int iconIndex)
    {
        return new StatIconItem(this, label, new DelegatingAction(this,
                                                        action), iconIndex);
    }

    public void openAt(Vector vector, int x, int y, int width)
    {
        slideOffset = GameCanvas.screenHeight;
        open = true;
        active = true;
        originX = x;
        originY = y;
        itemSize = 24;

        items = vector;
        itemCount = items.size();
        // The previous selection is kept if it is still inside the new item list.
        if(selectedIndex >= itemCount)
            selectedIndex = 0;
        // how far the horizontal bar may scroll depends on the screen width
        if (GameCanvas.screenWidth < 200) {
          // The number of items kept on screen scales with width. For example, 10 items of 24
          // pixels at width 176 with centerX 88 give 240 + 20 - 88 - 72 = 100.
          this.maxScroll = itemCount * itemSize + 20 - GameCanvas.centerX - 3 * itemSize;
        }else if (GameCanvas.screenWidth < 300) {
          this.maxScroll = itemCount * itemSize + 20 - GameCanvas.centerX - 4 * itemSize;
        }
        else {
        this.maxScroll = itemCount * itemSize + 20 - GameCanvas.centerX - 6 * itemSize;
        }
    }

    public void openWheel(Vector vector)
    {
        slideOffset = GameCanvas.screenHeight;
        mode = 1;
        spinDirection = 0;
        spinTicks = 0;
        items = vector;
        itemCount = items.size();
        originY = GameCanvas.screenHeight - 20;
        frontIndex = 1;
        originX = 20;
        // These later assignments replace the earlier originX and originY, putting the wheel's
        // centre at the config position relative to the camera.
        originY = GameMidlet.config.posY - Camera.viewY - 20;
        originX = GameMidlet.config.posX - Camera.viewX;
        topMargin = 36;
        // The radius starts at 15 and animate grows it toward topMargin.
        wheelRadius = 15;
        wheelSpeed = 2;
        baseY = GameCanvas.screenHeight - BaseScreen.lineHeight;
        active = true;
        open = false;
        selectedIndex = 0;
        sectorAngles = new short[sectorCount];
        for(int i = 0; i < sectorCount; i++)
        {
            // With 6 slots the angles are 0, 60, 120, 180, 240 and 300.
            sectorAngles[i] = (short)(i * (360 / sectorCount));
        }
    }

    public void openList(Vector vector, int i)
    {
        slideOffset = GameCanvas.screenHeight;
        mode = 0;
        items = vector;
        itemCount = items.size();
        listHeight = 0;
            itemSize = 0;
        for(int j = 0; j < itemCount; j++)
        {
            SoftButton softbutton = (SoftButton)items.elementAt(j);
            int k;
            // The list width becomes the widest label plus 10 pixels, with a floor of 100.
            if((k = Fonts.regular.stringWidth(softbutton.label)) > itemSize)
                itemSize = k;
            listHeight += BaseScreen.lineHeight;
        }
        itemSize += 10;
        if(itemSize < 100)
            itemSize = 100;
        listHeight += 4;
        // Anchor 0 puts the list at the left edge, 1 at the right edge, and any other value
        // centres it.
        if(i == 0)
        {
            originX = 2;
        } else
        if(i == 1)
        {
            originX = GameCanvas.screenWidth - itemSize - 2;
        } else
        {
            originX = (GameCanvas.screenWidth >> 1) - (itemSize >> 1);
        }
        // More than five items cap the visible height at five lines, and the rest scroll through
        // pagePos.
        if(itemCount > 5)
            listHeight = BaseScreen.lineHeight * 5 + 4;
        // The list sits 27 pixels above the bottom, or 17 on screens shorter than 200.
        originY = GameCanvas.screenHeight - 27 - listHeight;
        if (GameCanvas.screenHeight < 200)
            originY += 10;
        baseY = GameCanvas.screenHeight - BaseScreen.lineHeight;
        active = true;
        open = false;
        selectedIndex = 0;
        // maxPage is the scroll range. For example, 8 items at a line height of 16 give 128 - 80 =
        // 48.
        maxPage = itemCount * BaseScreen.lineHeight - BaseScreen.lineHeight * 5;
        pageTarget = 0;
        pagePos = 0;
    }

    public void update()
    {
        if(open)
        {
            boolean pressed = false;
            // Bar layout: keys 4 and 6 step the selection and wrap at both ends, and each handled
            // flag is cleared so it acts only once.
            if(GameCanvas.keyPressed[4])
            {
                GameCanvas.keyPressed[4] = false;
                selectedIndex--;
                if(selectedIndex < 0)
                    selectedIndex = itemCount - 1;
                pressed = true;
            } else
            if(GameCanvas.keyPressed[6])
            {
                GameCanvas.keyPressed[6] = false;
                selectedIndex++;
                if(selectedIndex >= itemCount)
                    selectedIndex = 0;
                pressed = true;
            }
            if(pressed)
            {
                // Aims to keep the selected icon near the screen centre. For example, index 5 at
                // 24 pixels with centerX 88 gives 120 - 88 + 24 = 56, then clamped to 0 to
                // maxScroll.
                scrollTarget = selectedIndex * itemSize - GameCanvas.centerX + itemSize;
                if(scrollTarget > maxScroll)
                    scrollTarget = maxScroll;
                if(scrollTarget < 0)
                    scrollTarget = 0;
            }
        }else{
         if(mode == 0)
                {
                    boolean pressed = false;
                    // List layout: keys 2 or 4 select the previous item and keys 8 or 6 the next
                    // one, wrapping at the ends.
                    if(GameCanvas.keyPressed[2] || GameCanvas.keyPressed[4])
                    {
                        pressed = true;
                        GameCanvas.keyPressed[2] = false;
                        GameCanvas.keyPressed[4] = false;
                        selectedIndex--;
                        if(selectedIndex < 0)
                            selectedIndex = itemCount - 1;
                    } else
                    if(GameCanvas.keyPressed[8] || GameCanvas.keyPressed[6])
                    {
                        pressed = true;
                        GameCanvas.keyPressed[8] = false;
                        GameCanvas.keyPressed[6] = false;
                        selectedIndex++;
                        if(selectedIndex > itemCount - 1)
                            selectedIndex = 0;
                    }
                    if(pressed)
                    {
                        // Keeps the selected line two lines below the top of the view. For
                        // example, index 4 at 16 pixels gives 64 - 32 = 32.
                        pageTarget = selectedIndex * BaseScreen.lineHeight - 2*BaseScreen.lineHeight;
                        if(pageTarget > maxPage)
                            pageTarget = maxPage;
                        if(pageTarget < 0)
                            pageTarget = 0;
                       // Wrapping to the first or last item snaps the page at once instead of
                       // easing across the whole list.
                       if (selectedIndex == itemCount - 1 || selectedIndex == 0)
                            pagePos = pageTarget;
                    }
            }
                else
                if(itemCount != 0)
                {
                    // The wheel reads keyHeld, so holding a key keeps turning it, and a new turn
                    // starts only after the current one has finished.
                    if((GameCanvas.keyHeld[2] || GameCanvas.keyHeld[4]) && spinDirection == 0)
                        spinDirection = 1;
                    if((GameCanvas.keyHeld[8] || GameCanvas.keyHeld[6]) && spinDirection == 0)
                        spinDirection = -1;
                }
        }
        // active is cleared before the selected item's action runs.
        if(GameCanvas.keyPressed[5] || GameCanvas.keyPressed[12])
        {
            active = false;
            GameCanvas.keyPressed[5] = false;
            GameCanvas.keyPressed[12] = false;
            ((SoftButton)items.elementAt(selectedIndex)).action.execute();
        } else
          if ((GameCanvas.keyPressed[13] && !GameCanvas.touchMode) || (GameCanvas.keyReleased[13] && GameCanvas.touchMode)) {
              if (GameCanvas.touchMode)
                   GameCanvas.keyReleased[13] = false;
               else
                  GameCanvas.keyPressed[13] = false;
              active = false;
              open = false;
          }
    }

    public void paint(Graphics g)
    {
        // slideOffset pushes the whole picker down while animate shrinks it toward 0.
        g.translate(0, slideOffset);
        if(open)
        {
            // The bar is centred on originX, and a bar wider than the screen is recentred on the
            // screen centre and then shifted by scrollPos.
            g.translate(originX - itemSize * itemCount/2, 0);
            if (itemCount * itemSize > GameCanvas.screenWidth)
               g.translate(itemSize * itemCount/2 - GameCanvas.centerX + 8, 0);
            g.translate(-scrollPos, 0);
            ScrollPanel.drawFrame(g, -8, originY, itemSize * itemCount + 16, itemSize + 9);
            ScrollPanel.drawBlock(g, selectedIndex * itemSize, originY + 4, itemSize);
           SoftButton softbutton = (SoftButton)items.elementAt(selectedIndex);
            Fonts.bold.drawString(g, softbutton.label, selectedIndex * itemSize + 11, originY - 15, 2);
           Point point;
           // Only the items that fall inside the screen width plus a 10-pixel margin on each side
           // are painted.
           for(int x = ( point = GameCanvas.visibleRange(scrollPos - 10, itemSize, itemCount, 1, GameCanvas.screenWidth + 20)).x; x < point.y; x++)
            {
                softbutton = (SoftButton)items.elementAt(x);
                 softbutton.paint(g, x * itemSize + itemSize/2, originY + 4+ itemSize/2);
             }

            // Translation is reset to the absolute origin so the soft-key labels sit at screen
            // positions.
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            Fonts.bold.drawString(g, "Kh\u00f4ng", GameCanvas.screenWidth - 5, GameCanvas.screenHeight - 18, 1);
            Fonts.bold.drawString(g, "Ch\u1ecdn", GameCanvas.centerX, GameCanvas.screenHeight - 17, 2);
        } else
        {
            if(itemCount != 0)
            {
                g.translate(-g.getTranslateX(), -g.getTranslateY());
                if(mode == 0)
                {
                    ScrollPanel.drawFrame(g, originX - 2, baseY - 7, itemSize + 4, listHeight + 15);
                    g.translate(originX + 3, baseY + 1);
                    // The clip hides lines that have scrolled outside the list frame.
                    g.setClip(0, 0, itemSize - 4, listHeight - 2);
                    g.translate(0, -pagePos);
                    for(int k = 0; k < itemCount; k++)
                    {
                        g.setColor(0x000000);
                        if(k == selectedIndex)
                        {
                            g.setColor(0x00ecfbe9);
                            g.fillRect(-1, 1+(k * BaseScreen.lineHeight), itemSize - 5, BaseScreen.lineHeight);
                        }
                          Fonts.regular.drawString(g, ((SoftButton)items.elementAt(k)).label, 3, 4+k * BaseScreen.lineHeight, 0);
                    }

                } else
                {
                    SoftButton softbutton1 = null;
                    // Draws six slots from frontIndex - 2 to frontIndex + 3. Slot indices wrap
                    // into sectorAngles and item indices start at selectedIndex - 2 and wrap into
                    // itemCount, so the selected item lands in the front slot.
                    int l = frontIndex - 2;
                    int j1 = frontIndex + 3;
                    int k1 = selectedIndex - 2;
                    for(int l1 = l; l1 <= j1; l1++)
                    {
                        int i2 = l1;
                        if(i2 < 0)
                            i2 = sectorAngles.length + i2;
                        if(i2 > sectorAngles.length - 1)
                            i2 -= sectorAngles.length;
                        // sin/cos results are fixed-point, scaled by 1024
                        int j2 = (wheelRadius * GameUtil.cos(GameUtil.normalizeAngle(sectorAngles[i2]))) >> 10;
                        // The sine term is negated because screen y grows downward.
                        int k2 = -(wheelRadius * GameUtil.sin(GameUtil.normalizeAngle(sectorAngles[i2]))) >> 10;
                        int l2 = k1;
                        if(l2 < 0)
                            l2 = itemCount + l2;
                        if(l2 > itemCount - 1)
                            l2 -= itemCount;
                        // A single item is repeated in every slot.
                        if(itemCount == 1 || l2 >= itemCount)
                            l2 = 0;
                         softbutton1 = (SoftButton)items.elementAt(l2);
                        g.drawImage(subIcon, originX + j2, originY + k2, 3);
                        if(l1 == frontIndex)
                        {
                            // The front slot gets a random offset every frame, so it jitters.
                            j2 += GameUtil.randomSigned(3);
                            k2 += GameUtil.randomSigned(3);
                        }
                        if(l1 == frontIndex)
                            g.drawImage(focusIcon, originX + j2, originY + k2, 3);
                        softbutton1.paint(g, originX + j2, originY + k2);
                        k1++;
                    }

                    // The selected label is drawn to the right of the front slot only while the
                    // wheel is not turning.
                    if(spinDirection == 0)
                    {
                        int i1 = (wheelRadius * GameUtil.cos(GameUtil.normalizeAngle(sectorAngles[frontIndex]))) >> 10;
                        int j1x = -(wheelRadius * GameUtil.sin(GameUtil.normalizeAngle(sectorAngles[frontIndex]))) >> 10;
                        softbutton1 = (SoftButton)items.elementAt(selectedIndex);
                        Fonts.bold.drawString(g, softbutton1.label, originX + i1 + 22, originY + j1x - 10, 0);
                    }
                }
                g.translate(-g.getTranslateX(), -g.getTranslateY());
                g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                Fonts.bold.drawString(g, "Kh\u00f4ng", GameCanvas.screenWidth - 5, GameCanvas.screenHeight - 18, 1);
                // The right-hand choose label is centred in touch mode and left-aligned otherwise.
                if (GameCanvas.touchMode) {
                    Fonts.bold.drawString(g, "Ch\u1ecdn", GameCanvas.centerX, GameCanvas.screenHeight - 17, 2);
                }else
                Fonts.bold.drawString(g, "Ch\u1ecdn", 5, GameCanvas.screenHeight - 17, 0);
           }
        }
    }

    public void animate()
    {
        // The offset halves toward 0 on each call, for example 320, 160, 80 and so on down to 2,
        // 1, 0.
        if(slideOffset != 0)
            slideOffset += -slideOffset >> 1;
        // -1 would never change, because 1 >> 1 is 0, so it is set to 0 directly.
        if(slideOffset == -1)
            slideOffset = 0;
        if(scrollPos != scrollTarget)
        {
            // Spring step: acceleration is 4 times the distance, the position moves velocity / 16,
            // and only the low 4 bits of velocity carry over. For example, a distance of 40 moves
            // 160 >> 4 = 10 pixels.
            scrollAccel = scrollTarget - scrollPos << 2;
            scrollVelocity += scrollAccel;
            scrollPos += scrollVelocity >> 4;
            scrollVelocity &= 0xf;
        }
        if(pagePos != pageTarget)
        {
            pageAccel = pageTarget - pagePos << 2;
            pageVelocity += pageAccel;
            pagePos += pageVelocity >> 4;
            pageVelocity &= 0xf;
        }
        if(baseY > originY)
        {
            int i;
            if((i = baseY - originY >> 2) < 1)
                i = 1;
           baseY -= i;
        }
        // The wheel grows 5 pixels per call (20, 25, ... 40) until it reaches topMargin 36 and is
        // forced to turn while growing. After that the speed drops to 1.
        if(wheelRadius < topMargin)
        {
            wheelRadius += 5;
            spinDirection = 1;
        } else
        {
            wheelSpeed = 1;
        }
        // baseY is set straight to originY on every call.
        baseY = originY;
        if(mode == 1 && spinDirection != 0)
        {
            for(int j = 0; j < sectorCount; j++)
            {
                // Each call turns every slot by wheelSpeed * 10 * spinDirection degrees. At speed
                // 1, six calls make 60 degrees, one slot, which matches the 6 / wheelSpeed tick
                // limit.
                sectorAngles[j] += wheelSpeed * (360 / sectorCount / 6) * spinDirection;
                if(sectorAngles[j] >= 360)
                    sectorAngles[j] -= 360;
                if(sectorAngles[j] < 0)
                    sectorAngles[j] += 360;
            }

            spinTicks++;
            if(spinTicks >= 6 / wheelSpeed)
            {
                // Turning direction 1 moves both the selection and the front slot back by one, and
                // -1 moves them forward, each wrapping.
                if(spinDirection == 1)
                {
                    selectedIndex--;
                    if(selectedIndex < 0)
                        selectedIndex = itemCount - 1;
                    frontIndex--;
                    if(frontIndex < 0)
                        frontIndex = sectorCount - 1;
                }
                if(spinDirection == -1)
                {
                    selectedIndex++;
                    if(selectedIndex > itemCount - 1)
                        selectedIndex = 0;
                    frontIndex++;
                    if(frontIndex > sectorCount - 1)
                        frontIndex = 0;
                }
                // Back to idle, so the next held key can start another one-slot turn.
                spinDirection = 0;
                spinTicks = 0;
            }
        }
    }

    static 
    {
        // Runs once when the class is initialised, before any picker is painted.
        ResourceArchive.load("/effect.av");
        commandIcon = new SpriteSheet(ResourceArchive.getImage("command"), 24, 24);
        subIcon = ResourceArchive.getImage("subIcon");
        focusIcon = ResourceArchive.getImage("focusIcon");
        ResourceArchive.unload();
    }
}
