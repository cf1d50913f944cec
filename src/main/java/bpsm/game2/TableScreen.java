/*
 * Runs a four-seat card table for the local player: a ten-slot hand plus per-seat rows of played,
 * eaten, laid-down and revealed cards, with cards stored as ints where -1 means an empty slot.
 * Server callbacks such as onCardPlayed, onEatResult, onMeldReceived and onDealt update these
 * arrays and the menu buttons, while player actions go out through PhomRequests. tick turns
 * pointer and key input into cursor moves, selection and a lifted "held" card. updateScreen eases
 * flying cards into place and acts for the player when the turn timer runs out, and paint draws
 * every seat at the screen position given by seatOrder. Group tags on hand cards tie it together:
 * tags 1 to 3 mark melds built around an eaten card (recorded in melds), tags from 4 up mark runs
 * found by autoSortHand.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A single shared instance is reached through applySeatLayout, and all of its per-round state is
 * rebuilt by initRound.
 */
public final class TableScreen extends Game
{
  /**
   * Created on the first applySeatLayout call and reused from then on.
   */
  private static TableScreen instance;
  /**
   * Horizontal pixel step between hand cards; tick also divides pointer offsets by it to find the
   * slot under the finger.
   */
  private int cardSpacing = 10;
  /**
   * Step between revealed bottom cards, and the top offset of the upper played row on wide
   * screens.
   */
  private int rowSpacing = 16;
  /**
   * Per-seat count of played cards, used to centre each played row; onCardPlayed adds one and
   * onEatResult resets it from slotIndex.
   */
  private int[] stackCounts = new int[4];
  /**
   * Indexed by seat index then slot; -1 marks a free slot.
   */
  private int[][] /* seat-relative played card slots */ playedCards = new int[4][4];
  /**
   * Left anchor of the hand row; cards are drawn at origin.x + slot * cardSpacing.
   */
  private Point3i origin;
  /**
   * Current position of the card flying from a seat to its played row while dragging is set.
   */
  private Point3i dragPos;
  /**
   * Name positions per screen position; z is passed to drawString as the anchor.
   */
  private Point3i[] seatPositions2;
  private Point3i[] labelPositions;
  /**
   * Played-row and stack anchors are indexed by screen position (seatOrder value): 0 top, 1 left,
   * 2 bottom, 3 right, as the coordinates show.
   */
  private Point3i[] playedPositions;
  private Point3i[] stackPositions;
  /**
   * Base position of the cursor arrow; paint shifts its y by 2 px up and down to make it bob.
   */
  private Point3i handPos;
  /**
   * 0 marks a selected hand slot, -1 an unselected one; selection does not move with cards when
   * the hand shifts.
   */
  private int[] selected = new int[10];
  private boolean dragging;
  private Card tempCard;
  /**
   * Ten hand slots; an empty slot holds a Card with value -1 rather than null, and removeCardAt
   * keeps cards packed to the left.
   */
  private Card[] hand = new Card[10];
  /**
   * Cards eaten from other seats, filled from index 0; their group tags mark groups that must stay
   * valid melds, and each entry is the same object as the hand card.
   */
  private Card[] melds = new Card[3];
  /**
   * Laid-down cards per seat; a -1 between values ends one group, and two -1s in a row mark where
   * the next group may start.
   */
  private int[][] pileCards = new int[4][12];
  /**
   * Up to three cards each seat has eaten from others.
   */
  private int[][] sideCards = new int[4][3];
  private int[] sideCount = new int[4];
  private int[] pileCount = new int[4];
  /**
   * Cards revealed at the end of a round; onDealt replaces the whole array with the received one.
   */
  private int[][] bottomCards = new int[4][11];
  private byte[] bottomCount = new byte[4];
  /**
   * Played-row slot that the next card for each seat lands in, as sent by the server.
   */
  private byte[] slotIndex = new byte[4];
  /**
   * Number of eats by the local player; each eat uses it as the group tag, so eaten groups get
   * tags 1, 2 and 3.
   */
  private int meldRound;
  /**
   * Starts at 3 so groups found by autoSortHand are tagged 4, 5, 6 and never clash with eat tags.
   */
  private int groupCount;
  private int pendingCount;
  /**
   * Seat that played the card in flight, and that card's value; onEatPressed and onEatResult read
   * them as the card that can be eaten.
   */
  private int draggedSeat;
  private int draggedCard;
  /**
   * Seat id received from the server; its played slot is the one cleared when a card is eaten, and
   * paint puts a star beside it.
   */
  private int activeSeat;
  /**
   * Card lifted out of the hand, value -1 when nothing is held; heldIndex is the slot it came
   * from, and while it is held its gap follows the cursor.
   */
  private Card heldCard;
  private int heldIndex;
  /**
   * Set in the end-of-round phase: hides the cursor, the star and the played rows, and turns on
   * the result labels.
   */
  private boolean roundOver;
  /**
   * Index of the seat with the lowest non-negative value from onDealt.
   */
  private int highlightSeat;
  /**
   * Seat index drawn with the second bonus label, or -1.
   */
  private int secondSeat;
  private boolean bonusMode;
  /**
   * Set after the local player's melds are accepted, so the next card drawn into the hand is
   * offered to one of the laid groups.
   */
  private boolean chowPending;
  /**
   * Per-seat values from onDealt; -1 hides that seat's label and -2 picks a different label strip.
   */
  private int[] seatValues = new int[4];
  /**
   * Key state from 0 to 2 that starts at 1: going up to 2 selects the cursor card and dropping to
   * 0 lifts it.
   */
  private int tapCount;
  /**
   * Set while a sendPlayCards request waits for resolvePending; tick ignores all input meanwhile.
   */
  private boolean pendingMove;
  private boolean moveAnimating;
  private boolean resultAnimating;
  /**
   * The card drawn into the hand and the eaten card each ease toward their targets, tracked by
   * these fields.
   */
  private Point3i animPos;
  private Card animCard;
  private Card resultCard;
  /**
   * Colours for group bars, picked by paintSuitBar from the group tag.
   */
  private int colorOne = 473848;
  private int colorTwo = 517368;
  private int colorThree = 522270;
  /**
   * Pointer y at the first press over the hand row, 0 when no touch is in progress; release
   * compares against it to detect swipes.
   */
  private int touchStartY;
  private MenuItem eatButton;
  private MenuItem takeButton;
  private MenuItem meldButton;
  /**
   * -2 means nothing pending; -1 means a card left an eaten group, and a value of 0 or more is the
   * old tag of a card moved into an eaten group. resolvePending reads it.
   */
  private int pendingMeldType = -2;
  /**
   * Counts paint frames from 1 to 8 so the arrow moves down at 4 and back up at 8.
   */
  private int blinkCounter;
  /**
   * Values of up to five hand cards selected for an eat request; onEatResult finds them again by
   * value to tag them.
   */
  private int[] eatCards = new int[5];
  /**
   * Hand slot the drawn card flies to, chosen by startEatAnimation.
   */
  private int animTargetSlot = 0;
  private int messageCount;

  /**
   * Returns the shared instance, creating it on the first call.
   */
  public static TableScreen applySeatLayout()
  {
    if (instance == null) {
      return instance = new TableScreen();
    }
    return instance;
  }

  /**
   * Round fields are rebuilt first, then the base class resets its own state.
   */
  public final void resetState()
  {
    initRound();
    super.resetState();
  }

  /**
   * Replaces every card with a new empty Card so no object from the last round stays in hand or
   * melds. It reads origin, so the constructor must set origin before calling it.
   */
  private void initRound()
  {
    for (int i = 0; i < 10; i++) {
      hand[i] = new Card((byte)-1, true);
      selected[i] = -1;
      if (i < 3) {
        melds[i] = new Card((byte)-1, true);
      }
    }
    // spacing is the cursor slot in the hand; it is reset to the first card.
    spacing = 0;
    draggedCard = -1;
    dragPos = new Point3i();
    dragPos.x = origin.x;
    dragPos.y = origin.y;
    dragging = false;
    for (int i = 0; i < 4; i++) {
      for (int j = 0; j < 4; j++)
      {
        playedCards[i][j] = -1;
        if (j < 3) {
          sideCards[i][j] = -1;
        }
      }
      for (int j = 0; j < 12; j++)
      {
        pileCards[i][j] = -1;
        if (j < 11) {
          bottomCards[i][j] = -1;
        }
      }
      seatValues[i] = -1;
      stackCounts[i] = 0;
      sideCount[i] = 0;
      pileCount[i] = 0;
      bottomCount[i] = 0;
      slotIndex[i] = 0;
    }
    meldRound = 0;
    // Auto groups get tags from 4 upward again.
    groupCount = 3;
    pendingCount = 0;
    heldCard = new Card((byte)-1, true);
    heldIndex = -1;
    // Neutral key state: one up press selects, one down press lifts.
    tapCount = 1;
    roundOver = false;
    highlightSeat = -1;
    bonusMode = false;
    chowPending = false;
    pendingMeldType = -2;
    pendingMove = false;
    secondSeat = -1;
    activeSeat = -1;
    moveAnimating = false;
    resultAnimating = false;
    animPos = new Point3i(GameCanvas.centerX, GameCanvas.centerY, 3);
    animCard = new Card((byte)-1, true);
    resultCard = new Card((byte)-1, true);
    touchStartY = 0;
  }

  /**
   * Layout is computed once from the screen size: the hand sits 15 px above the bottom on screens
   * wider than 128, and three tables of played and stack anchors serve widths above 176, exactly
   * 128, and everything else.
   */
  public TableScreen()
  {
    origin = new Point3i();
    origin.x = GameCanvas.centerX - 27;
    if (GameCanvas.screenWidth > 128) {
      origin.y = GameCanvas.screenHeight - 15;
    } else {
      origin.y = GameCanvas.screenHeight;
    }
    handPos = new Point3i();
    handPos.x = origin.x - 24;
    handPos.y = origin.y - 47;
    Point3i[] cornerPositions = { new Point3i(GameCanvas.centerX + 5, 5, 0), new Point3i(5, GameCanvas.centerY, 0), new Point3i(GameCanvas.centerX + 5, GameCanvas.screenHeight - 50, 0), new Point3i(GameCanvas.screenWidth - 5, GameCanvas.centerY, 1) };
    seatPositions2 = new Point3i[] { new Point3i(GameCanvas.centerX, GameCanvas.screenHeight / 4 - 10, 2), new Point3i(GameCanvas.screenWidth / 4 + 5, GameCanvas.centerY + -15, 0), new Point3i(GameCanvas.centerX, GameCanvas.screenHeight - 50 - GameCanvas.screenHeight / 4, 2), new Point3i(GameCanvas.screenWidth - GameCanvas.screenWidth / 4 - 5, GameCanvas.centerY + -15, 1) };
    labelPositions = new Point3i[] { new Point3i(GameCanvas.centerX, 2, 3), new Point3i(10, GameCanvas.centerY, 20), new Point3i(GameCanvas.centerX - 10, GameCanvas.screenHeight - 75, 3), new Point3i(GameCanvas.screenWidth - 60, GameCanvas.centerY, 3) };
    if (GameCanvas.screenWidth > 176) {
      // Wide screens draw large cards, so anchors sit nearer the edges.
      playedPositions = new Point3i[] { new Point3i(GameCanvas.centerX, rowSpacing, 0), new Point3i(27 + cardSpacing, GameCanvas.centerY - 20, 0), new Point3i(GameCanvas.centerX, GameCanvas.screenHeight - 60, 0), new Point3i(GameCanvas.screenWidth - 27 - cardSpacing, GameCanvas.centerY - 20, 0) };
      stackPositions = new Point3i[] { new Point3i(GameCanvas.centerX, -12, 0), new Point3i(27, GameCanvas.centerY - 20, 0), new Point3i(GameCanvas.centerX, GameCanvas.screenHeight - 32, 0), new Point3i(GameCanvas.screenWidth + (13 - cardSpacing), GameCanvas.centerY - 20, 0) };
    } else if (GameCanvas.screenWidth == 128) {
      playedPositions = new Point3i[] { new Point3i(GameCanvas.centerX + 20, rowSpacing + 36, 0), new Point3i(27 + cardSpacing, GameCanvas.centerY - 5, 0), new Point3i(GameCanvas.centerX + 20, GameCanvas.screenHeight - 30, 0), new Point3i(GameCanvas.screenWidth - 8, GameCanvas.centerY - 5, 0) };
      stackPositions = new Point3i[] { new Point3i(GameCanvas.centerX + 20, 32, 0), new Point3i(27, GameCanvas.centerY - 5, 0), new Point3i(GameCanvas.centerX, GameCanvas.screenHeight - 20, 0), new Point3i(GameCanvas.screenWidth + 3, GameCanvas.centerY - 5, 0) };
    } else {
      playedPositions = new Point3i[] { new Point3i(GameCanvas.centerX + 20, rowSpacing + 36, 0), new Point3i(27 + cardSpacing, GameCanvas.centerY - 5, 0), new Point3i(GameCanvas.centerX + 20, GameCanvas.screenHeight - 47, 0), new Point3i(GameCanvas.screenWidth - 8, GameCanvas.centerY - 5, 0) };
      stackPositions = new Point3i[] { new Point3i(GameCanvas.centerX + 20, 32, 0), new Point3i(27, GameCanvas.centerY - 5, 0), new Point3i(GameCanvas.centerX, GameCanvas.screenHeight - 32, 0), new Point3i(GameCanvas.screenWidth + 3, GameCanvas.centerY - 5, 0) };
    }
    // Must follow the origin setup above, because initRound copies origin into dragPos.
    initRound();
    // Each menu action gets this screen so it can call back into it.
    eatButton = new MenuItem("ăn", new EatCardAction(this));
    takeButton = new MenuItem("Nhận", new TakeListener(this));
    meldButton = new MenuItem("Hạ Phỏm", new MeldListener(this));
  }

  /**
   * The local player may eat the last played card or pass with the take button.
   */
  private void setEatMenu()
  {
    rightButton = eatButton;
    centerButton = takeButton;
  }

  /**
   * Shows the base class's play item for discarding the selected card.
   */
  private void setTakeMenu()
  {
    rightButton = playItem;
    centerButton = null;
  }

  private void clearMenu()
  {
    rightButton = null;
    centerButton = null;
  }

  /**
   * Shown when the player can lay down melds.
   */
  private void setMeldMenu()
  {
    rightButton = meldButton;
    centerButton = null;
  }

  /**
   * End-of-round menu with the continue item.
   */
  private void setDiscardMenu()
  {
    rightButton = continueItem;
    centerButton = null;
  }

  public final void relayout()
  {
    roundOver = false;
    resetState();
    super.relayout();
  }

  /**
   * Returns the held card to the slot it came from. While a card is held its gap sits at the
   * cursor, so removeCardAt(spacing) closes that gap and insertCardAt(heldIndex) opens one at the
   * origin slot. Does nothing without a held card and an origin slot.
   */
  private void cancelHeldCard()
  {
    if (heldIndex != -1 && heldCard.value != -1) {
      if (((Canvas) GameCanvas.instance).hasPointerEvents()) {
        removeCardAt(spacing);
        insertCardAt(heldIndex);
        hand[heldIndex] = heldCard;
        heldCard = new Card((byte)-1, true);
        return;
      }
      removeCardAt(spacing);
      insertCardAt(heldIndex);
      hand[heldIndex] = heldCard;
      heldCard = new Card((byte)-1, true);
      return;
    }
  }

  /**
   * A new empty Card is stored instead of changing the old one, because that object may also sit
   * in melds.
   */
  private void clearHandSlot(int index)
  {
    hand[index] = new Card((byte)-1, true);
  }

  /**
   * Starts the turn timer; updateScreen measures elapsed whole seconds from this value.
   */
  private static void updateTimestamp() {
    nowMillis = System.currentTimeMillis() / 1000L;
  }

  /**
   * Handles hand input once per frame, and only on the local player's idle turn with no request or
   * card animation in progress.
   */
  public final void tick()
  {
    super.tick();
    if (pendingMove || roundEnded || !inGame || rightButton == waitItem || dragging) {
      return;
    }
    int offset;
    // Counts only presses at or right of the first card and within 28 px of the hand baseline.
    if (GameCanvas.pointerDown && (offset = GameCanvas.pointerX - (origin.x - 27)) >= 0 && Math.abs(GameCanvas.pointerY - origin.y) < 28) {
      int slot;
      // Cards past the cursor are drawn one spacing further right on pointer devices, so those
      // slots need one spacing subtracted. Example: cardSpacing 10, cursor 2, offset 47 gives 4,
      // which is past the cursor, so (47 - 10) / 10 = 3.
      if ((slot = offset / cardSpacing) > spacing) {
        slot = (offset - cardSpacing) / cardSpacing;
      }
      int maxSlot;
      // maxSlot is the last occupied slot, or 9 when the hand is full.
      if ((maxSlot = findEmptySlot()) == -1) {
        maxSlot = 9;
      } else {
        maxSlot--;
      }
      if (slot >= 0 && slot <= maxSlot) {
        // While holding a card, moving the cursor also moves its gap to the new slot.
        if (heldCard.value != -1) {
          removeCardAt(spacing);
          insertCardAt(slot);
        }
        spacing = slot;
        if (touchStartY == 0) {
          touchStartY = GameCanvas.pointerY;
        }
      }
    }
    if (GameCanvas.pointerReleased) {
      if (touchStartY != 0)
      {
        int delta;
        // swipe up plays or selects, swipe down deselects or picks up the card
        if ((delta = touchStartY - GameCanvas.pointerY) > 0 && delta > 10) {
          if (heldCard.value != -1) {
            // An upward swipe of more than 10 px plays the held card, or selects the cursor card.
            playHeldCard();
          } else if (selected[spacing] == -1) {
            selected[spacing] = 0;
          }
        }
        if (delta < 0 && delta < -10) {
          if (selected[spacing] == 0) {
            selected[spacing] = -1;
          } else if (selected[spacing] == -1) {
            selected[spacing] = -1;
            // A card whose value matches an eaten meld card cannot be lifted.
            pick:
            if (heldCard.value == -1) {
              for (int k = 0; k < 3; k++) {
                if (melds[k].value == hand[spacing].value) {
                  break pick;
                }
              }
              heldCard = hand[spacing];
              clearHandSlot(spacing);
              heldIndex = spacing;
            }
          }
        }
      }
      touchStartY = 0;
      GameCanvas.pointerReleased = false;
    }
    // Mirrors the upward swipe, but is refused on a card that matches an eaten meld card.
    if (GameCanvas.keys[2]) {
      GameCanvas.keys[2] = false;
      for (int k = 0; k < 3; k++) {
        if (melds[k].value == hand[spacing].value && melds[k].value != -1) {
          return;
        }
      }
      if (tapCount < 2) {
        tapCount++;
      }
      // From 0 with a held card: the press raises tapCount to 1 and drops the card at the cursor.
      if (tapCount > 0 && heldCard.value != -1) {
        playHeldCard();
      }
      if (tapCount == 2) {
        selected[spacing] = 0;
        return;
      }
      return;
    } else if (GameCanvas.keys[8]) {
      GameCanvas.keys[8] = false;
      if (tapCount > 0) {
        tapCount--;
      }
      if (tapCount < 2) {
        selected[spacing] = -1;
      }
      if (tapCount == 0 && heldCard.value == -1) {
        for (int k = 0; k < 3; k++) {
          if (melds[k].value == hand[spacing].value) {
            return;
          }
        }
        heldCard = hand[spacing];
        clearHandSlot(spacing);
        heldIndex = spacing;
        return;
      }
    } else {
      int maxSlot;
      // Moves the cursor left and wraps to the last card. With a held card, the left neighbour
      // shifts right into the gap; at slot 0, removeCardAt(0) moves the gap to the end. Example:
      // gap at 0 with cards in 1 to 6 gives maxSlot 6, the cards move to 0 to 5, and the cursor
      // lands on the new gap at 6.
      if (GameCanvas.keys[4]) {
        GameCanvas.keys[4] = false;
        maxSlot = findEmptySlot();
        if (maxSlot == -1) {
          maxSlot = 9;
        } else {
          maxSlot--;
        }
        if (heldCard.value != -1) {
          if (spacing > 0) {
            hand[spacing] = hand[spacing - 1];
            clearHandSlot(spacing - 1);
          } else {
            removeCardAt(0);
          }
        }
        if (spacing > 0) {
          spacing--;
          return;
        }
        spacing = maxSlot;
        return;
      } else if (GameCanvas.keys[6]) {
        maxSlot = findEmptySlot();
        if (maxSlot == -1) {
          maxSlot = 9;
        } else {
          maxSlot--;
        }
        if (heldCard.value != -1) {
          if (spacing < maxSlot) {
            hand[spacing] = hand[spacing + 1];
            clearHandSlot(spacing + 1);
          } else {
            insertCardAt(0);
          }
        }
        if (spacing < maxSlot) {
          spacing++;
        } else {
          spacing = 0;
        }
        GameCanvas.keys[6] = false;
      }
    }
  }

  /**
   * Advances one animation frame for each active card movement, then checks the turn timer.
   */
  public final void updateScreen()
  {
    super.updateScreen();
    if (inGame || roundEnded) {
      int seatIdx;
      int k;
      if (dragging && (seatIdx = indexOfSeat(draggedSeat)) != -1) {
        int pos = seatOrder[seatIdx];
        int targetX = playedPositions[pos].x;
        int targetY = playedPositions[pos].y;
        // Each frame covers half the remaining distance in integer steps. Example: from x 100
        // toward 20 it goes 60, 40, 30, 25, 23, 22, 21 and stops within 1 px.
        dragPos.x += (targetX - dragPos.x) / 2;
        dragPos.y += (targetY - dragPos.y) / 2;
        if (Math.abs(targetX - dragPos.x) <= 1 && Math.abs(targetY - dragPos.y) <= 1) {
          int playedIdx = indexOfSeat(draggedSeat);
          // The card lands in the played slot the server gave; a card played by the local player
          // also leaves the hand.
          playedCards[playedIdx][slotIndex[playedIdx]] = draggedCard;
          if (draggedSeat == GameMidlet.config.level) {
            for (k = 0; k < 10; k++) {
              if (hand[k].value == draggedCard) {
                removeCardAt(k);
                break;
              }
            }
            // If the cursor slot became empty, the cursor moves back to the last card.
            if (hand[spacing].value == -1) {
              spacing = findEmptySlot() - 1;
            }
          }
          dragging = false;
          clearSelection();
        }
      }
      if (moveAnimating) {
        int targetX = origin.x + animTargetSlot * cardSpacing;
        int targetY = origin.y;
        animPos.x += (targetX - animPos.x) / 2;
        animPos.y += (targetY - animPos.y) / 2;
        // Stops when half the remaining distance is at most 1, which means within 3 px.
        if (Math.abs((targetX - animPos.x) / 2) <= 1 && Math.abs((targetY - animPos.y) / 2) <= 1) {
          hand[animTargetSlot] = animCard;
          // indexOfEmpty returns 3 only when exactly three cards are in the local played row, and
          // that state offers the meld button.
          if (indexOfEmpty(playedCards[selfIndex]) == 3) {
            if (GameMidlet.config.level == screenX) {
              setMeldMenu();
            }
          } else if (GameMidlet.config.level == screenX) {
            setTakeMenu();
          }
          // After laying melds, the drawn card is checked against each laid group. Each -1 in the
          // pile closes a group, the card is added as group[5], and the first group that becomes a
          // meld is sent to the server.
          if (chowPending) {
            int savedSlot = animTargetSlot;
            int[] group = new int[6];
            for (int j = 0; j < 5; j++) {
              group[j] = -1;
            }
            int cnt = 0;
            for (int k2 = 0; k2 < 12; k2++) {
              if (pileCards[selfIndex][k2] == -1) {
                cnt = 0;
                group[5] = hand[savedSlot].value;
                sortValues(group);
                if (!isRunSameSuit(group) && !isSameRankGroup(group)) {
                  for (int m = 0; m < 6; m++) {
                    group[m] = -1;
                  }
                  continue;
                }
                PhomRequests.getInstance().sendIntArrayCommand(tableNo, boardNo, group);
                break;
              }
              group[cnt] = pileCards[selfIndex][k2];
              cnt++;
            }
          } else {
            // Otherwise the hand's auto groups are rebuilt so the new card can join one.
            clearHandGroups();
            autoSortHand();
          }
          animTargetSlot = 0;
          moveAnimating = false;
          animPos = new Point3i(GameCanvas.centerX, GameCanvas.centerY, 3);
        }
      }
      if (resultAnimating) {
        seatIdx = indexOfSeat(screenX);
        // The eaten card eases toward the spot of the seat to move (screenX), in the same halving
        // steps as above.
        int dx = (seatSpots[seatOrder[seatIdx]].x - resultCard.x) / 2;
        int dy = (seatSpots[seatOrder[seatIdx]].y - resultCard.y) / 2;
        resultCard.x += dx;
        resultCard.y += dy;
        if (Math.abs(dx) <= 1 && Math.abs(dy) <= 1)
        {
          resultAnimating = false;
        }
      }
      // roundNumber serves as the turn limit in seconds, so the turn has expired once it is below
      // the elapsed time.
      timerStart = (int)(System.currentTimeMillis() / 1000L - nowMillis);
      int maxIdx;
      // the turn timer ran out: act on the player's behalf
      if (roundNumber - timerStart < 0L) {
        if (rightButton == eatButton && centerButton == takeButton) {
          // Whoever ignores the eat menu passes.
          finishRound();
          clearMenu();
          return;
        }
        if (rightButton == playItem) {
          cancelHeldCard();
          // Whoever ignores the play menu discards the highest-valued ungrouped card, starting
          // from slot 0.
          maxIdx = 0;
          for (k = 1; k < 10; k++) {
            if (hand[k].group == 0 && hand[k].value > hand[maxIdx].value) {
              maxIdx = k;
            }
          }
          clearMenu();
          showWaitMenu();
          PhomRequests.getInstance().sendThreeByteCommand(tableNo, boardNo, hand[maxIdx].value);
          return;
        }
        if (rightButton == meldButton) {
          cancelHeldCard();
          meldButton.action.perform();
        }
      }
      return;
    }
    updateMenu();
  }

  /**
   * Drops the held card at the cursor and decides whether its group tags change. Moves that touch
   * an eaten meld group wait for server approval through sendPlayCards.
   */
  private void playHeldCard()
  {
    byte meldValue = -1;
    // meldValue is the value of the eaten card whose group the held card belongs to.
    for (int i = 0; i < 3; i++) {
      if (heldCard.group == melds[i].group) {
        meldValue = melds[i].value;
      }
    }
    hand[spacing] = heldCard;
    if (meldValue != -1) {
      // The card is put into the cursor slot only for the check; if its eaten group would break,
      // the card goes back to where it was.
      if (!canDiscardCard(spacing)) {
        heldCard = hand[spacing];
        clearHandSlot(spacing);
        cancelHeldCard();
        return;
      }
      clearHandSlot(spacing);
    }
    // A tagged card dropped next to a card with the same tag keeps its tag, and no request is
    // sent.
    if (heldCard.group != 0 && (spacing > 0 && hand[spacing - 1].group == heldCard.group || spacing < 9 && hand[spacing + 1].group == heldCard.group))
    {
      hand[spacing] = heldCard;
      heldCard = new Card((byte)-1, true);
      return;
    }
    // The card left its eaten group: it stays held until resolvePending hears back from the
    // server.
    if (meldValue != -1 && heldCard.group != 0) {
      if (meldValue != -1) {
        pendingMeldType = -1;
        if (heldIndex != spacing) {
          sendPlayCards(heldCard, meldValue);
        }
      }
      return;
    }
    // A card dropped just left of an eaten group's card may join that group only if the group plus
    // this card is still a meld.
    if (spacing < 9) {
      for (int i = 0; i < 3; i++) {
        if (melds[i].group != 0 && hand[spacing + 1].group == melds[i].group) {
          int[] values = new int[10];
          int cnt = 0;
          for (int k = 0; k < 10; k++) {
            if (hand[k].group == melds[i].group) {
              values[k] = hand[k].value;
            } else {
              values[k] = -1;
              if (cnt == 0) {
                cnt = 1;
                values[k] = heldCard.value;
              }
            }
          }
          int[] sorted = sortValues(values);
          if (!isSameRankGroup(sorted) && !isRunSameSuit(sorted)) {
            cancelHeldCard();
            return;
          }
          // The old tag is kept so resolvePending can restore it if the server refuses.
          pendingMeldType = heldCard.group;
          heldCard.group = melds[i].group;
          hand[spacing] = heldCard;
          if (heldIndex != spacing) {
            sendPlayCards(melds[i], melds[i].value);
          }
          return;
        }
      }
    }
    // Plain drop: the card loses its tag and groups are recomputed when it moved.
    hand[spacing] = heldCard;
    heldCard = new Card((byte)-1, true);
    if (heldIndex != spacing) {
      hand[spacing].group = 0;
      clearHandGroups();
      autoSortHand();
    }
  }

  /**
   * Discards the single selected card: it shows a message and returns if none or more than one is
   * selected, or if removing a grouped card would break its meld.
   */
  public final void onLoad()
  {
    super.onLoad();
    cancelHeldCard();
    int count = 0;
    int idx = -1;
    for (int k = 0; k < 10; k++) {
      if (selected[k] == 0) {
        count++;
        idx = k;
      }
    }
    if (count > 1) {
      GameCanvas.showMessage("Bạn chỉ được đánh một lá.");
      return;
    }
    if (idx == -1) {
      GameCanvas.showMessage("Bạn chưa chọn bài.");
      return;
    }
    int target = idx;
    boolean allowed;
    if (hand[target].group != 0) {
      // canDiscardCard may remove group tags as a side effect.
      if (!canDiscardCard(target)) {
        GameCanvas.showMessage("Nếu đánh lá này bạn sẽ phá phỏm");
        allowed = false;
      } else {
        allowed = true;
      }
    } else {
      allowed = true;
    }
    if (!allowed) {
      return;
    }
    clearMenu();
    showWaitMenu();
    PhomRequests.getInstance().sendThreeByteCommand(tableNo, boardNo, hand[idx].value);
  }

  /**
   * Server report that seat from played card and that seat is next; card -1 means the play was
   * rejected. It starts the card's flight to from's played row.
   */
  public final void onCardPlayed(int seat, int from, int card, byte slot)
  {
    if (card == -1)
    {
      setTakeMenu();
      GameCanvas.showMessage("Lá bài bạn đánh không có thực.");
      return;
    }
    clearMenu();
    updateTimestamp();
    int idx;
    if ((idx = indexOfSeat(from)) == -1) {
      return;
    }
    dragPos.x = seatSpots[seatOrder[idx]].x;
    if (from == GameMidlet.config.level) {
      // A card played by the local player starts from its hand slot instead of the seat spot.
      dragPos.x = origin.x + spacing * cardSpacing;
    }
    if (seat == GameMidlet.config.level) {
      // The local player is next and has a free played slot, so eating is offered.
      if (indexOfEmpty(playedCards[selfIndex]) != -1 && indexOfEmpty(playedCards[selfIndex]) <= 3) {
        setEatMenu();
      }
      clearHandGroups();
      autoSortHand();
    }
    dragPos.y = seatSpots[seatOrder[idx]].y;
    draggedCard = card;
    // screenX holds the seat to move from here on.
    screenX = seat;
    draggedSeat = from;
    slotIndex[idx] = slot;
    dragging = true;
    stackCounts[idx]++;
  }

  /**
   * Records the active seat and restarts the timer; the eat menu appears only when the turn passes
   * to the local player from another seat.
   */
  public final void setActiveSeat(int seat, int active)
  {
    int idx;
    if ((idx = indexOfSeat(seat)) == -1) {
      return;
    }
    activeSeat = active;
    if (seat == GameMidlet.config.level && screenX != seat) {
      setEatMenu();
    }
    screenX = seat;
    updateTimestamp();
  }

  /**
   * Sends the whole hand as the meld request, only on the local player's turn.
   */
  protected final void layMelds()
  {
    if (GameMidlet.config.level != screenX)
    {
      GameCanvas.showMessage("Chờ đến lượt.");
      return;
    }
    int[] values = new int[12];
    byte group = -1;
    for (int i = 0; i < 10; i++) {
      if (hand[i].group != 0 && (group == -1 || group == hand[i].group)) {
        group = hand[i].group;
        values[i] = hand[i].value;
      } else {
        values[i] = -1;
      }
    }
    clearMenu();
    showWaitMenu();
    PhomRequests.getInstance().sendSlotCommand(tableNo, boardNo, hand);
  }

  private void clearSelection()
  {
    for (int i = 0; i < selected.length; i++) {
      selected[i] = -1;
    }
  }

  /**
   * Adds laid-down cards to a seat's pile. A rejected meld only shows a message.
   */
  public final void onMeldReceived(boolean ok, int[] cards, boolean bonus, int seat)
  {
    int idx = indexOfSeat(seat);
    if (!ok)
    {
      GameCanvas.showMessage("Không đúng phỏm.", true);
      return;
    }
    clearSelection();
    bonusMode = bonus;
    // Finds where the new group starts: the first -1 that is either slot 0 or follows another -1.
    // start 1 stands for "previous slot was -1". Example: [a, b, c, -1, -1, ...] yields 4, which
    // keeps slot 3 as a separator.
    int start = 1;
    for (int k = 0; k < pileCards[idx].length; k++) {
      if (pileCards[idx][k] == -1) {
        if (start == 1) {
          start = k;
          break;
        }
        start = 1;
      } else {
        start = 0;
      }
    }
    // Copies cards[k - start] into pile slot k, skipping -1 values.
    for (int k = start; k < cards.length; k++) {
      if (cards[k - start] != -1) {
        pileCards[idx][k] = cards[k - start];
      }
    }
    if (GameMidlet.config.level == seat) {
      chowPending = true;
      // The laid cards leave the local hand, which is then sorted by value so its gaps move to the
      // end.
      for (int k = 0; k < 10; k++) {
        for (int m = 0; m < cards.length; m++) {
          if (hand[k].value == cards[m]) {
            clearHandSlot(k);
            break;
          }
        }
      }
      setTakeMenu();
      hand = sortCards(hand);
      if (hand[spacing].value == -1) {
        spacing = findEmptySlot() - 1;
      }
    }
    // In bonus mode the meld ends the round at once.
    if (bonusMode) {
      roundOver = true;
      setDiscardMenu();
    }
    // Recounted from scratch because the pile is drawn centred on this count.
    pileCount[idx] = 0;
    for (int k = 0; k < pileCards[idx].length; k++) {
      if (pileCards[idx][k] != -1) {
        pileCount[idx]++;
      }
    }
  }

  /**
   * End-of-round reveal: stores each seat's value and bottom cards and highlights the lowest
   * non-negative value; on a tie the first seat wins because the compare is strict.
   */
  public final void onDealt(int[] values, int[][] bottoms)
  {
    int lowest = 1000;
    for (int i = 0; i < 4; i++) {
      if (values[i] >= 0 && values[i] < lowest) {
        lowest = values[i];
        highlightSeat = i;
      }
      seatValues[i] = values[i];
    }
    bottomCards = bottoms;
    for (int i = 0; i < 4; i++) {
      // The index of the first -1 serves as the card count, and a full row gives -1.
      bottomCount[i] = (byte)indexOfEmpty(bottoms[i]);
    }
    roundOver = true;
    setDiscardMenu();
    Character player;
    // All seats, the local one included, stop being hidden.
    for (int i = 0; i < 4; i++)
    {
      if ((player = (Character)seats.elementAt(i)) != null) {
        player.hidden = false;
      }
    }
    GameMidlet.config.hidden = false;
  }

  public final void resumeRound()
  {
    roundOver = true;
    setDiscardMenu();
    if (!roundEnded) {
      highlightSeat = selfIndex;
    }
    inGame = true;
  }

  /**
   * Bonus end: labels go to highlight, and to the seat that played the last card as the second
   * label.
   */
  public final void placeSeat(int highlight)
  {
    roundOver = true;
    setDiscardMenu();
    highlightSeat = highlight;
    bonusMode = true;
    secondSeat = indexOfSeat(draggedSeat);
  }

  /**
   * Tells whether hand[idx] can leave its group and keep any eaten meld valid, and removes tags as
   * a side effect. A group without an eaten card always allows it; its tags are dropped if the
   * remaining cards no longer form a meld.
   */
  private boolean canDiscardCard(int idx)
  {
    int meldIdx = -1;
    for (int k = 0; k < 3; k++) {
      if (melds[k].group != 0 && melds[k].group == hand[idx].group) {
        meldIdx = k;
        break;
      }
    }
    if (meldIdx == -1) {
      if (hand[idx].group != 0) {
        int[] values = new int[10];
        for (int k = 0; k < 10; k++) {
          if (hand[k].group == hand[idx].group && selected[k] == -1 && k != idx) {
            values[k] = hand[k].value;
          } else {
            values[k] = -1;
          }
        }
        int[] sorted = sortValues(values);
        if (!isRunSameSuit(sorted) && !isSameRankGroup(sorted)) {
          for (int k = 0; k < 10; k++) {
            if (k != idx && hand[k].group == hand[idx].group) {
              hand[k].group = 0;
            }
          }
          hand[idx].group = 0;
          return true;
        }
        return true;
      }
      return true;
    }
    // For an eaten group, the remaining unselected cards are sorted, pos is the eaten card's
    // place, and run + 1 is the length of the leading chain of same-rank or next-rank same-suit
    // cards.
    int[] values = new int[10];
    for (int k = 0; k < 10; k++) {
      if (hand[k].group == melds[meldIdx].group && selected[k] == -1 && k != idx) {
        values[k] = hand[k].value;
      } else {
        values[k] = -1;
      }
    }
    int[] sorted = sortValues(values);
    int pos = -1;
    int run = 0;
    for (int k = 0; k < 10; k++) {
      if (sorted[k] == melds[meldIdx].value) {
        pos = k;
      }
    }
    for (int k = 0; k < 9 && (sorted[k + 1] != -1 && (sorted[k + 1] / 4 == sorted[k] / 4 || (sorted[k + 1] / 4 - sorted[k] / 4 == 1 && sorted[k] % 4 == sorted[k + 1] % 4))); k++) {
      run = k + 1;
    }
    // The eaten card falls after a valid leading chain of three or more, so it would be cut off.
    // Example: rest [20, 24, 28, 33] gives run 2, because 33 changes suit; if 33 is the eaten
    // card, pos 3 is past it and the answer is false.
    if (pos > run && run > 1) {
      return false;
    }
    // The leading chain stays a meld; cards after it are untagged. In the example above, eating 24
    // untags 33.
    if (run > 1) {
      for (int k = run + 1; k < 10; k++) {
        for (int m = 0; m < 10; m++) {
          if (sorted[k] == hand[m].value) {
            hand[m].group = 0;
          }
        }
      }
      return true;
    }
    // A chain of one or two is split off, and the rest must still be a meld for the discard to
    // pass.
    int[] removed = new int[3];
    for (int k = 0; k < 3; k++) {
      removed[k] = -1;
    }
    for (int k = 0; k <= run; k++) {
      removed[k] = sorted[k];
      sorted[k] = -1;
    }
    int[] rest = sortValues(sorted);
    if (!isRunSameSuit(rest) && !isSameRankGroup(rest)) {
      return false;
    }
    for (int k = 0; k < 3; k++) {
      for (int m = 0; m < 10; m++) {
        if (removed[k] == hand[m].value) {
          hand[m].group = 0;
        }
      }
    }
    return true;
  }

  /**
   * Server answer to an eat by the seat to move. On success the eaten card flies to that seat and
   * the played rows are shifted.
   */
  public final void onEatResult(boolean ok, int count, int active, byte slot)
  {
    int idx;
    if ((idx = indexOfSeat(screenX)) == -1) {
      return;
    }
    if (ok)
    {
      resultAnimating = true;
      resultCard = new Card((byte)draggedCard, true);
      int seatIdx = indexOfSeat(draggedSeat);
      resultCard.x = seatSpots[seatOrder[seatIdx]].x;
      resultCard.y = seatSpots[seatOrder[seatIdx]].y;
      int fromIdx;
      if ((fromIdx = indexOfSeat(draggedSeat)) != -1) {
        int activeIdx = indexOfSeat(activeSeat);
        // The discarder's slot takes over the active seat's card, then the active seat's slot is
        // cleared and its slot index updated.
        if (fromIdx != activeIdx) {
          playedCards[fromIdx][slotIndex[fromIdx]] = playedCards[activeIdx][slotIndex[activeIdx]];
        }
        playedCards[activeIdx][slotIndex[activeIdx]] = -1;
        activeSeat = active;
        slotIndex[activeIdx] = slot;
        stackCounts[idx] = slotIndex[idx];
        stackCounts[activeIdx] = slotIndex[activeIdx];
      }
      sideCount[idx]++;
      // For the local eater, the eaten group gets tag meldRound and moves to the end of the hand.
      if (screenX == GameMidlet.config.level) {
        meldRound++;
        if (indexOfEmpty(playedCards[selfIndex]) == 3) {
          setMeldMenu();
        } else {
          setTakeMenu();
        }
        for (int k = count - 1; k >= 0; k--) {
          for (int m = 0; m < 10; m++) {
            if (hand[m].value == eatCards[k]) {
              hand[m].group = (byte)meldRound;
              // Copying to the first empty slot and then removing the original moves the card to
              // the last occupied slot.
              hand[findEmptySlot()] = hand[m];
              removeCardAt(m);
            }
          }
        }
        int emptyIdx = findEmptySlot();
        hand[emptyIdx] = new Card((byte)draggedCard, true);
        hand[emptyIdx].group = (byte)meldRound;
        // The eaten card fills the first free melds entry and shares its object with the hand
        // slot.
        for (int k = 0; k < 3; k++) {
          if (melds[k].value == -1) {
            melds[k] = hand[emptyIdx];
            break;
          }
        }
        clearHandGroups();
        autoSortHand();
      }
      sideCards[idx][indexOfEmpty(sideCards[idx])] = draggedCard;
      clearSelection();
      return;
    }
    if (screenX == GameMidlet.config.level)
    {
      GameCanvas.showMessage("Không phải là phỏm.");
      setEatMenu();
    }
  }

  /**
   * Passes the turn without eating.
   */
  private void finishRound()
  {
    cancelHeldCard();
    clearMenu();
    showWaitMenu();
    PhomRequests.getInstance().sendTwoByteCommand(tableNo, boardNo);
  }

  /**
   * Chooses the hand slot for an incoming card: the first empty slot, or the first card of an
   * eaten group, with later cards shifted right so the new card lands in front of that group. With
   * a full hand and no eaten group the target is -1.
   */
  public final void startEatAnimation(int card)
  {
    int slot = 0;
    int target;
    while (true) {
      if (slot >= 10) {
        target = -1;
        break;
      }
      if (hand[slot].value == -1) {
        target = slot;
        break;
      }
      if (isMeldGroup(hand[slot].group)) {
        for (int k = 9; k > slot; k--) {
          hand[k] = hand[k - 1];
        }
        target = slot;
        break;
      }
      slot++;
    }
    animTargetSlot = target;
    moveAnimating = true;
    animCard = new Card((byte)card, true);
  }

  /**
   * Server answer to adding one card to the laid groups of the seat to move. The local player
   * loses the card from the hand; the search stops at the first empty slot.
   */
  public final void onMeldResult(boolean ok, byte card)
  {
    int idx;
    if ((idx = indexOfSeat(screenX)) == -1) {
      return;
    }
    if (ok)
    {
      if (GameMidlet.config.level == screenX) {
        for (int k = 0; k < 10 && hand[k].value != -1; k++) {
          if (card == hand[k].value) {
            clearHandSlot(k);
            break;
          }
        }
      }
      int cnt = 0;
      int[] group = new int[6];
      for (int k = 0; k < 6; k++) {
        group[k] = -1;
      }
      // Each -1 ends a group; when group + card is a meld, the pile shifts right and the card is
      // inserted at that boundary, so it ends the group.
      for (int j = 0; j < pileCards[idx].length; j++) {
        if (pileCards[idx][j] == -1) {
          cnt = 0;
          group[5] = card;
          sortValues(group);
          if (isRunSameSuit(group) || isSameRankGroup(group)) {
            for (int k = 11; k > j; k--) {
              if (k - 1 >= 0) {
                pileCards[idx][k] = pileCards[idx][k - 1];
              }
            }
            pileCards[idx][j] = card;
          }
          for (int k = 0; k < 6; k++) {
            group[k] = -1;
          }
        } else {
          group[cnt] = pileCards[idx][j];
          cnt++;
        }
      }
      return;
    }
  }

  /**
   * First empty hand slot, with the cursor slot skipped while a card is held since that is the
   * held card's gap; -1 when full. Callers subtract 1 to get the last occupied slot.
   */
  private int findEmptySlot()
  {
    for (int i = 0; i < 10; i++) {
      if ((heldCard.value == -1 || i != spacing) && hand[i].value == -1) {
        return i;
      }
    }
    return -1;
  }

  /**
   * For a row filled from the front, the result is also the number of cards, or -1 when full.
   */
  private static int indexOfEmpty(int[] values)
  {
    for (int i = 0; i < values.length; i++) {
      if (values[i] == -1) {
        return i;
      }
    }
    return -1;
  }

  /**
   * The local seat is revealed and the message count reset after the base setup.
   */
  public final void setupTable(byte round, byte seatId, int active, int unused, Vector vector)
  {
    super.setupTable(round, seatId, active, unused, vector);
    GameMidlet.config.hidden = false;
    messageCount = 0;
  }

  /**
   * Sorts in place by ascending value with -1 pushed to the end, and returns the same array.
   * Example: [-1, 7, 3] becomes [3, 7, -1].
   */
  private static int[] sortValues(int[] values)
  {
    for (int i = 0; i < values.length - 1; i++) {
      for (int j = i + 1; j < values.length; j++) {
        int tmp;
        if (values[j] != -1 && ((tmp = values[i]) > values[j] || tmp == -1)) {
          values[i] = values[j];
          values[j] = tmp;
        }
      }
    }
    return values;
  }

  /**
   * Same ordering as sortValues, applied to Card values, in place.
   */
  private static Card[] sortCards(Card[] cards)
  {
    for (int i = 0; i < cards.length - 1; i++) {
      for (int j = i + 1; j < cards.length; j++) {
        Card tmp;
        if (cards[j].value != -1 && ((tmp = cards[i]).value > cards[j].value || tmp.value == -1)) {
          cards[i] = cards[j];
          cards[j] = tmp;
        }
      }
    }
    return cards;
  }

  // card value / 4 is the rank, card value % 4 the suit
  private boolean isRunSameSuit(int[] values)
  {
    // Sorts the caller's array in place. It needs every pair up to the first -1 to be distinct
    // with consecutive ranks in one suit, and at least two such pairs, so three or more cards.
    // Example: [20, 24, 28] gives ranks 5, 6, 7 in suit 0 and passes; two cards fail.
    int[] input = values;
    int[] sorted = sortValues(values);
    int count = 0;
    for (int k = 0; k < sorted.length - 1 && sorted[k + 1] != -1; k++) {
      if (sorted[k] - sorted[k + 1] != 0 && sorted[k + 1] / 4 - sorted[k] / 4 == 1 && sorted[k] % 4 - sorted[k + 1] % 4 == 0) {
        count++;
      } else {
        return false;
      }
    }
    if (count > 1) {
      return true;
    }
    return false;
  }

  private boolean isSameRankGroup(int[] values)
  {
  // Sorts in place. It needs at least three distinct values of the same rank before the first -1.
  // Example: [20, 21, 23] all have rank 5 and pass.
  int[] input = values;
  int[] sorted = sortValues(values);
  int count = 0;
  for (int k = 0; k < sorted.length - 1 && sorted[k + 1] != -1; k++) {
    if (sorted[k] / 4 - sorted[k + 1] / 4 == 0 && sorted[k] - sorted[k + 1] != 0) {
      count++;
    } else {
      return false;
    }
  }
  if (count > 1) {
    return true;
  }
  return false;
  }

  /**
   * Starts a round: resets state, copies the dealt card values into new hand cards, sorts them and
   * finds groups. The eat menu is shown when the local seat moves first.
   */
  public final void startRound(byte round, Vector cards, int seatId, int active)
  {
    super.onChange(seatId, round);
    initRound();
    updateTimestamp();
    screenX = seatId;
    draggedSeat = screenX;
    roundNumber = round;
    activeSeat = active;
    inGame = true;
    int size = cards.size();
    for (int i = 0; i < size; i++) {
      Card card = (Card)cards.elementAt(i);
      hand[i] = new Card(card.value, true);
    }
    sortCards(hand);
    autoSortHand();
    if (screenX == GameMidlet.config.level) {
      setEatMenu();
    } else {
      clearMenu();
    }
    resetSeats();
  }

  /**
   * Rejoin setup: takes the server's played and eaten rows by reference and marks the round as
   * already running.
   */
  public final void setupTable(int round, int seat, int from, int[][] played, int[][] sides, int active)
  {
    initRound();
    roundEnded = true;
    updateTimestamp();
    playedCards = played;
    sideCards = sides;
    roundNumber = round;
    screenX = seat;
    draggedSeat = from;
    activeSeat = active;
    inGame = true;
    // The local seat's entries are cleared after the arrays are replaced.
    for (int i = 0; i < 4; i++) {
      playedCards[selfIndex][i] = -1;
    }
    for (int i = 0; i < 3; i++) {
      sideCards[selfIndex][i] = -1;
    }
    for (int i = 0; i < pileCards.length; i++) {
      pileCards[selfIndex][i] = -1;
    }
    for (int i = 0; i < bottomCards.length; i++) {
      bottomCards[selfIndex][i] = -1;
    }
    resetSeats();
    GameScreen.buildBackground();
  }

  /**
   * Builds an eat request from two to five selected cards plus the last played card, which
   * together must be a meld. kind is 1 for a run and 0 for a same-rank group.
   */
  static void onEatPressed(TableScreen screen) {
    screen.cancelHeldCard();
    for (int i = 0; i < screen.eatCards.length; i++) {
      screen.eatCards[i] = -1;
    }
    int count = 0;
    for (int i = 0; i < 10; i++) {
      if (screen.selected[i] == 0) {
        if (count == 5) {
          GameCanvas.showMessage("Bạn chọn quá nhiều bài.");
          return;
        }
        screen.eatCards[count] = screen.hand[i].value;
        count++;
      }
    }
    if (count < 2) {
      GameCanvas.showMessage("Năng ít nhất 2 lá để ăn.");
      return;
    }
    int[] group = new int[6];
    for (int i = 0; i < 5; i++) {
      if (screen.eatCards[i] != -1) {
        group[i] = screen.eatCards[i];
      } else {
        group[i] = -1;
      }
    }
    group[5] = screen.draggedCard;
    int kind = -1;
    if (screen.isRunSameSuit(group))
    {
      kind = 1;
    }
    if (screen.isSameRankGroup(group))
    {
      kind = 0;
    }
    if (kind == -1) {
      GameCanvas.showMessage("Không phải là phỏm.");
      return;
    }
    // Every selected card must be able to leave its current group; canDiscardCard may remove tags
    // as it checks.
    for (int k = 0; k < group.length; k++) {
      if (group[k] != -1) {
        for (int m = 0; m < 10; m++) {
          if (group[k] == screen.hand[m].value) {
            if (!screen.canDiscardCard(m)) {
              GameCanvas.showMessage("Không phải là phỏm.");
              return;
            }
            break;
          }
        }
      }
    }
    screen.clearMenu();
    screen.showWaitMenu();
    PhomRequests.getInstance().sendListCommand(tableNo, boardNo, screen.eatCards, (byte)kind);
  }

  static void onFinishPressed(TableScreen screen)
  {
    screen.finishRound();
  }

  /**
   * Drawn in layers: table, seats, remaining seconds, names, cards, flying cards, cursor, star and
   * result labels, then the base class on top.
   */
  public final void paint(Graphics graphics) {
    super.paintTable(graphics);
    paintSeats(graphics);
    long remaining;
    if (inGame && !surrendered && (remaining = roundNumber - timerStart) > 0L) {
      BitmapFont.numberFont.drawString(graphics, new StringBuffer(String.valueOf(remaining)).toString(), GameCanvas.centerX, GameCanvas.centerY - 30, 2);
    }
    if (inGame) {
      paintPlayers2(graphics);
      paintCards(graphics);
      if (moveAnimating) {
        animCard.x = animPos.x;
        animCard.y = animPos.y;
        if (GameCanvas.screenWidth > 176) {
          animCard.drawLarge(graphics);
        } else {
          animCard.drawSmall(graphics);
        }
      }
      if (resultAnimating) {
        if (GameCanvas.screenWidth > 176) {
          resultCard.drawLarge(graphics);
        } else {
          resultCard.drawSmall(graphics);
        }
      }
      if (dragging) {
        Card dragged = new Card((byte)draggedCard, true);
        dragged.x = dragPos.x;
        dragged.y = dragPos.y;
        if (GameCanvas.screenWidth > 176) {
          dragged.drawLarge(graphics);
        } else {
          dragged.drawSmall(graphics);
        }
      }
      // The arrow rises 5 px over a selected card and drops 10 px while a card is held, matching
      // how those cards are drawn.
      if (spacing != -1 && !roundEnded && !roundOver) {
        if (blinkCounter == 4) {
          handPos.y += 2;
        }
        if (blinkCounter == 8) {
          handPos.y -= 2;
          blinkCounter = 0;
        }
        blinkCounter++;
        int offset = 0;
        if (selected[spacing] == 0) {
          offset = 5;
        }
        if (heldCard.value != -1) {
          offset = -10;
        }
        CityMapScreen.arrowSprite.drawRow(0, handPos.x + spacing * cardSpacing - 2, handPos.y - 2 - offset, 0, graphics);
      }
      if (!roundOver) {
        // The star marks the active seat.
        int seatIdx = indexOfSeat(activeSeat);
        graphics.drawImage(imgStar, seatPositions2[seatOrder[seatIdx]].x + 3, seatPositions2[seatOrder[seatIdx]].y - 8, 3);
      }
    }
    paintHighlights(graphics);
    super.paint(graphics);
  }

  /**
   * End-of-round labels are 68x18 strips of imgTxt. In bonus mode the seat to move and the second
   * seat get theirs; otherwise each seat with a value gets one picked by highlightSeat or a value
   * of -2.
   */
  private void paintHighlights(Graphics graphics)
  {
    if (!roundOver) {
      return;
    }
    int seatIdx;
    if (bonusMode) {
      if ((seatIdx = indexOfSeat(screenX)) == -1) {
        return;
      }
      // Labels are 68x18 strips of imgTxt, picked by their source y.
      graphics.drawRegion(imgTxt, 0, 72, 68, 18, 0, labelPositions[seatOrder[seatIdx]].x, labelPositions[seatOrder[seatIdx]].y, 0);
      if (secondSeat != -1) {
        graphics.drawRegion(imgTxt, 0, 90, 68, 18, 0, labelPositions[seatOrder[secondSeat]].x, labelPositions[seatOrder[secondSeat]].y, 0);
      }
      return;
    }
    for (int i = 0; i < 4; i++) {
      Character player;
      if ((player = (Character)seats.elementAt(i)) != null && player.level != -1 && seatValues[i] != -1) {
        if (i == highlightSeat) {
          graphics.drawRegion(imgTxt, 0, 18, 68, 18, 0, labelPositions[seatOrder[i]].x, labelPositions[seatOrder[i]].y, 0);
        } else if (seatValues[i] == -2) {
          graphics.drawRegion(imgTxt, 0, 54, 68, 18, 0, labelPositions[seatOrder[i]].x, labelPositions[seatOrder[i]].y, 0);
        } else {
          graphics.drawRegion(imgTxt, 0, 36, 68, 18, 0, labelPositions[seatOrder[i]].x, labelPositions[seatOrder[i]].y, 0);
        }
      }
    }
  }

  /**
   * Draws each seat's title; the seat to move is hidden on 6 of every 20 frames so it blinks,
   * except after the round ends.
   */
  private void paintPlayers2(Graphics graphics)
  {
    for (int i = 0; i < 4; i++) {
      Character player;
      if ((player = (Character)seats.elementAt(i)).level != -1) {
        int seatIdx = indexOfSeat(screenX);
        // the name of the seat to move blinks
        if (i != seatIdx || GameCanvas.frameCount % 20 > 5 && i == seatIdx || roundOver)
        {
          BitmapFont.nameFont.drawString(graphics, player.title, seatPositions2[seatOrder[i]].x, seatPositions2[seatOrder[i]].y + 11, seatPositions2[seatOrder[i]].z);
        }
      }
    }
  }

  /**
   * Draws the card rows of all seats by screen position. The order of the loops sets which cards
   * overlap which, and wide and narrow screens use different rows.
   */
  private void paintCards(Graphics graphics)
  {
    tempCard = new Card((byte)-1, true);
    for (int i = 0; i < 4; i++) {
      Character player;
      if ((player = (Character)seats.elementAt(i)) != null && player.level != -1 && sideCards[i][0] != -1 && i != selfIndex) {
        if (seatOrder[i] == 1) {
          for (int j = 0; j < 3 && sideCards[i][j] != -1; j++) {
            Card card = new Card((byte)sideCards[i][j], true);
            card.x = stackPositions[seatOrder[i]].x;
            // Vertical stacks step 16 px per card, centred on the count. Example: 3 cards with
            // cardSpacing 10 sit at offsets -5, 11 and 27.
            card.y = stackPositions[seatOrder[i]].y + (j << 4) - sideCount[i] * cardSpacing / 2 + 10;
            card.group = 1;
            if (GameCanvas.screenWidth > 176) {
              card.drawLarge(graphics);
            } else {
              card.drawSmall(graphics);
            }
            paintSuitBar(1, card.x, card.y, seatOrder[i], graphics);
          }
        }
        else if (seatOrder[i] != 3) {
          for (int j = 0; j < 3; j++) {
            if (sideCards[i][j] != -1) {
              Card card = new Card((byte)sideCards[i][j], true);
              card.y = stackPositions[seatOrder[i]].y;
              card.x = stackPositions[seatOrder[i]].x + j * cardSpacing - sideCount[i] * cardSpacing / 2;
              card.group = 1;
              if (seatOrder[i] == 2) {
                if (GameCanvas.screenWidth > 176) {
                  card.drawLarge(graphics);
                } else {
                  card.drawSmall(graphics);
                }
                paintSuitBar(1, card.x, card.y, seatOrder[i], graphics);
              } else if (GameCanvas.screenWidth <= 176) {
                card.drawSmall(graphics);
                paintSuitBar(1, card.x, card.y, seatOrder[i], graphics);
              }
            }
          }
        }
      }
    }
    for (int i = 0; i < 4; i++) {
      Character player;
      if ((player = (Character)seats.elementAt(i)) != null && player.level != -1) {
        if (seatOrder[i] == 1) {
          for (int j = 0; j < 12 && pileCards[i][0] != -1; j++) {
            if (pileCards[i][j] != -1) {
              tempCard = new Card((byte)pileCards[i][j], true);
              tempCard.x = stackPositions[seatOrder[i]].x;
              tempCard.y = stackPositions[seatOrder[i]].y + (j << 4) - pileCount[i] * cardSpacing / 2 + 10;
              if (GameCanvas.screenWidth > 176) {
                tempCard.drawLarge(graphics);
              } else {
                tempCard.drawSmall(graphics);
              }
            }
          }
        }
        else if (seatOrder[i] != 3) {
          for (int j = 0; j < 12 && pileCards[i][0] != -1; j++) {
            if (pileCards[i][j] != -1 && seatOrder[i] == 0) {
              tempCard = new Card((byte)pileCards[i][j], true);
              tempCard.x = stackPositions[seatOrder[i]].x + j * cardSpacing - pileCount[i] * cardSpacing / 2;
              tempCard.y = stackPositions[seatOrder[i]].y;
              if (GameCanvas.screenWidth <= 176) {
                tempCard.drawSmall(graphics);
              }
            }
          }
        }
      }
    }
    // Played rows are hidden once the round is over.
    if (!roundOver) {
      for (int i = 0; i < 4; i++) {
        Character player;
        if ((player = (Character)seats.elementAt(i)) != null && player.level != -1) {
          if (seatOrder[i] != 0 && seatOrder[i] != 2) {
            for (int j = 0; j < 4 && playedCards[i][j] != -1; j++) {
              tempCard = new Card((byte)playedCards[i][j], true);
              tempCard.x = playedPositions[seatOrder[i]].x;
              tempCard.y = playedPositions[seatOrder[i]].y + (j << 4) - (stackCounts[i] + 1) * cardSpacing / 2 + 10;
              if (GameCanvas.screenWidth > 176) {
                tempCard.drawLarge(graphics);
              } else {
                tempCard.drawSmall(graphics);
              }
            }
          }
          else {
            for (int j = 0; j < 4 && playedCards[i][j] != -1; j++) {
              tempCard = new Card((byte)playedCards[i][j], true);
              tempCard.x = playedPositions[seatOrder[i]].x + j * cardSpacing - stackCounts[i] * cardSpacing / 2;
              tempCard.y = playedPositions[seatOrder[i]].y;
              if (seatOrder[i] == 2) {
                if (GameCanvas.screenWidth > 176) {
                  if (j < 3 && playedCards[i][j + 1] != -1) {
                    tempCard.drawOverlapped(graphics);
                  } else {
                    tempCard.drawLarge(graphics);
                  }
                } else {
                  tempCard.drawSmall(graphics);
                }
              } else if (GameCanvas.screenWidth > 176) {
                // On wide screens the top row is mirrored: it is laid right to left.
                tempCard.x = playedPositions[seatOrder[i]].x - j * cardSpacing + stackCounts[i] * cardSpacing / 2;
                tempCard.drawLarge(graphics);
              } else {
                tempCard.drawSmall(graphics);
              }
            }
          }
        }
      }
    }
    for (int i = 0; i < 4; i++) {
      if (seatOrder[i] == 2) {
        for (int j = 0; j < 12 && pileCards[i][0] != -1; j++) {
          if (pileCards[i][j] != -1) {
            tempCard = new Card((byte)pileCards[i][j], true);
            tempCard.x = stackPositions[seatOrder[i]].x + j * cardSpacing - pileCount[i] * cardSpacing / 2;
            tempCard.y = stackPositions[seatOrder[i]].y;
            if (GameCanvas.screenWidth > 176) {
              if (j < 11 && pileCards[i][j + 1] != -1) {
                tempCard.drawOverlapped(graphics);
              } else {
                tempCard.drawLarge(graphics);
              }
            } else {
              tempCard.drawSmall(graphics);
            }
          }
        }
      }
    }
    for (int i = 0; i < 4; i++) {
      Character player;
      if ((player = (Character)seats.elementAt(i)) != null && player.level != -1 && seatOrder[i] == 0) {
        for (int j = 0; j < 3 && sideCards[i][j] != -1; j++) {
          Card card = new Card((byte)sideCards[i][j], true);
          if (GameCanvas.screenWidth > 176) {
            card.y = stackPositions[seatOrder[i]].y;
            card.x = stackPositions[seatOrder[i]].x - j * cardSpacing + sideCount[i] * cardSpacing / 2;
            card.group = 1;
            card.drawLarge(graphics);
            paintSuitBar(1, card.x, card.y, 0, graphics);
          }
        }
      }
    }
    for (int i = 0; i < 4; i++) {
      if (seatOrder[i] == 0) {
        if (pileCards[i][0] != -1) {
          for (int j = 0; j < 12; j++) {
            if (pileCards[i][j] != -1) {
              tempCard = new Card((byte)pileCards[i][j], true);
              tempCard.x = stackPositions[seatOrder[i]].x - j * cardSpacing + pileCount[i] * cardSpacing / 2;
              tempCard.y = stackPositions[seatOrder[i]].y;
              if (GameCanvas.screenWidth > 176) {
                tempCard.drawLarge(graphics);
              }
            }
          }
          continue;
        }
        break;
      }
    }
    for (int i = 0; i < 4; i++) {
      Character player;
      if ((player = (Character)seats.elementAt(i)) != null && player.level != -1 && seatOrder[i] == 3) {
        for (int j = 0; j < 3 && sideCards[i][j] != -1; j++) {
          Card card = new Card((byte)sideCards[i][j], true);
          card.group = 1;
          card.x = stackPositions[seatOrder[i]].x;
          card.y = stackPositions[seatOrder[i]].y + (j << 4) - sideCount[i] * cardSpacing / 2 + 10;
          if (GameCanvas.screenWidth > 176) {
            card.drawLarge(graphics);
          } else {
            card.drawSmall(graphics);
          }
          paintSuitBar(1, card.x, card.y, seatOrder[i], graphics);
        }
      }
    }
    for (int i = 0; i < 4; i++) {
      Character player;
      if ((player = (Character)seats.elementAt(i)) != null && player.level != -1 && seatOrder[i] == 3) {
        for (int j = 0; j < 12 && pileCards[i][0] != -1; j++) {
          if (pileCards[i][j] != -1) {
            tempCard = new Card((byte)pileCards[i][j], true);
            tempCard.y = stackPositions[seatOrder[i]].y + (j << 4) - pileCount[i] * cardSpacing / 2 + 10;
            tempCard.x = stackPositions[seatOrder[i]].x;
            if (GameCanvas.screenWidth > 176) {
              tempCard.drawLarge(graphics);
            } else {
              tempCard.drawSmall(graphics);
            }
          }
        }
      }
    }
    // Hand cards: a selected card is raised by 5 px, and with pointer input the cards past the
    // cursor shift right to leave room for the held card.
    for (int i = 0; i < 10; i++) {
      int lift = 0;
      if (hand[i] != null && hand[i].value != -1) {
        if (selected[i] == 0) {
          lift = 5;
        }
        if (i > spacing && ((Canvas) GameCanvas.instance).hasPointerEvents()) {
          hand[i].x = origin.x + i * cardSpacing + cardSpacing;
        } else {
          hand[i].x = origin.x + i * cardSpacing;
        }
        hand[i].y = origin.y - lift;
        if (GameCanvas.screenWidth > 176) {
          // A card covered by its right neighbour is drawn overlapped, except the cursor card and
          // raised cards.
          if (lift == 0 && i < 9 && hand[i + 1].value != -1 && i != spacing) {
            hand[i].drawOverlapped(graphics);
            if (hand[i].group != 0) {
              paintSuitBar(hand[i].group, hand[i].x, hand[i].y, 2, graphics);
            }
          } else {
            hand[i].drawLarge(graphics);
            if (hand[i].group != 0) {
              paintSuitBar(hand[i].group, hand[i].x, hand[i].y, 2, graphics);
            }
          }
        } else {
          hand[i].drawSmall(graphics);
          if (hand[i].group != 0) {
            paintSuitBar(hand[i].group, hand[i].x, hand[i].y, 2, graphics);
          }
        }
      }
      if (i == spacing) {
        if (heldCard.value != -1) {
          heldCard.x = origin.x + spacing * cardSpacing;
          heldCard.y = origin.y + 10;
          if (GameCanvas.screenWidth > 176) {
            if (spacing < 9) {
              if (hand[spacing + 1].value != -1 && !((Canvas) GameCanvas.instance).hasPointerEvents()) {
                heldCard.drawOverlapped(graphics);
              } else {
                heldCard.drawLarge(graphics);
              }
            }
            else {
              heldCard.drawLarge(graphics);
            }
          } else {
            heldCard.drawSmall(graphics);
          }
        }
      }
    }
    // Revealed bottom cards: columns for the side seats, and a row for the top seat that runs
    // right to left on wide screens.
    for (int i = 0; i < 4; i++) {
      Character player;
      if ((player = (Character)seats.elementAt(i)) != null && player.level != -1) {
        if (seatOrder[i] == 1 || seatOrder[i] == 3) {
          for (int j = 0; j < 11 && bottomCards[i][j] != -1; j++) {
            tempCard = new Card((byte)bottomCards[i][j], true);
            tempCard.x = playedPositions[seatOrder[i]].x;
            tempCard.y = playedPositions[seatOrder[i]].y + j * rowSpacing - bottomCount[i] * cardSpacing / 2;
            if (GameCanvas.screenWidth > 176) {
              tempCard.drawLarge(graphics);
            } else {
              tempCard.drawSmall(graphics);
            }
          }
        }
        if (seatOrder[i] == 0) {
          for (int j = 0; j < 11 && bottomCards[i][j] != -1; j++) {
            tempCard = new Card((byte)bottomCards[i][j], true);
            tempCard.x = playedPositions[seatOrder[i]].x - j * rowSpacing + bottomCount[i] * cardSpacing / 2;
            tempCard.y = playedPositions[seatOrder[i]].y;
            if (GameCanvas.screenWidth > 176) {
              tempCard.drawLarge(graphics);
            } else {
              tempCard.x = playedPositions[seatOrder[i]].x + j * rowSpacing - bottomCount[i] * cardSpacing / 2;
              tempCard.drawSmall(graphics);
            }
          }
        }
      }
    }
  }
	/**
	 * Draws a 7x2 colour bar on a card. Eat tags 1-3 and auto tags 4-6 share colours in pairs, and
	 * any other tag gives colour 0. Top-seat bars sit at a fixed y near the screen top.
	 */
	private void paintSuitBar(int kind, int x, int y, int pos, Graphics graphics) {
		int color = 0;
		switch (kind) {
		case 1:
		case 4:
			color = colorOne;
			break;
		case 2:
		case 5:
			color = colorTwo;
			break;
		case 3:
		case 6:
			color = colorThree;
			break;
		default:
			break;
		}
		graphics.setColor(color);
		if (pos == 0) {
			if (GameCanvas.screenWidth > 176) {
				graphics.fillRect(x + 27 - 8, 1, 7, 2);
				return;
			}
			graphics.fillRect(x - 25, 8, 7, 2);
			return;
		}
		graphics.fillRect(x - 27 + 2, y - 36 + 22, 7, 2);
	}
  /**
   * Rebuilds automatic groups from the left. A first pass tags each three neighbouring untagged
   * cards that form a meld with the next tag from 4 up. A second pass lets each remaining single
   * card join a neighbouring group if the group plus the card is still a meld.
   */
  private void autoSortHand()
  {
    groupCount = 3;
    int i = 0;
    // mark runs of three ungrouped neighbouring cards that form a meld
    scan:
    while ((i < 8) && (!isMeldGroup(hand[i].group)))
    {
      int[] values = new int[6];
      for (int j = 0; j < 6; j++) {
        values[j] = -1;
      }
      int j = 0;
      while (true) {
        if (j >= 3) {
          if (isRunSameSuit(values) || isSameRankGroup(values)) {
            groupCount += 1;
            for (int k = 0; k < 3; k++) {
              hand[(i + k)].group = (byte)groupCount;
            }
            // Together with the i++ below this skips the three tagged cards.
            i += 2;
          }
          i++;
          continue scan;
        }
        // A window that reaches a tagged card ends the whole first pass.
        if (hand[(i + j)].group != 0) {
          break;
        }
        values[j] = hand[(i + j)].value;
        j++;
      }
      break;
    }
    // attach single cards to a neighbouring group when that group stays a meld
    for (int k = 0; k < 10; k++)
    {
      if (!isMeldGroup(hand[k].group)) {
        if (hand[k].group == 0 && hand[k].value != -1)
        {
          if (hand[k].group == 0 && hand[k].value != -1)
          {
            int leftCount = 0;
            int rightCount = 0;
            if (k > 0 && hand[(k - 1)].group != 0 && hand[(k - 1)].value != -1)
            {
              int[] values = new int[10];
              for (int m = 0; m < 10; m++) {
                if (hand[m].group == hand[(k - 1)].group) {
                  values[m] = hand[m].value;
                  // Score is the sum of rank + 1 over the group, so groups of higher or more cards
                  // win. Example: ranks 2, 3, 4 score 12.
                  leftCount += values[m] / 4 + 1;
                }
                else {
                  values[m] = -1;
                }
              }
              int[] sorted;
              (sorted = sortValues(values))[9] = hand[k].value;
              int[] resorted = sortValues(sorted);
              if ((!isRunSameSuit(resorted)) && (!isSameRankGroup(resorted))) {
                leftCount = 0;
              }
            }
            if (k < 9)
              if ((k == 0) || ((k != 0) && (hand[(k + 1)].group != hand[(k - 1)].group)))
                if (hand[(k + 1)].group != 0)
                  if (hand[(k + 1)].value != -1)
                  {
                    int[] values = new int[10];
                    for (int m = 0; m < 10; m++) {
                      if (hand[m].group == hand[(k + 1)].group) {
                        values[m] = hand[m].value;
                        rightCount += values[m] / 4 + 1;
                      }
                      else {
                        values[m] = -1;
                      }
                    }
                    int[] sorted;
                    (sorted = sortValues(values))[9] = hand[k].value;
                    int[] resorted = sortValues(sorted);
                    if ((!isRunSameSuit(resorted)) && (!isSameRankGroup(resorted)))
                      rightCount = 0;
                  }
            // Higher score wins; on a tie the left group takes the card if it scored at all.
            if (leftCount < rightCount)
            {
              hand[k].group = hand[(k + 1)].group;
            }
            else if (leftCount > 0) {
              hand[k].group = hand[(k - 1)].group;
            }
          }
        }
      }
    }
    // Three melds in total, eaten plus found, enable the meld button. Example: meldRound 1 and
    // groupCount 5 give 1 + 2 = 3.
    if (meldRound + (groupCount - 3) == 3) {
      rightButton = meldButton;
    }
  }


  /**
   * Untags cards from the left and stops at the first card of an eaten group, whose tag and
   * everything after it stay. groupCount drops by one for each change of tag along the way.
   */
  private void clearHandGroups()
  {
    byte group = 0;
    for (int i = 0; i < 10; i++) {
      if (isMeldGroup(hand[i].group)) {
        return;
      }
      if (hand[i].group != 0 && group != hand[i].group) {
        group = hand[i].group;
        groupCount--;
      }
      hand[i].group = 0;
    }
  }

  /**
   * melds fills from index 0, so the first empty entry ends the search; tag 0 never matches here.
   */
  private boolean isMeldGroup(int group)
  {
    for (int k = 0; k < 3; k++) {
      if (melds[k].group == 0) {
        return false;
      }
      if (melds[k].group == group) {
        return true;
      }
    }
    return false;
  }

  /**
   * Applies the server's answer to a sendPlayCards request; result 0 means accepted. A card that
   * left its eaten group is placed untagged, and one that joined a group keeps its place. On
   * refusal the card goes back to its slot, and a joined card gets its old tag back.
   */
  public final void resolvePending(byte result)
  {
    pendingMove = false;
    if (result == 0) {
      if (pendingMeldType == -1) {
        hand[spacing] = heldCard;
        hand[spacing].group = 0;
        heldCard = new Card((byte)-1, true);
        if (heldIndex != spacing) {
          clearHandGroups();
          autoSortHand();
        }
        heldIndex = -1;
      } else if (pendingMeldType >= 0) {
        heldCard = new Card((byte)-1, true);
        if (heldIndex != spacing) {
          hand[spacing].group = 0;
          clearHandGroups();
          autoSortHand();
        }
      }
    } else if (pendingMeldType == -1) {
      clearHandSlot(spacing);
      cancelHeldCard();
    } else if (pendingMeldType >= 0) {
      clearHandSlot(spacing);
      cancelHeldCard();
      hand[heldIndex].group = (byte)pendingMeldType;
    }
    pendingMeldType = -2;
  }

  /**
   * Sends the group of card together with value and blocks input until resolvePending. When the
   * group holds six cards, it is sorted and split into halves of three: the half holding value is
   * sent and moved to the end of the hand, and the other half is untagged.
   */
  private void sendPlayCards(Card card, int value) {
    pendingMove = true;
    int[] chosen = new int[5];
    for (int i = 0; i < 5; i++) {
      chosen[i] = -1;
    }
    int[] groupValues = new int[6];
    for (int i = 0; i < 6; i++) {
      groupValues[i] = -1;
    }
    int cnt = 0;
    for (int i = 0; i < 10; i++) {
      if (hand[i].group == card.group) {
        groupValues[cnt] = hand[i].value;
        cnt++;
      }
    }
    // a group of six is split in two; the half holding the value is sent
    if (groupValues[5] != -1) {
      sortValues(groupValues);
      int pos = 0;
      for (int i = 0; i < groupValues.length; i++) {
        if (groupValues[i] == value) {
          pos = i;
        }
      }
      int c2 = 0;
      if (pos < 3) {
        for (int k = 0; k < groupValues.length; k++) {
          if (k > 2) {
            for (int m = 0; m < 10; m++) {
              if (groupValues[k] == hand[m].value) {
                hand[m].group = 0;
              }
            }
          } else {
            chosen[c2] = groupValues[k];
            c2++;
            for (int m = 0; m < 10; m++) {
              if (groupValues[k] == hand[m].value) {
                Card saved = hand[m];
                removeCardAt(m);
                hand[findEmptySlot()] = saved;
              }
            }
          }
        }
      } else {
        for (int k = 0; k < groupValues.length; k++) {
          if (k < 3) {
            for (int m = 0; m < 10; m++) {
              if (groupValues[k] == hand[m].value) {
                hand[m].group = 0;
              }
            }
          } else {
            chosen[c2] = groupValues[k];
            c2++;
            for (int m = 0; m < 10; m++) {
              if (groupValues[k] == hand[m].value) {
                Card saved = hand[m];
                removeCardAt(m);
                hand[findEmptySlot()] = saved;
              }
            }
          }
        }
      }
    } else {
      int c2 = 0;
      for (int i = 0; i < 10; i++) {
        if (hand[i].group == card.group) {
          chosen[c2] = hand[i].value;
          c2++;
        }
      }
    }
    sortValues(chosen);
    PhomRequests.getInstance().sendPlaceCommand(tableNo, boardNo, chosen, value);
  }

  /**
   * Shifts slots from index right by one and empties index; whatever card was in slot 9 is
   * overwritten.
   */
  private void insertCardAt(int index) {
    for (int i = 9; i > index; i--) {
      hand[i] = hand[i - 1];
    }
    clearHandSlot(index);
  }

  /**
   * Shifts later slots left over index and empties slot 9; only index loses its selection flag.
   */
  private void removeCardAt(int index) {
    for (int i = index; i < 9; i++) {
      hand[i] = hand[i + 1];
    }
    clearHandSlot(9);
    selected[index] = -1;
  }

}
