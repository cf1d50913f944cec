/*
 * Popup menu of SoftButtons with three presentations: a horizontal icon strip (scrolling true), a
 * vertical text list (mode 0) and a rotating icon wheel (mode 1). openScroller, openList or
 * openCircle must run first to set items, count and layout. After that, each frame update consumes
 * key flags to move selected or to close, animate eases the slide-in, offsets and rotation, and
 * paint draws the active presentation. Fire closes the menu and runs the selected item's action.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SelectionMenu {
	private Vector items;
	private int selected;
	public boolean active;
	private int mode;
	private static Image subIcon;
	private static Image focusIcon;

	/**
	 * Wraps the action in a WrapperAction bound to this menu, then passes it with iconIndex to an
	 * IconMenuItem.
	 */
	public final SoftButton createButton(final String label, final Action action, final int iconIndex) {
		return new IconMenuItem(this, label, new WrapperAction(this, action), iconIndex);
	}

	public final SoftButton createItem(final String label, final Action action, final int iconIndex) {
		return createButton(label, action, iconIndex);
	}

	/**
	 * Both show(Vector, int) and showAt open the list. show(Vector) opens the wheel.
	 */
	public final void show(final Vector items, final int alignment) {
		openList(items, alignment);
	}

	public final void showAt(final Vector items, final int alignment) {
		openList(items, alignment);
	}

	public final void show(final Vector items) {
		openCircle(items);
	}

	private int radius; // current circle radius
	private int radiusTarget; // desired circle radius
	private short[] angles; // angle of each icon on circle
	private int spinDir; // animation
	private int spinTicks; // animation
	private int spinSpeed; // animation (spin fast or slowly)
	private int segments; // how much icon on circle
	private int baseX, baseY; // menu position (center of wheel in circle mode)
	private int currentIndex; // wheel focus current index
	private boolean scrolling; // true for horizontal scroll list, false for a
								// vertical list or the wheel
	private int scrollPos;
	private int scrollVel;
	private int scrollAccel;
	private int maxScroll;
	private int itemWidth;
	private int listY;
	private int listHeight;
	/**
	 * Slide-in distance: every open sets it to the screen height, and animate halves it toward 0.
	 */
	private int yShift;
	private int targetOffset;
	private int offset;
	private int offsetVel;
	private int offsetAccel;
	private int maxOffset;
	public static SpriteSheet commandImage;

	static {
		ResourceArchive.load("/effect.av");
		commandImage = new SpriteSheet(ResourceArchive.getImage("command"), 24, 24);
		subIcon = ResourceArchive.getImage("subIcon");
		focusIcon = ResourceArchive.getImage("focusIcon");
		ResourceArchive.dispose();
	}

	public SelectionMenu() {
		radiusTarget = 36;
		segments = 6;
		scrolling = false;
		items = null;
		count = 0;
	}

	// horizontal scrolling list from left to right
	public final void openScroller(final Vector v, final int x, final int y, final int alignment) {
		yShift = GameCanvas.height;
		scrolling = true;
		active = true;
		baseX = x;
		baseY = y;
		itemWidth = 24;
		items = v;
		count = items.size();
		if (selected >= count) {
			selected = 0;
		}
		if (GameCanvas.width < 200) {
			maxScroll = count * itemWidth + 5 * 4 - GameCanvas.centerX - 3 * itemWidth;
		} else if (GameCanvas.width < 300) {
			maxScroll = count * itemWidth + 5 * 4 - GameCanvas.centerX - 4 * itemWidth;
		} else {
			maxScroll = count * itemWidth + 5 * 4 - GameCanvas.centerX - 6 * itemWidth;
		}
	}

	public final void openCircle(final Vector items) {
		yShift = GameCanvas.height;
		mode = 1;
		spinDir = 0;
		spinTicks = 0;
		this.items = items;
		count = this.items.size();
		baseY = GameCanvas.height - 20;
		currentIndex = 1;
		baseX = 20;
		// The later assignments win, so the wheel centres 20 px above the config position relative
		// to the camera.
		baseY = GameMidlet.config.posY - Camera.camY - 20;
		baseX = GameMidlet.config.posX - Camera.camX;
		radiusTarget = 36;
		radius = 15;
		spinSpeed = 2;
		listY = GameCanvas.height - GameScreen.bottomMargin;
		active = true;
		scrolling = false;
		selected = 0;
		// With 6 segments the slots sit at 0, 60, ... 300 degrees. Slot currentIndex 1 holds item
		// selected 0.
		angles = new short[segments];
		for (int i = 0; i < segments; i++) {
			angles[i] = (short) (i * (360 / segments));
		}
	}

	public final void openList(final Vector items, final int alignment) {
		yShift = GameCanvas.height;
		mode = 0;
		this.items = items;
		count = this.items.size();
		listHeight = 0;
		itemWidth = 0;
		// Width is the widest label plus 10 px, at least 100. Each item adds one bottomMargin row,
		// plus 4 px of padding.
		for (int i = 0; i < count; i++) {
			final SoftButton sb = (SoftButton) this.items.elementAt(i);
			final int width;
			if ((width = Fonts.small.stringWidth(sb.label)) > itemWidth) {
				itemWidth = width;
			}
			listHeight += GameScreen.bottomMargin;
		}
		itemWidth += 5 * 2;
		if (itemWidth < 100) {
			itemWidth = 100;
		}
		listHeight += 4;
		if (alignment == 0) {// left
			baseX = 2;
		} else if (alignment == 1) {// right
			baseX = GameCanvas.width - itemWidth - 2;
		} else {// middle
			baseX = (GameCanvas.width >> 1) - (itemWidth >> 1);
		}
		// Lists over 5 items show 5 rows and scroll. maxOffset is the height beyond those rows,
		// and it is negative for shorter lists.
		if (count > 5) {
			listHeight = 4 + GameScreen.bottomMargin * 5;
		}
		baseY = GameCanvas.height - 27 - listHeight;
		if (GameCanvas.height < 200) {
			baseY += 10;
		}
		listY = GameCanvas.height - GameScreen.bottomMargin;
		active = true;
		scrolling = false;
		selected = 0;
		maxOffset = count * GameScreen.bottomMargin - 5 * GameScreen.bottomMargin;
		targetOffset = 0;
		offset = 0;
	}

	private int count = 0;

	public final void update() {
		// Handled key flags are cleared, so a press is acted on once.
		if (scrolling) {
			boolean change = false;
			if (GameCanvas.keyPressed[4]) {
				GameCanvas.keyPressed[4] = false;
				selected--;
				if (selected < 0) {
					selected = count - 1;
				}
				change = true;
			} else if (GameCanvas.keyPressed[6]) {
				GameCanvas.keyPressed[6] = false;
				selected++;
				if (selected >= count) {
					selected = 0;
				}
				change = true;
			}
			if (change) {
				// Example: selected 6, width 24, centerX 88 gives 144 - 88 + 24 = 80, clamped to
				// 0..maxScroll.
				scrollTarget = selected * itemWidth - GameCanvas.centerX + itemWidth;
				if (scrollTarget > maxScroll) {
					scrollTarget = maxScroll;
				}
				if (scrollTarget < 0) {
					scrollTarget = 0;
				}
			}
		} else {
			if (mode == 0) {
				boolean change = false;
				if (GameCanvas.keyPressed[2] || GameCanvas.keyPressed[4]) {
					change = true;
					GameCanvas.keyPressed[2] = false;
					GameCanvas.keyPressed[4] = false;
					selected--;
					if (selected < 0) {
						selected = count - 1;
					}
				} else if (GameCanvas.keyPressed[8] || GameCanvas.keyPressed[6]) {
					change = true;
					GameCanvas.keyPressed[8] = false;
					GameCanvas.keyPressed[6] = false;
					selected++;
					if (selected > count - 1) {
						selected = 0;
					}
				}
				if (change) {
					// Keeps the selection two rows below the top. The 0 check follows the
					// maxOffset cap, so a negative maxOffset still yields 0. Wrapping to the first
					// or last item jumps instead of easing.
					targetOffset = selected * GameScreen.bottomMargin - 2 * GameScreen.bottomMargin;
					if (targetOffset > maxOffset) {
						targetOffset = maxOffset;
					}
					if (targetOffset < 0) {
						targetOffset = 0;
					}
					if (selected == count - 1 || selected == 0) {
						offset = targetOffset;
					}
				}
			} else if (count != 0) {
				// Held keys start a turn only when none is running, and animate finishes it and
				// moves selected.
				if ((GameCanvas.keyHeld[2] || GameCanvas.keyHeld[4]) && spinDir == 0) {
					spinDir = 1;
				}
				if ((GameCanvas.keyHeld[8] || GameCanvas.keyHeld[6]) && spinDir == 0) {
					spinDir = -1;
				}
			}
		}
		// active is cleared before the action runs, so an action that reopens this menu leaves it
		// active.
		if (GameCanvas.keyPressed[5] || GameCanvas.keyPressed[12]) {// FIRE
			active = false;
			GameCanvas.keyPressed[5] = false;
			GameCanvas.keyPressed[12] = false;
			((SoftButton) items.elementAt(selected)).action.perform();
		} else if ((GameCanvas.keyPressed[13] && !GameCanvas.altMode)
				|| (GameCanvas.altKeyPressed[13] && GameCanvas.altMode)) {
			if (GameCanvas.altMode) {
				GameCanvas.altKeyPressed[13] = false;
			} else {
				GameCanvas.keyPressed[13] = false;
			}
			active = false;
			scrolling = false;
		}
	}

	private int scrollTarget;

	public final void paint(final Graphics g) {
		int i;
		int j;
		int k;
		g.translate(0, yShift);
		if (scrolling) {
			// If the strip is wider than the screen, the half-width shift becomes -centerX + 8.
			// scrollPos then slides it.
			g.translate(baseX - itemWidth * count / 2, 0);
			if (itemWidth * count > GameCanvas.width) {
				g.translate(itemWidth * count / 2 - GameCanvas.centerX + 4 * 2, 0);
			}
			g.translate(-scrollPos, 0);
			ChoiceBar.drawFrame(g, -8 + 0, baseY, itemWidth * count + 8 * 2, itemWidth + 8 + 1);
			ChoiceBar.drawIcon(g, (selected) * itemWidth, baseY + 4, itemWidth);
			final SoftButton current = (SoftButton) items.elementAt(selected);
			Fonts.medium.drawText(g, current.label, selected * itemWidth + 11, baseY - 15, 2);
			final Point3i range = GameCanvas.visibleRange(scrollPos - 10, itemWidth, count, 1, GameCanvas.screenWidth + 20);
			for (k = range.x; k < range.y; k++) {
				((SoftButton) items.elementAt(k)).drawAt(g, k * itemWidth + itemWidth / 2, baseY + 4 + itemWidth / 2);
			}
			// Subtracting the current translation returns the origin to the screen corner.
			g.translate(-g.getTranslateX(), -g.getTranslateY());
			Fonts.medium.drawText(g, "Không", GameCanvas.width - 5, GameCanvas.height - 18, 1);
			Fonts.medium.drawText(g, "Chọn", GameCanvas.centerX, GameCanvas.height - 17, 2);
		} else {
			if (count == 0) {
				return;
			}
			g.translate(-g.getTranslateX(), -g.getTranslateY());
			if (mode == 0) {// list
				ChoiceBar.drawFrame(g, baseX - 2, listY - 7, itemWidth + 4, listHeight + 8 + 7);
				g.translate(baseX + 3, listY + 1);
				// Clipping to the list interior, then shifting by offset, hides rows outside the
				// scroll window.
				g.setClip(0, 0, itemWidth - 4, listHeight - 2);
				g.translate(0, -offset);
				for (i = 0; i < count; i++) {
					g.setColor(0);
					if (i == selected) {
						g.setColor(0x00ECFBE9);
						g.fillRect(-1, i * GameScreen.bottomMargin + 1, itemWidth - 5, GameScreen.bottomMargin);
					}
					Fonts.small.drawText(g, ((SoftButton) items.elementAt(i)).label, 3, 4 + i * GameScreen.bottomMargin, 0);
				}
			} else {
				// Six slots are drawn, from two before the focused slot to three after, wrapped
				// into angles. Item indices run in step from selected - 2, wrapped into count:
				// with 4 items and selected 0 they are 2, 3, 0, 1, 2, 3. A single item fills every
				// slot.
				final int startStr = currentIndex - 2;
				final int endStr = currentIndex + 3;
				int count2 = selected - 2;
				for (int count3 = startStr; count3 <= endStr; count3++) {
					j = count3;
					if (j < 0) {
						j = angles.length + j;
					}
					if (j > angles.length - 1) {
						j -= angles.length;
					}
					// Offsets are radius times the GameUtil cosine and sine, shifted right 10
					// bits, with y negated.
					i = (radius * GameUtil.cos(GameUtil.normalizeAngle(angles[j]))) >> 10;
					k = -(radius * GameUtil.sin(GameUtil.normalizeAngle(angles[j]))) >> 10;
					j = count2;
					if (j < 0) {
						j = count + j;
					}
					if (j > this.count - 1) {
						j -= this.count;
					}
					if (count == 1 || j >= count) {
						j = 0;
					}
					final SoftButton icon = (SoftButton) items.elementAt(j);
					g.drawImage(subIcon, baseX + i, baseY + k, Graphics.HCENTER | Graphics.VCENTER);
					if (count3 == currentIndex) {
						i += GameUtil.randomInt(3);
						k += GameUtil.randomInt(3);
					}
					if (count3 == currentIndex) {
						g.drawImage(focusIcon, baseX + i, baseY + k, Graphics.HCENTER | Graphics.VCENTER);
					}
					icon.drawAt(g, baseX + i, baseY + k);
					count2++;
				}
				// The selected label shows only while the wheel is still.
				if (spinDir == 0) {
					i = (radius * GameUtil.cos(GameUtil.normalizeAngle(angles[currentIndex]))) >> 10;
					k = -(radius * GameUtil.sin(GameUtil.normalizeAngle(angles[currentIndex]))) >> 10;

					final SoftButton current = (SoftButton) items.elementAt(selected);
					Fonts.medium.drawText(g, current.label, baseX + i + 11 * 2, baseY + k - 10, 0);
				}
			}
			g.translate(-g.getTranslateX(), -g.getTranslateY());
			g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
			Fonts.medium.drawText(g, "Không", GameCanvas.width - 5, GameCanvas.height - 18, 1);
			if (GameCanvas.altMode) {
				Fonts.medium.drawText(g, "Chọn", GameCanvas.centerX, GameCanvas.height - 17, 2);
			} else {
				Fonts.medium.drawText(g, "Chọn", 5, GameCanvas.height - 17, 0);
			}
		}
	}

	public final void animate() {
		// Halves toward 0: 160, 80, 40, 20, 10, 5, 2, 1, 0. At -1, -(-1) >> 1 is 0, so it would
		// stick, which is why -1 is snapped to 0.
		if (yShift != 0) {
			yShift += -yShift >> 1;
		}
		if (yShift == -1) {
			yShift = 0;
		}
		if (scrollPos != scrollTarget) {
			// Acceleration is four times the remaining distance, position moves by velocity / 16,
			// and velocity keeps its low 4 bits. From 80 px away it moves 20 px, then 15 from 60.
			scrollAccel = (scrollTarget - scrollPos) << 2;
			scrollVel += scrollAccel;
			scrollPos += scrollVel >> 4;
			scrollVel &= 15;
		}
		if (offset != targetOffset) {
			offsetAccel = (targetOffset - offset) << 2;
			offsetVel += offsetAccel;
			offset += offsetVel >> 4;
			offsetVel &= 15;
		}
		if (listY > baseY) {
			final int d;
			if ((d = (listY - baseY) >> 2) < 1) {
				listY -= 1;
			} else {
				listY -= d;
			}
		}

		// Radius grows 15, 20 ... 40, and each growth frame sets spinDir 1, so opening spins the
		// wheel.
		if (radius < radiusTarget) {
			radius += 5;
			spinDir = 1;
		} else {
			spinSpeed = 1;
		}
		listY = baseY;
		if (mode == 1 && spinDir != 0) {
			for (int i = 0; i < segments; i++) {
				// Each frame turns every slot by spinSpeed * 10 degrees, wrapped into 0..359.
				// After 6 / spinSpeed frames the turn totals one 60-degree slot. Then selected and
				// currentIndex step with wrap (spinDir 1 back, -1 forward), and the spin stops.
				angles[i] += spinSpeed * (360 / segments / 6) * spinDir;
				if (angles[i] >= 360) {
					angles[i] -= 360;
				}
				if (angles[i] < 0) {
					angles[i] += 360;
				}
			}
			spinTicks++;
			if (spinTicks >= 6 / spinSpeed) {
				if (spinDir == 1) {
					selected--;
					if (selected < 0) {
						selected = count - 1;
					}
					currentIndex--;
					if (currentIndex < 0) {
						currentIndex = segments - 1;
					}
				}
				if (spinDir == -1) {
					selected++;
					if (selected > count - 1) {
						selected = 0;
					}
					currentIndex++;
					if (currentIndex > segments - 1) {
						currentIndex = 0;
					}
				}
				spinDir = 0;
				spinTicks = 0;
			}

		}
	}

}
