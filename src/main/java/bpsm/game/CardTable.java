/*
 * Runs the client side of a four-seat card table: it keeps the local ten-slot hand, each seat's
 * played row, eaten cards and laid-down groups, draws them scaled to the screen, and turns input
 * into server requests through CardTableSender. Server events enter through the public on-
 * handlers, startRound and handleAnswer, which update the arrays and start fly animations that
 * tick advances and paint draws. update moves the cursor, raises cards for playing or eating, and
 * lifts a card to move it; the lifted card leaves a gap at viewCount that the hand-shifting
 * helpers respect. Card ids are compared only through id/4 and id%4. Group values on hand cards
 * tie runs and sets together: 1 to 3 for eaten melds and 4 upward for automatic groups, which are
 * rebuilt by discardGroups followed by autoGroup.
 */
package bpsm.game;

import bpsm.game.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import bpsm.game.main.GameCanvas;

/**
 * Besides its own fields it uses viewCount as the hand cursor, offsetY as the id of the player
 * whose turn it is, and rightCommand/middleCommand as the soft buttons, all inherited from Game.
 */
public final class CardTable extends Game {
    /**
     * Shared table created lazily by syncSeats; the constructor stays public, so other instances
     * can still be built.
     */
    private static CardTable instance3;
    /**
     * Horizontal step in pixels between overlapping cards. Hand positions, the cursor arrow and
     * touch hit-testing all use it, so changing it moves all three together.
     */
    private int cardSpacing = 10;
    private int rowSpacing = 16;
    /**
     * Per-seat count used to centre that seat's played row. onCardPlayed adds one per card and
     * onMeldResult resets it to the server's slot values.
     */
    private int[] pickCounts = new int[4];
    /**
     * Cards each seat has played, four positions per seat, indexed by playerSlots; -1 marks an
     * empty position. firstEmpty on the local row decides which buttons appear.
     */
    private int[][] rowCards = new int[4][4];
    private Point handOrigin;
    /**
     * Current position of the played card flying to its row.
     */
    private Point dragPos;
    private Point[] playerPos;
    private Point[] statusPos;
    private Point[] meldPos;
    private Point[] discardPos;
    private Point cursorPos;
    /**
     * Per-slot selection mark: 0 means raised for playing or eating, -1 means resting. Marks
     * belong to slot indexes, not to cards.
     */
    private int[] selectedState = new int[10];
    /**
     * True while the played card flies to its row; update ignores input during the flight.
     */
    private boolean dragging;
    private Card tempCard;
    /**
     * The local hand. Empty slots hold a Card with id -1 rather than null, so hand[i].id can
     * always be read. While a card is held, the slot at viewCount is the gap it will fill.
     */
    private Card[] hand = new Card[10];
    /**
     * Cards of the local player's eaten melds, filled from index 0 by onMeldResult with the same
     * Card objects that sit in the hand. Their group values, 1 to 3 from roundCount, mark groups
     * that cannot be reshuffled freely.
     */
    private Card[] melds = new Card[3];
    /**
     * Laid-down cards per seat. Groups follow one another separated by a single -1, and the first
     * double -1 marks where the next group goes (see onTableUpdate).
     */
    private int[][] tableCards = new int[4][12];
    /**
     * Cards each seat has eaten, up to three, appended by onMeldResult.
     */
    private int[][] meldCards = new int[4][3];
    private int[] meldCounts = new int[4];
    private int[] tableCounts = new int[4];
    /**
     * Per-seat extra cards shown at round end; onDeal replaces the whole array with the one it
     * receives.
     */
    private int[][] extraCards = new int[4][11];
    private byte[] extraCounts = new byte[4];
    /**
     * Per seat, the position in rowCards where that seat's latest played card lands.
     */
    private byte[] playerSlots = new byte[4];
    /**
     * Number of melds the local player has eaten; also the group id given to the latest eaten
     * meld.
     */
    private int roundCount;
    /**
     * 3 plus the number of automatic groups. autoGroup increments it before assigning, so
     * automatic groups get ids 4, 5 and up, above the eaten-meld ids.
     */
    private int handSize;
    private int pressStart;
    /**
     * Id of the player whose card is in flight; tick and onMeldResult use it to find that player's
     * seat.
     */
    private int playerId;
    /**
     * Id of the last played card: it flies into a row, is the target of eat(), and is added to the
     * hand by onMeldResult.
     */
    private int drawnCard;
    /**
     * Id of the player marked with the star image; onMeldResult also uses this player's row slot
     * when moving row cards.
     */
    private int seat;
    /**
     * Card lifted out of the hand for moving, or an id -1 Card when none is held.
     */
    private Card heldCard;
    /**
     * Slot the held card came from. releaseHeld sends the card back there, and dropHeldCard
     * compares it with viewCount to tell whether the card really moved.
     */
    private int heldIndex;
    private boolean showingPanel;
    /**
     * Seat index drawn with the first status strip in the small panel; onDeal sets it to the seat
     * with the lowest non-negative deal value.
     */
    private int activePlayer;
    private int statusPlayer;
    private boolean bigPanelMode;
    private boolean laidDown;
    /**
     * Per-seat values from onDeal. -1 hides that seat's status strip and -2 selects a different
     * strip.
     */
    private int[] playerValues = new int[4];
    /**
     * Keyboard level of the cursor card: 0 lifted, 1 resting, 2 raised. It is one value for the
     * whole hand and starts each round at 1.
     */
    private int pressLevel;
    /**
     * Set by sendMeld while a meld change awaits handleAnswer; update ignores all input meanwhile.
     */
    private boolean busy;
    /**
     * True while the card from startDropAnim flies to slot animSlot; tick inserts it on arrival.
     */
    private boolean animating;
    /**
     * True while the eaten card flies from the player who played it to the eater's seat.
     */
    private boolean burning;
    private Point animPos;
    private Card animCard;
    private Card burnCardView;
    /**
     * Bar colours for group values 1/4, 2/5 and 3/6, passed straight to Graphics.setColor.
     */
    private int colorType1 = 473848;
    private int colorType2 = 517368;
    private int colorType3 = 522270;
    /**
     * Pointer y where the current touch on the hand row began, or 0 while no touch is tracked; a
     * release compares against it to detect swipes.
     */
    private int dragStartY;
    private SoftButton eatButton;
    private SoftButton receiveButton;
    private SoftButton layButton;
    /**
     * What handleAnswer must finish or undo: -2 nothing pending, -1 a card moved out of an eaten
     * meld's group, 0 or more the group the held card had before joining an eaten meld.
     */
    private int pendingKind = -2;
    /**
     * Frame counter for the cursor bob in paint, cycling from 1 to 8.
     */
    private int blinkCounter;
    /**
     * Ids of the cards chosen for eating, in hand order. eat() leaves them in place so that
     * onMeldResult can regroup exactly those cards.
     */
    private int[] eatCards = new int[5];
    /**
     * Hand slot the drop animation targets; reset to 0 after insertion.
     */
    private int animSlot = 0;

    /**
     * Returns the shared table, creating it on the first call.
     */
    public static CardTable syncSeats() {
        if (instance3 == null) {
            return instance3 = new CardTable();
        }
        return instance3;
    }

    /**
     * Round fields are cleared first, then Game's own state.
     */
    public final void clearState() {
        initRound();
        super.clearState();
    }

    /**
     * Puts every round field back to its empty value: -1 ids, zero counts, no held card, level 1
     * and no pending answer. It reads handOrigin, so the constructor must set handOrigin before
     * its first call.
     */
    private void initRound() {
        for (int i = 0; i < 10; i = (i + 1)) {
            hand[i] = new Card((byte) -1, true);
            selectedState[i] = -1;
            if (i < 3) {
                melds[i] = new Card((byte) -1, true);
            }
        }
        // The cursor goes back to the first hand slot.
        viewCount = 0;
        drawnCard = -1;
        dragPos = new Point();
        dragPos.x = handOrigin.x;
        dragPos.y = handOrigin.y;
        dragging = false;
        for (int i = 0; i < 4; i = (i + 1)) {
            for (int j = 0; j < 4; j = (j + 1)) {
                rowCards[i][j] = -1;
                if (j < 3) {
                    meldCards[i][j] = -1;
                }
            }
            for (int j = 0; j < 12; j = (j + 1)) {
                tableCards[i][j] = -1;
                if (j < 11) {
                    extraCards[i][j] = -1;
                }
            }
            playerValues[i] = -1;
            pickCounts[i] = 0;
            meldCounts[i] = 0;
            tableCounts[i] = 0;
            extraCounts[i] = 0;
            playerSlots[i] = 0;
        }
        roundCount = 0;
        handSize = 3;
        pressStart = 0;
        heldCard = new Card((byte) -1, true);
        heldIndex = -1;
        pressLevel = 1;
        showingPanel = false;
        activePlayer = -1;
        bigPanelMode = false;
        laidDown = false;
        pendingKind = -2;
        busy = false;
        statusPlayer = -1;
        seat = -1;
        animating = false;
        burning = false;
        // The drop animation starts at screen centre; tick resets it here after each landing.
        animPos = new Point(GameCanvas.centerX, GameCanvas.centerY, 3);
        animCard = new Card((byte) -1, true);
        burnCardView = new Card((byte) -1, true);
        dragStartY = 0;
    }

    /**
     * Computes every screen anchor from the GameCanvas size and picks one of three layouts by
     * width: wider than 176, exactly 128, or anything else. It then resets the round and builds
     * the three command buttons around action objects bound to this table.
     */
    public CardTable() {
        handOrigin = new Point();
        // The hand starts 27 px left of centre; with 10 px spacing, ten cards reach 90 px to the
        // right of it.
        handOrigin.x = (GameCanvas.centerX - 27);
        // Screens wider than 128 leave a 15 px margin below the hand row.
        if (GameCanvas.screenWidth > 128) {
            handOrigin.y = (GameCanvas.screenHeight - 15);
        } else {
            handOrigin.y = GameCanvas.screenHeight;
        }
        cursorPos = new Point();
        // The arrow sits 24 px left of and 47 px above the hand origin; paint adds
        // viewCount*cardSpacing to follow the cursor.
        cursorPos.x = (handOrigin.x - 24);
        cursorPos.y = (handOrigin.y - 47);
        Point[] points = {new Point((GameCanvas.centerX + 5), 5, 0), new Point(5, GameCanvas.centerY, 0), new Point((GameCanvas.centerX + 5), (GameCanvas.screenHeight - 50), 0), new Point((GameCanvas.screenWidth - 5), GameCanvas.centerY, 1)};
        // Name positions per screen slot. By their coordinates, slot 0 is near the top, 1 at the
        // left, 2 near the bottom and 3 at the right. paintAvatars passes the third value as the
        // last argument of drawString.
        playerPos = new Point[]{new Point(GameCanvas.centerX, ((GameCanvas.screenHeight / 4) - 10), 2), new Point(((GameCanvas.screenWidth / 4) + 5), (GameCanvas.centerY - 15), 0), new Point(GameCanvas.centerX, ((GameCanvas.screenHeight - 50) - (GameCanvas.screenHeight / 4)), 2), new Point(((GameCanvas.screenWidth - (GameCanvas.screenWidth / 4)) - 5), (GameCanvas.centerY - 15), 1)};
        // Where the panel's status strips go, per screen slot.
        statusPos = new Point[]{new Point(GameCanvas.centerX, 2, 3), new Point(10, GameCanvas.centerY, 20), new Point((GameCanvas.centerX - 10), (GameCanvas.screenHeight - 75), 3), new Point((GameCanvas.screenWidth - 60), GameCanvas.centerY, 3)};
        if (GameCanvas.screenWidth > 176) {
            // meldPos anchors each slot's played row and extra cards, while discardPos anchors
            // eaten and laid-down cards.
            meldPos = new Point[]{new Point(GameCanvas.centerX, rowSpacing, 0), new Point((27 + cardSpacing), (GameCanvas.centerY - 20), 0), new Point(GameCanvas.centerX, (GameCanvas.screenHeight - 60), 0), new Point(((GameCanvas.screenWidth - 27) - cardSpacing), (GameCanvas.centerY - 20), 0)};
            discardPos = new Point[]{new Point(GameCanvas.centerX, -12, 0), new Point(27, (GameCanvas.centerY - 20), 0), new Point(GameCanvas.centerX, (GameCanvas.screenHeight - 32), 0), new Point(((GameCanvas.screenWidth + 13) - cardSpacing), (GameCanvas.centerY - 20), 0)};
        } else if (GameCanvas.screenWidth == 128) {
            meldPos = new Point[]{new Point((GameCanvas.centerX + 20), (rowSpacing + 36), 0), new Point((27 + cardSpacing), (GameCanvas.centerY - 5), 0), new Point((GameCanvas.centerX + 20), (GameCanvas.screenHeight - 30), 0), new Point((GameCanvas.screenWidth - 8), (GameCanvas.centerY - 5), 0)};
            discardPos = new Point[]{new Point((GameCanvas.centerX + 20), 32, 0), new Point(27, (GameCanvas.centerY - 5), 0), new Point(GameCanvas.centerX, (GameCanvas.screenHeight - 20), 0), new Point((GameCanvas.screenWidth + 3), (GameCanvas.centerY - 5), 0)};
        } else {
            meldPos = new Point[]{new Point((GameCanvas.centerX + 20), (rowSpacing + 36), 0), new Point((27 + cardSpacing), (GameCanvas.centerY - 5), 0), new Point((GameCanvas.centerX + 20), (GameCanvas.screenHeight - 47), 0), new Point((GameCanvas.screenWidth - 8), (GameCanvas.centerY - 5), 0)};
            discardPos = new Point[]{new Point((GameCanvas.centerX + 20), 32, 0), new Point(27, (GameCanvas.centerY - 5), 0), new Point(GameCanvas.centerX, (GameCanvas.screenHeight - 32), 0), new Point((GameCanvas.screenWidth + 3), (GameCanvas.centerY - 5), 0)};
        }
        initRound();
        // The eat, receive and lay buttons wrap action objects bound to this table; the setButtons
        // helpers swap them in and out.
        eatButton = new SoftButton("Ăn", new EatAction(this));
        receiveButton = new SoftButton("Nhận", new DrawCardAction(this));
        layButton = new SoftButton("Hạ Phỏm", new LayMeldsAction(this));
    }

    /**
     * Eat and receive together. On timeout, tick treats this exact pair as a turn not yet started
     * and calls endRound instead of playing a card.
     */
    private void setButtonsEat() {
        rightCommand = eatButton;
        middleCommand = receiveButton;
    }

    /**
     * The standard play command; on timeout, tick auto-plays a card while it is the right command.
     */
    private void setButtonsSkip() {
        rightCommand = Game.playCommand;
        middleCommand = null;
    }

    private void clearButtons() {
        rightCommand = null;
        middleCommand = null;
    }

    private void setButtonsLay() {
        rightCommand = layButton;
        middleCommand = null;
    }

    /**
     * update ignores all input while the wait command is the right command.
     */
    private void setButtonsWait() {
        rightCommand = Game.waitCommand;
        middleCommand = null;
    }

    /**
     * Hides the panel and resets the table before the base relayout.
     */
    public final void relayout() {
        showingPanel = false;
        clearState();
        super.relayout();
    }

    /**
     * Returns the held card to heldIndex. It removes the gap at viewCount, then opens a gap at
     * heldIndex and fills it. Removing first empties slot 9, so the right shift in insertCardAt
     * loses nothing. Example: card lifted from slot 0, gap now at 2: A B _ C becomes A B C _, then
     * _ A B C, and the held card fills slot 0. Does nothing when no card is held.
     */
    private void releaseHeld() {
        if (heldIndex == -1 || heldCard.id == -1) {
            return;
        }
        if (((Canvas) GameCanvas.canvas).hasPointerEvents()) {
            removeCardAt(viewCount);
            insertCardAt(heldIndex);
            hand[heldIndex] = heldCard;
            heldCard = new Card((byte) -1, true);
        } else {
            removeCardAt(viewCount);
            insertCardAt(heldIndex);
            hand[heldIndex] = heldCard;
            heldCard = new Card((byte) -1, true);
        }
    }

    /**
     * Empties one slot with a fresh id -1 Card; other cards do not shift.
     */
    private void clearSlot(int newIndex) {
        hand[newIndex] = new Card((byte) -1, true);
    }

    /**
     * Starts the turn timer by storing the current time in whole seconds, which tick subtracts to
     * get the elapsed seconds.
     */
    private static void markTime() {
        Game.currentTime = (System.currentTimeMillis() / 1000);
    }

    /**
     * Handles hand input once per frame, in this order: touch positioning, then release swipes,
     * then at most one of keys 2, 8, 4 or 6. Nothing happens while busy, while
     * Game.roundInProgress is set, outside a match, under the wait command or while a played card
     * is flying.
     */
    public final void update() {
        super.update();
        if (busy || Game.roundInProgress || !Game.inMatch || rightCommand == Game.waitCommand || dragging) {
            return;
        }
        int px;
        // A touch hits the hand when it is right of handOrigin.x - 27 and within 28 px of the row;
        // px is the distance from that left edge.
        if (GameCanvas.touchActive && (px = GameCanvas.pointerX - (handOrigin.x - 27)) >= 0
                && Math.abs(GameCanvas.pointerY - handOrigin.y) < 28) {
            int newIndex = px / cardSpacing;
            // On touch screens, cards right of the cursor are drawn one spacing further right (see
            // paintCards), so one spacing is taken off for indexes past the cursor. Example:
            // viewCount 2 and px 45 give 4, corrected to (45-10)/10 = 3.
            if (newIndex > viewCount) {
                newIndex = (px - cardSpacing) / cardSpacing;
            }
            // i becomes the last occupied slot: one before the first free slot, or 9 when the hand
            // is full. The cursor may not pass it.
            int i = freeSlot();
            if (i == -1) {
                i = 9;
            } else {
                i--;
            }
            if (newIndex >= 0 && newIndex <= i) {
                // With a card held, the gap travels with the cursor; removing it at the old index
                // and reopening it at the new one keeps the other cards in order.
                if (heldCard.id != -1) {
                    removeCardAt(viewCount);
                    insertCardAt(newIndex);
                }
                viewCount = newIndex;
                // Only the first touch point is kept, so the swipe is measured from where the
                // finger landed.
                if (dragStartY == 0) {
                    dragStartY = GameCanvas.pointerY;
                }
            }
        }
        // A release ends the gesture. A swipe up of more than 10 px drops the held card or raises
        // the cursor card. A swipe down of more than 10 px lowers a raised card, or lifts a
        // resting card out of the hand. Shorter moves only reposition the cursor.
        if (GameCanvas.pointerReleased) {
            if (dragStartY != 0) {
                int diff = (dragStartY - GameCanvas.pointerY);
                if (diff > 0 && diff > 10) {
                    if (heldCard.id != -1) {
                        dropHeldCard();
                    } else if (selectedState[viewCount] == -1) {
                        selectedState[viewCount] = 0;
                    }
                }
                if (diff < 0 && diff < -10) {
                    if (selectedState[viewCount] == 0) {
                        selectedState[viewCount] = -1;
                    } else if (selectedState[viewCount] == -1) {
                        selectedState[viewCount] = -1;
                        if (heldCard.id == -1) {
                            // Cards of an eaten meld cannot be lifted, so the gesture ends here.
                            for (int i2 = 0; i2 < 3; i2++) {
                                if (melds[i2].id == hand[viewCount].id) {
                                    return;
                                }
                            }
                            heldCard = hand[viewCount];
                            clearSlot(viewCount);
                            heldIndex = viewCount;
                        }
                    }
                }
            }
            // Clearing both the start point and the release flag keeps the same release from being
            // handled twice.
            dragStartY = 0;
            GameCanvas.pointerReleased = false;
        }
        // Key 2 climbs one level. From lifted it drops the held card, and at level 2 it raises the
        // cursor card. Cards of an eaten meld are left alone. Each key path returns, so only one
        // key acts per frame.
        if (GameCanvas.keyPressed[2]) {
            GameCanvas.keyPressed[2] = false;
            for (int i2 = 0; i2 < 3; i2++) {
                if (melds[i2].id == hand[viewCount].id && melds[i2].id != -1) {
                    return;
                }
            }
            if (pressLevel < 2) {
                pressLevel++;
            }
            // pressLevel has already been incremented, so the drop happens on the step from 0 to
            // 1, or at level 2 if a card is still held.
            if (pressLevel > 0 && heldCard.id != -1) {
                dropHeldCard();
            }
            if (pressLevel == 2) {
                selectedState[viewCount] = 0;
            }
            return;
        }
        // Key 8 goes one level down. Below 2 it lowers the cursor card, and at 0 it lifts the card
        // into heldCard, leaving a gap at viewCount. Eaten-meld cards are not lifted, although
        // pressLevel has already dropped to 0.
        if (GameCanvas.keyPressed[8]) {
            GameCanvas.keyPressed[8] = false;
            if (pressLevel > 0) {
                pressLevel--;
            }
            if (pressLevel < 2) {
                selectedState[viewCount] = -1;
            }
            if (pressLevel == 0 && heldCard.id == -1) {
                for (int i2 = 0; i2 < 3; i2++) {
                    if (melds[i2].id == hand[viewCount].id) {
                        return;
                    }
                }
                heldCard = hand[viewCount];
                clearSlot(viewCount);
                heldIndex = viewCount;
            }
            return;
        }
        // Key 4 moves the cursor left, wrapping from slot 0 to the last occupied slot. With a card
        // held, the gap swaps with its left neighbour. At slot 0 the whole hand shifts left
        // instead, so the gap lands right after the last card, where the wrapped cursor ends.
        if (GameCanvas.keyPressed[4]) {
            GameCanvas.keyPressed[4] = false;
            int i3 = freeSlot();
            if (i3 == -1) {
                i3 = 9;
            } else {
                i3--;
            }
            if (heldCard.id != -1) {
                if (viewCount > 0) {
                    hand[viewCount] = hand[viewCount - 1];
                    clearSlot(viewCount - 1);
                } else {
                    removeCardAt(0);
                }
            }
            if (viewCount > 0) {
                viewCount--;
            } else {
                viewCount = i3;
            }
        } else if (GameCanvas.keyPressed[6]) {
            // Key 6 mirrors key 4. The gap swaps with its right neighbour until it passes the last
            // card; then insertCardAt(0) shifts the hand right, so the gap reappears at slot 0
            // together with the cursor.
            int i3 = freeSlot();
            if (i3 == -1) {
                i3 = 9;
            } else {
                i3--;
            }
            if (heldCard.id != -1) {
                if (viewCount < i3) {
                    hand[viewCount] = hand[viewCount + 1];
                    clearSlot(viewCount + 1);
                } else {
                    insertCardAt(0);
                }
            }
            if (viewCount < i3) {
                viewCount++;
            } else {
                viewCount = 0;
            }
            GameCanvas.keyPressed[6] = false;
        }
    }

    /**
     * Advances everything time-based once per frame: the played card's flight into its row, the
     * drop animation into the hand, the eaten card's flight and the turn timer. Outside both a
     * match and a round it only refreshes the commands.
     */
    public final void tick() {
        super.tick();
        if (!Game.inMatch && !Game.roundInProgress) {
            updateCommands();
            return;
        }
        // Each animation halves the remaining distance per tick with integer division, so a 40 px
        // gap goes 20, 10, 5, 3, 2, 1 and stops once within 1 px.
        CardTable self2 = this;
        int seatIdx;
        if (self2.dragging && (seatIdx = Game.indexOfPlayer(self2.playerId)) != -1) {
            int slot = Game.seatMap[seatIdx];
            int destX = self2.meldPos[slot].x;
            int destY = self2.meldPos[slot].y;

            self2.dragPos.x += (destX - self2.dragPos.x) / 2;
            self2.dragPos.y += (destY - self2.dragPos.y) / 2;
            if (Math.abs((destX - self2.dragPos.x)) <= 1 && Math.abs((destY - self2.dragPos.y)) <= 1) {

                int seatIdx2 = Game.indexOfPlayer(self2.playerId);

                // On arrival the card is written into the player's row at the slot the server gave
                // in onCardPlayed.
                self2.rowCards[seatIdx2][self2.playerSlots[seatIdx2]] = self2.drawnCard;
                // A card played by the local player leaves the hand only now. If the cursor slot
                // became empty, the cursor moves to the last card.
                if (self2.playerId == GameMidlet.config.id) {
                    for (int k = 0; k < 10; k++) {
                        if (self2.hand[k].id == self2.drawnCard) {
                            self2.removeCardAt(k);
                            break;
                        }
                    }
                    if (self2.hand[self2.viewCount].id == -1) {
                        self2.viewCount = self2.freeSlot() - 1;
                    }
                }
                self2.dragging = false;
                self2.clearSelection();
            }
        }
        CardTable self3 = this;
        if (self3.animating) {
            int destX = self3.handOrigin.x + self3.animSlot * self3.cardSpacing;
            int destY = self3.handOrigin.y;

            self3.animPos.x += (destX - self3.animPos.x) / 2;
            self3.animPos.y += (destY - self3.animPos.y) / 2;
            // This check halves the remaining distance again, so the drop finishes once the card
            // is within 3 px rather than 1.
            if (Math.abs((destX - self3.animPos.x) / 2) <= 1 && Math.abs((destY - self3.animPos.y) / 2) <= 1) {
                self3.hand[self3.animSlot] = self3.animCard;
                // With exactly three cards in the local row (firstEmpty returns 3), and on the
                // local player's turn, the lay button replaces play.
                if (firstEmpty(self3.rowCards[Game.mySeat]) == 3) {
                    if (GameMidlet.config.id == self3.offsetY) {
                        self3.setButtonsLay();
                    }
                } else if (GameMidlet.config.id == self3.offsetY) {
                    self3.setButtonsSkip();
                }
                // After laying down, the drawn card is offered to the laid groups. tableCards is
                // walked group by group, each group ending at a -1. At each end the group plus the
                // new card is sorted and tested, and the first group it completes is sent to the
                // server.
                if (self3.laidDown) {
                    int newCard = self3.animCard.id;
                    int tempCount = 0;
                    int[] ids = new int[6];
                    for (int k = 0; k < 5; k++) {
                        ids[k] = -1;
                    }
                    for (int k = 0; k < 12; k++) {
                        if (self3.tableCards[Game.mySeat][k] == -1) {
                            tempCount = 0;
                            ids[5] = newCard;
                            sortInts(ids);
                            if (self3.isRun(ids) || self3.isSet(ids)) {
                                CardTableSender.getInstance().sendFilteredArray(Game.playerCount, Game.boardNumber, ids);
                                break;
                            }
                            for (int m = 0; m < 6; m++) {
                                ids[m] = -1;
                            }
                        } else {
                            ids[tempCount] = self3.tableCards[Game.mySeat][k];
                            tempCount++;
                        }
                    }
                } else {
                    // Before laying down, the new card joins the hand's groups through a full
                    // regroup.
                    self3.discardGroups();
                    self3.autoGroup();
                }
                self3.animSlot = 0;
                self3.animating = false;
                self3.animPos = new Point(GameCanvas.centerX, GameCanvas.centerY, 3);
            }
        }
        if (burning) {
            int destY;
            int seatIdx2 = Game.indexOfPlayer(offsetY);
            // The target is the turn player's seat slot, which is the eater set up in
            // onMeldResult.
            int destX = Game.seatSlots[Game.seatMap[seatIdx2]].x;
            destY = Game.seatSlots[Game.seatMap[seatIdx2]].y;

            int deltaX = (destX - burnCardView.x) / 2;
            int deltaY = (destY - burnCardView.y) / 2;

            burnCardView.x += deltaX;
            burnCardView.y += deltaY;
            if (Math.abs(deltaX) <= 1 && Math.abs(deltaY) <= 1) {
                burning = false;
            }
        }
        CardTable self5 = this;
        // Elapsed turn seconds since markTime; paint shows Game.maxSeats minus this as the
        // countdown.
        Game.roundStartTime = ((int) (System.currentTimeMillis() / 1000 - Game.currentTime));
        // On timeout the action depends on the buttons: under play a card is played automatically,
        // under lay the lay action runs, and under the eat/receive pair endRound is called.
        if (Game.maxSeats - Game.roundStartTime < 0) {
            if (self5.rightCommand != self5.eatButton || self5.middleCommand != self5.receiveButton) {
                if (self5.rightCommand == Game.playCommand) {
                    // on timeout, play the highest ungrouped card, once the held card is back
                    self5.releaseHeld();
                    seatIdx = 0;
                    // The pick starts at slot 0 and moves to any later slot that is ungrouped and
                    // non-empty when the current pick is grouped or has a lower id. Example: ids 3
                    // (grouped), 7 and 12 move the pick to slot 1, then to slot 2.
                    for (int i2 = 1; i2 < 10; i2++) {
                        if (self5.hand[i2].group == 0 && self5.hand[i2].id != -1 && (self5.hand[seatIdx].group != 0 || self5.hand[i2].id > self5.hand[seatIdx].id)) {
                            seatIdx = i2;
                        }
                    }
                    // Waits for the server's answer, as a play by hand does, so it is sent once.
                    self5.setTurn2();
                    CardTableSender.getInstance().sendTriple(Game.playerCount, Game.boardNumber, self5.hand[seatIdx].value);
                } else if (self5.rightCommand == self5.layButton) {
                    self5.releaseHeld();
                    self5.layButton.action.execute();
                }
            } else {
                self5.endRound();
                self5.clearButtons();
            }
        }
    }

    /**
     * Places the held card into the gap at viewCount and decides from the groups around it whether
     * the move is local only or must be confirmed through sendMeld. Paths that call sendMeld leave
     * heldCard set and record pendingKind, and handleAnswer finishes them.
     */
    private void dropHeldCard() {
        byte setCode = -1;
        // setCode becomes the eaten card's id when the held card belongs to that eaten meld's
        // group.
        for (int i = 0; i < 3; i++) {
            if (heldCard.group == melds[i].group) {
                setCode = melds[i].id;
            }
        }
        hand[viewCount] = heldCard;
        // Moving a card of an eaten meld must leave that meld valid. canLay checks this with the
        // card at its new slot, and on failure the card goes back where it came from.
        if (setCode != -1) {
            if (!canLay(viewCount)) {
                heldCard = hand[viewCount];
                clearSlot(viewCount);
                releaseHeld();
                return;
            }
            clearSlot(viewCount);
        }
        // A grouped card dropped next to a member of its own group stays there without any server
        // message.
        if (heldCard.group != 0 && ((viewCount > 0 && hand[viewCount - 1].group == heldCard.group) || (viewCount < 9 && hand[viewCount + 1].group == heldCard.group))) {
            hand[viewCount] = heldCard;
            heldCard = new Card((byte) -1, true);
            return;
        }
        // A card of an eaten meld moved away from its group is reported with sendMeld; pendingKind
        // -1 tells handleAnswer to place it ungrouped.
        if (setCode != -1 && heldCard.group != 0) {
            if (setCode != -1) {
                pendingKind = -1;
                if (heldIndex != viewCount) {
                    sendMeld(heldCard, setCode);
                }
            }
            return;
        }
        // A card dropped just left of an eaten meld's card is tried as an extension: the meld's
        // cards plus the held card, sorted, must form a run or set, or else the card returns to
        // heldIndex.
        if (viewCount < 9) {
            int i = 0;
            while (i < 3) {
                if (melds[i].group != 0 && hand[viewCount + 1].group == melds[i].group) {
                    // Meld cards stay at their hand index, and the held card takes the first slot
                    // that is not a member; sorting then packs them together.
                    int[] ids = new int[10];
                    int meldFlag = 0;
                    for (int k = 0; k < 10; k++) {
                        if (hand[k].group == melds[i].group) {
                            ids[k] = hand[k].id;
                        } else {
                            ids[k] = -1;
                            if (meldFlag == 0) {
                                meldFlag = 1;
                                ids[k] = heldCard.id;
                            }
                        }
                    }
                    int[] sortedIds;
                    sortedIds = sortInts(ids);
                    if (!isSet(sortedIds) && !isRun(sortedIds)) {
                        releaseHeld();
                        return;
                    }
                    // The old group is saved so that a rejection can restore it, and the card
                    // takes the meld's group before the request goes out.
                    pendingKind = heldCard.group;
                    heldCard.group = melds[i].group;
                    hand[viewCount] = heldCard;
                    if (heldIndex != viewCount) {
                        sendMeld(melds[i], melds[i].id);
                    }
                    return;
                }
                i++;
            }
        }
        // Plain case: the card stays where it was dropped. If it moved, it loses its group and the
        // hand is regrouped from scratch.
        hand[viewCount] = heldCard;
        heldCard = new Card((byte) -1, true);
        if (heldIndex != viewCount) {
            hand[viewCount].group = 0;
            discardGroups();
            autoGroup();
        }
    }

    /**
     * Sends the current members of card.group together with cardValue, and blocks input until
     * handleAnswer. A group of six is split into two threes by sorted order. The three on the side
     * holding cardValue are sent and moved to the end of the hand, and the other three lose their
     * group.
     */
    private void sendMeld(Card card, int cardValue) {
        busy = true;
        int[] outIds = new int[5];
        int k;
        for (k = 0; k < 5; k++) {
            outIds[k] = -1;
        }
        int[] meldIds = new int[6];
        for (k = 0; k < 6; k++) {
            meldIds[k] = -1;
        }
        int slotIdx = 0;
        for (k = 0; k < 10; k++) {
            if (hand[k].group == card.group) {
                meldIds[slotIdx] = hand[k].id;
                slotIdx++;
            }
        }
        // An entry in meldIds[5] means six members were found.
        if (meldIds[5] != -1) {
            sortInts(meldIds);
            int ci = 0;
            for (k = 0; k < meldIds.length; k++) {
                if (meldIds[k] == cardValue) {
                    ci = k;
                }
            }
            slotIdx = 0;
            // ci below 3 means cardValue is among the three lowest ids. Example: sorted 1, 5, 9,
            // 13, 17, 21 with cardValue 5 sends 1, 5, 9 and ungroups 13, 17, 21.
            if (ci < 3) {
                for (k = 0; k < meldIds.length; k++) {
                    if (k > 2) {
                        for (int p = 0; p < 10; p++) {
                            if (meldIds[k] == hand[p].id) {
                                hand[p].group = 0;
                            }
                        }
                    } else {
                        outIds[slotIdx] = meldIds[k];
                        slotIdx++;
                        for (int p = 0; p < 10; p++) {
                            if (meldIds[k] == hand[p].id) {
                                // Each kept card is taken out, which closes its slot, and put back
                                // at the first free slot, moving it to the end of the hand.
                                Card tmp = hand[p];
                                removeCardAt(p);
                                hand[freeSlot()] = tmp;
                            }
                        }
                    }
                }
            } else {
                for (k = 0; k < meldIds.length; k++) {
                    if (k < 3) {
                        for (int p = 0; p < 10; p++) {
                            if (meldIds[k] == hand[p].id) {
                                hand[p].group = 0;
                            }
                        }
                    } else {
                        outIds[slotIdx] = meldIds[k];
                        slotIdx++;
                        for (int p = 0; p < 10; p++) {
                            if (meldIds[k] == hand[p].id) {
                                Card tmp = hand[p];
                                removeCardAt(p);
                                hand[freeSlot()] = tmp;
                            }
                        }
                    }
                }
            }
        } else {
            // With fewer than six members, every member is sent.
            slotIdx = 0;
            for (k = 0; k < 10; k++) {
                if (hand[k].group == card.group) {
                    outIds[slotIdx] = hand[k].id;
                    slotIdx++;
                }
            }
        }
        sortInts(outIds);
        CardTableSender.getInstance().sendSlotsWithCode(Game.playerCount, Game.boardNumber, outIds, cardValue);
    }

    /**
     * Completes or undoes the move that dropHeldCard reported, according to pendingKind; an answer
     * of 0 means accepted. On acceptance the held card settles at viewCount. On rejection the slot
     * is emptied and releaseHeld sends the card back to heldIndex.
     */
    public final void handleAnswer(byte answer) {
        // Input unlocks first, whatever the answer.
        busy = false;
        if (answer == 0) {
            // The card left an eaten meld's group: it is placed ungrouped, and the hand is
            // regrouped if the card moved.
            if (pendingKind == -1) {
                hand[viewCount] = heldCard;
                hand[viewCount].group = 0;
                heldCard = new Card((byte) -1, true);
                if (heldIndex != viewCount) {
                    discardGroups();
                    autoGroup();
                }
                heldIndex = -1;
            } else if (pendingKind >= 0) {
                // The card joined a meld and already sits in the hand, so only heldCard is
                // cleared.
                heldCard = new Card((byte) -1, true);
                if (heldIndex != viewCount) {
                    hand[viewCount].group = 0;
                    discardGroups();
                    autoGroup();
                }
            }
        } else if (pendingKind == -1) {
            // Rejected: the placed card is removed again and releaseHeld returns it to heldIndex.
            clearSlot(viewCount);
            releaseHeld();
        } else if (pendingKind >= 0) {
            clearSlot(viewCount);
            releaseHeld();
            // Restores the group the card had before it tried to join the meld.
            hand[heldIndex].group = (byte) pendingKind;
        }
        // Back to idle, so a later answer changes nothing.
        pendingKind = -2;
    }

    /**
     * Opens an empty slot at idx by shifting slots idx to 8 one place right; whatever sat in slot
     * 9 is overwritten.
     */
    private void insertCardAt(int idx) {
        for (int k = 9; k > idx; k--) {
            hand[k] = hand[k - 1];
        }
        clearSlot(idx);
    }

    /**
     * Closes slot idx by shifting later cards left and emptying slot 9. Only the selection mark at
     * idx is reset; the marks of shifted cards stay at their old indexes.
     */
    private void removeCardAt(int idx) {
        for (int k = idx; k < 9; k++) {
            hand[k] = hand[k + 1];
        }
        clearSlot(9);
        selectedState[idx] = -1;
    }

    /**
     * Draws back to front: field, seats, countdown, names, all card layers, flying cards, cursor
     * arrow and star, then the panel and the base overlay.
     */
    public final void paint(Graphics g) {
        long remaining;
        super.paintField(g);
        paintSeats(g);
        // The countdown shows whole seconds left and hides at zero or below.
        if (Game.inMatch && !Game.forfeited && (remaining = Game.maxSeats - Game.roundStartTime) > 0) {
            Fonts.digits.drawString(g, new StringBuffer().append(remaining).toString(), GameCanvas.centerX, GameCanvas.centerY - 30, 2);
        }
        if (Game.inMatch) {
            paintAvatars(g);
            paintCards(g);
            if (animating) {
                animCard.x = (animPos.x);
                animCard.y = (animPos.y);
                if (GameCanvas.screenWidth > 176) {
                    animCard.paintLarge(g);
                } else {
                    animCard.paintSmall(g);
                }
            }
            if (burning) {
                if (GameCanvas.screenWidth > 176) {
                    burnCardView.paintLarge(g);
                } else {
                    burnCardView.paintSmall(g);
                }
            }
            if (dragging) {
                // The flying played card is rebuilt from drawnCard on every frame.
                Card dragCard = new Card((byte) drawnCard, true);
                dragCard.x = dragPos.x;
                dragCard.y = dragPos.y;
                if (GameCanvas.screenWidth > 176) {
                    dragCard.paintLarge(g);
                } else {
                    dragCard.paintSmall(g);
                }
            }
            if (viewCount != -1 && !Game.roundInProgress && !showingPanel) {
                // The arrow bobs 2 px down at count 4 and back up at count 8, an eight-frame
                // cycle.
                if (blinkCounter == 4) {
                    cursorPos.y += 2;
                }
                if (blinkCounter == 8) {
                    cursorPos.y -= 2;
                    blinkCounter = 0;
                }
                blinkCounter++;
                // The arrow rises 5 px over a raised card and goes 10 px lower while a card is
                // held, following where those cards are drawn.
                int offset = 0;
                if (selectedState[viewCount] == 0) {
                    offset = 5;
                }
                if (heldCard.id != -1) {
                    offset = -10;
                }
                CityMapScreen.arrowSprite.draw(0, cursorPos.x + (viewCount * cardSpacing) - 2, cursorPos.y - 2 - offset, 0, g);
            }
            if (!showingPanel) {
                // The star marks the player whose id is in seat.
                int seatIdx = Game.indexOfPlayer(seat);
                g.drawImage(Game.starImage, (playerPos[Game.seatMap[seatIdx]].x) + 3, (playerPos[Game.seatMap[seatIdx]].y) - 8, 3);
            }
        }
        paintPanel(g);
        super.paint(g);
    }

    /**
     * Draws status strips cut from Game.textImage, each 68 by 18 px, taken from a different y in
     * the image. In big mode only the turn player and statusPlayer get strips. Otherwise each
     * present seat whose value is not -1 gets one, and activePlayer and the value -2 decide which
     * strip it gets.
     */
    private void paintPanel(Graphics g) {
        if (!showingPanel) {
            return;
        }
        if (bigPanelMode) {
            int ownerIdx = Game.indexOfPlayer(offsetY);
            if (ownerIdx == -1) {
                return;
            }
            g.drawRegion(Game.textImage, 0, 72, 68, 18, 0, (statusPos[Game.seatMap[ownerIdx]].x),
                    (statusPos[Game.seatMap[ownerIdx]].y), 0);
            if (statusPlayer != -1) {
                g.drawRegion(Game.textImage, 0, 90, 68, 18, 0, (statusPos[Game.seatMap[statusPlayer]].x),
                        (statusPos[Game.seatMap[statusPlayer]].y), 0);
            }
            return;
        }
        Actor a;
        for (int i = 0; i < 4; i++) {
            a = (Actor) Game.seats.elementAt(i);
            if (a != null && a.id != -1 && playerValues[i] != -1) {
                if (i == activePlayer) {
                    g.drawRegion(Game.textImage, 0, 18, 68, 18, 0, statusPos[Game.seatMap[i]].x,
                            statusPos[Game.seatMap[i]].y, 0);
                } else if (playerValues[i] == -2) {
                    g.drawRegion(Game.textImage, 0, 54, 68, 18, 0, (statusPos[Game.seatMap[i]].x),
                            (statusPos[Game.seatMap[i]].y), 0);
                } else {
                    g.drawRegion(Game.textImage, 0, 36, 68, 18, 0, (statusPos[Game.seatMap[i]].x),
                            (statusPos[Game.seatMap[i]].y), 0);
                }
            }
        }
    }

    /**
     * Writes each present seat's name. The turn player's name blinks, hidden on frames 0 to 5 of
     * every 20, except while the panel shows.
     */
    private void paintAvatars(Graphics g) {
        int seatIdx;
        for (int i = 0; i < 4; i++) {
            Actor a = (Actor) Game.seats.elementAt(i);
            if (a.id != -1) {
                seatIdx = Game.indexOfPlayer(offsetY);
                if (i != seatIdx || (GameCanvas.frameCount % 20 > 5 && i == seatIdx) || showingPanel) {
                    Fonts.avatars.drawString(g, a.name, playerPos[Game.seatMap[i]].x,
                            playerPos[Game.seatMap[i]].y + 11, playerPos[Game.seatMap[i]].z);
                }
            }
        }
    }

    /**
     * Draws the table in fixed layers, so later layers overlap earlier ones: opponents' eaten
     * cards, laid-down groups by screen slot, played rows (hidden under the panel), the hand with
     * the held card, and finally extra cards. Rows step by cardSpacing and columns by 16 px, each
     * shifted by half the count times cardSpacing to centre it. Which layers draw on small or
     * large screens differs per slot.
     */
    private void paintCards(Graphics g) {
        int i;
        int j;
        Actor a;

        tempCard = new Card((byte) -1, true);
        for (i = 0; i < 4; i++) {
            a = (Actor) Game.seats.elementAt(i);
            if (a != null && a.id != -1 && meldCards[i][0] != -1 && i != Game.mySeat) {
                if (Game.seatMap[i] == 1) {
                    for (j = 0; j < 3 && meldCards[i][j] != -1; j++) {
                        Card c = new Card((byte) meldCards[i][j], true);
                        c.x = (discardPos[Game.seatMap[i]].x);
                        // Vertical stack for slot 1. j<<4 steps 16 px, and with three eaten cards
                        // the first sits 5 px above the anchor (-15 + 10).
                        c.y = (discardPos[Game.seatMap[i]].y) + (j << 4) - meldCounts[i] * cardSpacing / 2 + 10;
                        c.group = (byte) 1;
                        if (GameCanvas.screenWidth > 176) {
                            c.paintLarge(g);
                        } else {
                            c.paintSmall(g);
                        }
                        paintColorBar(1, c.x, c.y, Game.seatMap[i], g);
                    }
                } else if (Game.seatMap[i] != 3) {
                    // Slots 0 and 2 lay eaten cards out as a row. Slot 2 draws here on any screen
                    // and slot 0 only on small screens; the large-screen slot 0 version comes
                    // later.
                    for (j = 0; j < 3; j++) {
                        if (meldCards[i][j] != -1) {
                            Card c = new Card((byte) meldCards[i][j], true);
                            c.y = (discardPos[Game.seatMap[i]].y);
                            c.x = (discardPos[Game.seatMap[i]].x) + j * cardSpacing - meldCounts[i] * cardSpacing / 2;
                            c.group = (byte) 1;
                            if (Game.seatMap[i] == 2) {
                                if (GameCanvas.screenWidth > 176) {
                                    c.paintLarge(g);
                                } else {
                                    c.paintSmall(g);
                                }
                                paintColorBar(1, c.x, c.y, Game.seatMap[i], g);
                            } else if (GameCanvas.screenWidth <= 176) {
                                c.paintSmall(g);
                                paintColorBar(1, c.x, c.y, Game.seatMap[i], g);
                            }
                        }
                    }
                }
            }
        }
        for (i = 0; i < 4; i++) {
            a = (Actor) Game.seats.elementAt(i);
            if (a != null && a.id != -1) {
                if (Game.seatMap[i] == 1) {
                    // Laid cards for slot 1, stacked with the same centring as its eaten cards.
                    for (j = 0; j < 12 && tableCards[i][0] != -1; j++) {
                        if (tableCards[i][j] != -1) {
                            tempCard = new Card((byte) tableCards[i][j], true);
                            tempCard.x = (discardPos[Game.seatMap[i]].x);
                            tempCard.y = (discardPos[Game.seatMap[i]].y) + (j << 4) - tableCounts[i] * cardSpacing / 2 + 10;
                            if (GameCanvas.screenWidth > 176) {
                                tempCard.paintLarge(g);
                            } else {
                                tempCard.paintSmall(g);
                            }
                        }
                    }
                } else if (Game.seatMap[i] != 3) {
                    // In this pass only slot 0's laid cards are drawn, and only on small screens.
                    for (j = 0; j < 12 && tableCards[i][0] != -1; j++) {
                        if (tableCards[i][j] != -1 && Game.seatMap[i] == 0) {
                            tempCard = new Card((byte) tableCards[i][j], true);
                            tempCard.x = (discardPos[Game.seatMap[i]].x) + j * cardSpacing - tableCounts[i] * cardSpacing / 2;
                            tempCard.y = (discardPos[Game.seatMap[i]].y);
                            if (GameCanvas.screenWidth <= 176) {
                                tempCard.paintSmall(g);
                            }
                        }
                    }
                }
            }
        }
        // Played rows are hidden while the panel shows.
        if (!showingPanel) {
            int seatIdx;
            for (i = 0; i < 4; i++) {
                a = (Actor) Game.seats.elementAt(i);
                if (a != null && a.id != -1) {
                    seatIdx = Game.seatMap[i];
                    // Slots 1 and 3 stack their row vertically; slots 0 and 2 lay it out
                    // horizontally.
                    if (seatIdx != 0 && seatIdx != 2) {
                        for (j = 0; j < 4 && rowCards[i][j] != -1; j++) {
                            tempCard = new Card((byte) rowCards[i][j], true);
                            tempCard.x = meldPos[Game.seatMap[i]].x;
                            tempCard.y = meldPos[Game.seatMap[i]].y + (j << 4) - (pickCounts[i] + 1) * cardSpacing / 2 + 10;
                            if (GameCanvas.screenWidth > 176) {
                                tempCard.paintLarge(g);
                            } else {
                                tempCard.paintSmall(g);
                            }
                        }
                    } else {
                        for (j = 0; j < 4 && rowCards[i][j] != -1; j++) {
                            tempCard = new Card((byte) rowCards[i][j], true);
                            tempCard.x = (meldPos[Game.seatMap[i]].x + (j * cardSpacing) - (pickCounts[i] * cardSpacing / 2));
                            tempCard.y = (meldPos[Game.seatMap[i]].y);
                            if (Game.seatMap[i] == 2) {
                                if (GameCanvas.screenWidth > 176) {
                                    // On wide screens, a slot 2 card with another card after it
                                    // uses paintAlt, and the last card uses paintLarge.
                                    if (j < 3 && rowCards[i][j + 1] != -1) {
                                        tempCard.paintAlt(g);
                                    } else {
                                        tempCard.paintLarge(g);
                                    }
                                } else {
                                    tempCard.paintSmall(g);
                                }
                            } else if (GameCanvas.screenWidth > 176) {
                                // Slot 0's row runs right to left on wide screens, mirroring the x
                                // offset.
                                tempCard.x = meldPos[Game.seatMap[i]].x - (j * cardSpacing) + (pickCounts[i] * cardSpacing / 2);
                                tempCard.paintLarge(g);
                            } else {
                                tempCard.paintSmall(g);
                            }
                        }
                    }
                }
            }
        }
        // Slot 2's laid cards follow the same overlap rule as its played row.
        for (i = 0; i < 4; i++) {
            if (Game.seatMap[i] == 2) {
                for (j = 0; j < 12 && tableCards[i][0] != -1; j++) {
                    if (tableCards[i][j] != -1) {
                        tempCard = new Card((byte) tableCards[i][j], true);
                        tempCard.x = discardPos[Game.seatMap[i]].x + j * cardSpacing - (tableCounts[i] * cardSpacing) / 2;
                        tempCard.y = discardPos[Game.seatMap[i]].y;
                        if (GameCanvas.screenWidth > 176) {
                            if (j < 11 && tableCards[i][j + 1] != -1) {
                                tempCard.paintAlt(g);
                            } else {
                                tempCard.paintLarge(g);
                            }
                        } else {
                            tempCard.paintSmall(g);
                        }
                    }
                }
            }
        }
        // Wide screens draw slot 0's eaten cards here, right to left.
        for (i = 0; i < 4; i++) {
            a = (Actor) Game.seats.elementAt(i);
            if (a != null && a.id != -1 && Game.seatMap[i] == 0) {
                for (j = 0; j < 3 && meldCards[i][j] != -1; j++) {
                    Card c = new Card((byte) meldCards[i][j], true);
                    if (GameCanvas.screenWidth > 176) {
                        c.y = (discardPos[Game.seatMap[i]].y);
                        c.x = (discardPos[Game.seatMap[i]].x) - j * cardSpacing + meldCounts[i] * cardSpacing / 2;
                        c.group = (byte) 1;
                        c.paintLarge(g);
                        paintColorBar(1, c.x, c.y, 0, g);
                    }
                }
            }
        }
        // Slot 0's laid cards on wide screens, right to left. The break leaves the seat loop as
        // soon as a slot 0 seat has nothing laid.
        for (i = 0; i < 4; i++) {
            int seatIdx = Game.seatMap[i];
            if (seatIdx == 0) {
                if (tableCards[i][0] != -1) {
                    for (j = 0; j < 12; j++) {
                        if (tableCards[i][j] != -1) {
                            tempCard = new Card((byte) tableCards[i][j], true);
                            tempCard.x = (discardPos[Game.seatMap[i]].x - (j * cardSpacing) + (tableCounts[i] * cardSpacing / 2));
                            tempCard.y = (discardPos[Game.seatMap[i]].y);
                            if (GameCanvas.screenWidth > 176) {
                                tempCard.paintLarge(g);
                            }
                        }
                    }
                } else {
                    break;
                }
            }
        }
        for (i = 0; i < 4; i++) {
            a = (Actor) Game.seats.elementAt(i);
            if (a != null && a.id != -1 && Game.seatMap[i] == 3) {
                for (j = 0; j < 3 && meldCards[i][j] != -1; j++) {
                    Card c = new Card((byte) meldCards[i][j], true);
                    c.group = (byte) 1;
                    c.x = (discardPos[Game.seatMap[i]].x);
                    c.y = (discardPos[Game.seatMap[i]].y) + (j << 4) - meldCounts[i] * cardSpacing / 2 + 10;
                    if (GameCanvas.screenWidth > 176) {
                        c.paintLarge(g);
                    } else {
                        c.paintSmall(g);
                    }
                    paintColorBar(1, c.x, c.y, Game.seatMap[i], g);
                }
            }
        }
        for (i = 0; i < 4; i++) {
            a = (Actor) Game.seats.elementAt(i);
            if (a != null && a.id != -1 && Game.seatMap[i] == 3) {
                for (j = 0; j < 12 && tableCards[i][0] != -1; j++) {
                    if (tableCards[i][j] != -1) {
                        tempCard = new Card((byte) tableCards[i][j], true);
                        tempCard.y = (discardPos[Game.seatMap[i]].y) + (j << 4) - tableCounts[i] * cardSpacing / 2 + 10;
                        tempCard.x = (discardPos[Game.seatMap[i]].x);
                        if (GameCanvas.screenWidth > 176) {
                            tempCard.paintLarge(g);
                        } else {
                            tempCard.paintSmall(g);
                        }
                    }
                }
            }
        }
        // Each non-empty hand slot is placed from handOrigin, and a raised card sits 5 px higher.
        for (i = 0; i < 10; i++) {
            int offset = 0;
            if (hand[i] != null && hand[i].id != -1) {
                if (selectedState[i] == 0) {
                    offset = 5;
                }
                // On touch screens, cards right of the cursor shift one spacing right. This leaves
                // visible room at the cursor, which update's hit test accounts for.
                if (i > viewCount && ((Canvas) GameCanvas.canvas).hasPointerEvents()) {
                    hand[i].x = (handOrigin.x + i * cardSpacing + cardSpacing);
                } else {
                    hand[i].x = (handOrigin.x + i * cardSpacing);
                }
                hand[i].y = (handOrigin.y - offset);
                if (GameCanvas.screenWidth > 176) {
                    // On wide screens, a resting card with a card to its right uses paintAlt,
                    // while the cursor card, raised cards and the last card use paintLarge.
                    // Grouped cards also get a colour bar.
                    if (offset == 0 && i < 9 && hand[i + 1].id != -1 && i != viewCount) {
                        hand[i].paintAlt(g);
                        if (hand[i].group != 0) {
                            paintColorBar(hand[i].group, hand[i].x, hand[i].y, 2, g);
                        }
                    } else {
                        hand[i].paintLarge(g);
                        if (hand[i].group != 0) {
                            paintColorBar(hand[i].group, hand[i].x, hand[i].y, 2, g);
                        }
                    }
                } else {
                    hand[i].paintSmall(g);
                    if (hand[i].group != 0) {
                        paintColorBar(hand[i].group, hand[i].x, hand[i].y, 2, g);
                    }
                }
            }
            // The held card is drawn at the cursor gap, 10 px below the row.
            if (i == viewCount) {
                if (heldCard.id != -1) {
                    heldCard.x = (handOrigin.x + viewCount * cardSpacing);
                    heldCard.y = (handOrigin.y + 10);
                    if (GameCanvas.screenWidth > 176) {
                        if (viewCount < 9) {
                            if (hand[viewCount + 1].id != -1 && !((Canvas) GameCanvas.canvas).hasPointerEvents()) {
                                heldCard.paintAlt(g);
                            } else {
                                heldCard.paintLarge(g);
                            }
                        } else {
                            heldCard.paintLarge(g);
                        }
                    } else {
                        heldCard.paintSmall(g);
                    }
                }
            }
        }
        // Extra cards are drawn for slots 1 and 3 as columns and for slot 0 as a row.
        for (i = 0; i < 4; i++) {
            a = (Actor) Game.seats.elementAt(i);
            if (a != null && a.id != -1) {
                if (Game.seatMap[i] == 1 || Game.seatMap[i] == 3) {
                    for (j = 0; j < 11 && extraCards[i][j] != -1; j++) {
                        tempCard = new Card((byte) extraCards[i][j], true);
                        tempCard.x = (meldPos[Game.seatMap[i]].x);
                        tempCard.y = (meldPos[Game.seatMap[i]].y) + (j * rowSpacing) - extraCounts[i] * cardSpacing / 2;
                        if (GameCanvas.screenWidth > 176) {
                            tempCard.paintLarge(g);
                        } else {
                            tempCard.paintSmall(g);
                        }
                    }
                }
                if (Game.seatMap[i] == 0) {
                    for (j = 0; j < 11 && extraCards[i][j] != -1; j++) {
                        tempCard = new Card((byte) extraCards[i][j], true);
                        tempCard.x = (meldPos[Game.seatMap[i]].x - (j * rowSpacing) + (extraCounts[i] * cardSpacing / 2));
                        tempCard.y = (meldPos[Game.seatMap[i]].y);
                        if (GameCanvas.screenWidth > 176) {
                            tempCard.paintLarge(g);
                        } else {
                            // Small screens draw slot 0's extra cards left to right instead.
                            tempCard.x = (meldPos[Game.seatMap[i]].x) + j * rowSpacing - extraCounts[i] * cardSpacing / 2;
                            tempCard.paintSmall(g);
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks a card with a 7 by 2 px bar whose colour follows the group value: 1 and 4, 2 and 5, 3
     * and 6 share colours, and any other value gets 0. Slot 0 bars sit on a fixed row near the top
     * edge; other bars are placed relative to the card.
     */
    private void paintColorBar(int k, int destX, int destY, int seatIdx, Graphics g) {
        int color = 0;
        switch (k) {
            case 1:
            case 4:
                color = colorType1;
                break;
            case 2:
            case 5:
                color = colorType2;
                break;
            case 3:
            case 6:
                color = colorType3;
                break;
        }
        g.setColor(color);
        if (seatIdx == 0) {
            if (GameCanvas.screenWidth > 176) {
                g.fillRect((destX + 27 - 8), 1, 7, 2);
            } else {
                g.fillRect((destX - 25), 8, 7, 2);
            }
        } else {
            g.fillRect((destX - 27 + 2), (destY - 36 + 22), 7, 2);
        }
    }

    /**
     * Rebuilds automatic groups in two passes. First, left-to-right windows of three cards form
     * new groups; then lone cards join a neighbouring group they extend. It may also switch the
     * right command to lay.
     */
    private void autoGroup() {
        int i;
        int g;
        int[] tempRun;
        // Automatic group ids restart from 4 on each call.
        handSize = 3;
        // group consecutive runs of three ungrouped cards from the left; stop at the first grouped card
        scan:
        for (int seqStart = 0; seqStart < 8; seqStart++) {
            // The first pass stops at the first card of an eaten meld.
            if (isMelded(hand[seqStart].group)) {
                break;
            }
            tempRun = new int[6];
            for (i = 0; i < 6; i++) {
                tempRun[i] = -1;
            }
            for (i = 0; i < 3; i++) {
                if (hand[seqStart + i].group != 0) {
                    break scan;
                }
                tempRun[i] = hand[seqStart + i].id;
            }
            // Three ungrouped cards that form a run or set become a new group, and the scan skips
            // past them. Example: ids 0, 4, 8 give quotients 0, 1, 2 with remainder 0, a run, so
            // they become group 4.
            if (isRun(tempRun) || isSet(tempRun)) {
                handSize++;
                for (i = 0; i < 3; i++) {
                    hand[seqStart + i].group = (byte) handSize;
                }
                seqStart += 2;
            }
        }
        // Second pass: an ungrouped card scores each neighbouring group it can extend by the sum
        // of (id/4 + 1) over that group's cards, and joins the side with the higher score. A tie
        // goes left when the left score is positive. Example: a left group of 0, 4, 8 scores 1 + 2
        // + 3 = 6.
        for (i = 0; i < 10; i++) {
            if (!isMelded(hand[i].group) && hand[i].group == 0 && hand[i].id != -1) {
                int m = i;
                if (hand[m].group == 0 && hand[m].id != -1) {
                    int leftCount = 0;
                    int rightCount = 0;
                    if (m > 0 && hand[m - 1].group != 0 && hand[m - 1].id != -1) {
                        tempRun = new int[10];
                        for (g = 0; g < 10; g++) {
                            if (hand[g].group == hand[m - 1].group) {
                                tempRun[g] = hand[g].id;
                                leftCount = leftCount + tempRun[g] / 4 + 1;
                            } else {
                                tempRun[g] = -1;
                            }
                        }
                        // Sorting moves the -1 entries to the end, freeing slot 9 for the
                        // candidate card before the second sort.
                        tempRun = sortInts(tempRun);
                        tempRun[9] = hand[m].id;
                        tempRun = sortInts(tempRun);
                        if (!isRun(tempRun) && !isSet(tempRun)) {
                            leftCount = 0;
                        }
                    }
                    // The right neighbour is tried only when its group differs from the left one,
                    // so a card between two members of the same group is scored once.
                    if (m < 9 && (m == 0 || (m != 0 && hand[m + 1].group != hand[m - 1].group)) && hand[m + 1].group != 0 && hand[m + 1].id != -1) {
                        tempRun = new int[10];
                        for (g = 0; g < 10; g++) {
                            if (hand[g].group == hand[m + 1].group) {
                                tempRun[g] = hand[g].id;
                                rightCount = rightCount + tempRun[g] / 4 + 1;
                            } else {
                                tempRun[g] = -1;
                            }
                        }
                        tempRun = sortInts(tempRun);
                        tempRun[9] = hand[m].id;
                        tempRun = sortInts(tempRun);
                        if (!isRun(tempRun) && !isSet(tempRun)) {
                            rightCount = 0;
                        }
                    }
                    if (leftCount < rightCount) {
                        hand[m].group = hand[m + 1].group;
                    } else if (leftCount > 0) {
                        hand[m].group = hand[m - 1].group;
                    }
                }
            }
        }
        // roundCount eaten melds plus handSize-3 automatic groups; reaching exactly three puts up
        // the lay button.
        if (roundCount + (handSize - 3) == 3) {
            rightCommand = layButton;
        }
    }

    /**
     * Clears the group of each card from the left until the first card of an eaten meld, lowering
     * handSize once per stretch of a group; eaten melds and everything after them keep their
     * groups. A group whose members are split by another group is counted once per stretch.
     */
    private void discardGroups() {
        byte prevGroup = 0;
        for (int i = 0; i < 10; i++) {
            if (isMelded(hand[i].group)) {
                return;
            }
            if (hand[i].group != 0 && prevGroup != hand[i].group) {
                prevGroup = hand[i].group;
                handSize--;
            }
            hand[i].group = 0;
        }
    }

    /**
     * Tells whether group belongs to an eaten meld. melds fills from index 0, so the first entry
     * with group 0 ends the search.
     */
    private boolean isMelded(int group) {
        for (int i = 0; i < 3; i++) {
            if (melds[i].group == 0) {
                return false;
            }
            if (melds[i].group == group) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts a round from the server's deal: base player change, round reset and timer start, then
     * the hand is copied, sorted by id and auto-grouped. The eat/receive pair is offered when the
     * turn player is local.
     */
    public final void startRound(byte maxCount, Vector cardList, int turnPlayer, int startPlayer) {
        // Calls Game's version directly, with maxCount as its second argument, so the override
        // below does not run here.
        super.onPlayerChange(turnPlayer, maxCount);
        initRound();
        markTime();
        offsetY = turnPlayer;
        playerId = offsetY;
        Game.maxSeats = maxCount;
        seat = startPlayer;
        Game.inMatch = true;

        int i = 0;
        Card card;
        for (i = 0; i < cardList.size(); i++) {
            card = (Card) cardList.elementAt(i);
            // Cards are copied by id into new hand Cards, filling slots from 0.
            hand[i] = new Card(card.id, true);
        }
        sortCards(hand);
        autoGroup();
        if (offsetY == GameMidlet.config.id) {
            setButtonsEat();
        } else {
            clearButtons();
        }
        Game.resetSeats();
    }

    /**
     * Plays the single raised card. The held card is returned first, then exactly one raised card
     * is required, and it may not break its group, which canLay checks (and canLay can ungroup
     * cards). The play is sent with the card's value and the buttons are cleared.
     */
    public final void onReset() {
        super.onReset();
        releaseHeld();
        int count = 0;
        int selectedIndex = -1;
        for (int i = 0; i < 10; i++) {
            if (selectedState[i] == 0) {
                count++;
                selectedIndex = i;
            }
        }
        if (count > 1) {
            GameCanvas.showMessage("Bạn chỉ được đánh một lá.");
            return;
        }
        if (selectedIndex == -1) {
            GameCanvas.showMessage("Bạn chưa chọn bài.");
            return;
        }
        boolean allowed = true;
        int handIndex = selectedIndex;
        if (hand[handIndex].group != 0 && !canLay(handIndex)) {
            GameCanvas.showMessage("Nếu đánh lá này bạn sẽ phá phỏm");
            allowed = false;
        }
        if (!allowed) {
            return;
        }
        clearButtons();
        setTurn2();
        CardTableSender.getInstance().sendTriple(Game.playerCount, Game.boardNumber, hand[selectedIndex].value);
    }

    /**
     * Handles the server's report of a played card. A cardId of -1 means the play was refused, and
     * the play command returns. Otherwise the card starts flying from the player's seat, or from
     * the cursor slot when the local player played it, and pid becomes the turn player.
     */
    public final void onCardPlayed(int pid, int cardPlayer, int cardId, byte slotValue) {
        if (cardId == -1) {
            setButtonsSkip();
            GameCanvas.showMessage("Lá bài bạn đánh không có thực.");
            return;
        }
        clearButtons();
        markTime();
        int playerIdx = Game.indexOfPlayer(cardPlayer);
        if (playerIdx == -1) {
            return;
        }
        dragPos.x = (Game.seatSlots[Game.seatMap[playerIdx]].x);
        if (cardPlayer == GameMidlet.config.id) {
            dragPos.x = (handOrigin.x + viewCount * cardSpacing);
        }
        if (pid == GameMidlet.config.id) {
            // A local next player may eat or receive only while their own row has a free position;
            // firstEmpty gives -1 once all four positions are used.
            if (!(firstEmpty(rowCards[Game.mySeat]) == -1 || firstEmpty(rowCards[Game.mySeat]) > 3)) {
                setButtonsEat();
            }
            discardGroups();
            autoGroup();
        }
        dragPos.y = (Game.seatSlots[Game.seatMap[playerIdx]].y);
        drawnCard = cardId;
        offsetY = pid;
        playerId = cardPlayer;
        playerSlots[playerIdx] = slotValue;
        dragging = true;
        // pickCounts grows by one per played card, which widens the row's centring offset.
        pickCounts[playerIdx]++;
    }

    /**
     * Moves the turn to newPlayer and restarts the timer. The eat/receive pair appears only when
     * the turn passes to the local player from someone else.
     */
    public final void onPlayerChange(int newPlayer, int newSeat) {
        int playerIdx = Game.indexOfPlayer(newPlayer);
        if (playerIdx == -1) {
            return;
        }
        seat = newSeat;
        if (!(newPlayer != GameMidlet.config.id || offsetY == newPlayer)) {
            setButtonsEat();
        }
        offsetY = newPlayer;
        markTime();
    }

    /**
     * Sends the whole hand to lay down its groups, but only on the local player's turn; the
     * buttons stay cleared until a later server message sets them.
     */
    protected final void layMelds() {
        if (GameMidlet.config.id != offsetY) {
            GameCanvas.showMessage("Chờ đến lượt.");
            return;
        }
        int[] ids = new int[12];
        byte groupFlag = -1;
        for (int i = 0; i < 10; i++) {
            if (hand[i].group == 0 || !(groupFlag == -1 || groupFlag == hand[i].group)) {
                ids[i] = -1;
            } else {
                groupFlag = hand[i].group;
                ids[i] = hand[i].id;
            }
        }
        clearButtons();
        setTurn2();
        CardTableSender.getInstance().sendCardSlots(Game.playerCount, Game.boardNumber, hand);
    }

    private void clearSelection() {
        for (int i = 0; i < selectedState.length; i++) {
            selectedState[i] = -1;
        }
    }

    /**
     * Records a group laid down by playerId, which shadows the field of the same name. An invalid
     * lay only shows a message.
     */
    public final void onTableUpdate(boolean valid, int[] cards, boolean isBig, int playerId) {
        int playerIdx = Game.indexOfPlayer(playerId);
        if (!valid) {
            GameCanvas.showMessage("Không đúng phỏm.", true);
            return;
        }
        clearSelection();
        bigPanelMode = isBig;
        // freeIndex doubles as a flag (1 = previous slot empty) until the insertion index is found
        int freeIndex = 1;
        // Trace: the row 5, 9, 13, -1, -1 sets the flag to 0, 0, 0, 1 and then finds index 4,
        // leaving one -1 between the groups. An empty row gives 0.
        for (int j = 0; j < tableCards[playerIdx].length; j++) {
            if (tableCards[playerIdx][j] == -1) {
                if (freeIndex == 1) {
                    freeIndex = j;
                    break;
                }
                freeIndex = 1;
            } else {
                freeIndex = 0;
            }
        }
        // cards[0], cards[1] and so on are copied from freeIndex onward, skipping -1 entries, with
        // the loop bounded by cards.length.
        for (int j = freeIndex; j < cards.length; j++) {
            if (cards[j - freeIndex] != -1) {
                tableCards[playerIdx][j] = cards[j - freeIndex];
            }
        }
        // When the local player laid down, the laid cards leave the hand and the hand is re-sorted
        // so the gaps close. Later drawn cards are then offered to the laid groups (see tick).
        if (GameMidlet.config.id == playerId) {
            laidDown = true;
            for (int k = 0; k < 10; k++) {
                for (int m = 0; m < cards.length; m++) {
                    if (hand[k].id == cards[m]) {
                        clearSlot(k);
                        break;
                    }
                }
            }
            setButtonsSkip();
            hand = sortCards(hand);
            if (hand[viewCount].id == -1) {
                viewCount = freeSlot() - 1;
            }
        }
        if (bigPanelMode) {
            showingPanel = true;
            setButtonsWait();
        }
        // The count is rebuilt from scratch by counting the non -1 entries.
        tableCounts[playerIdx] = 0;
        for (int p = 0; p < tableCards[playerIdx].length; p++) {
            if (tableCards[playerIdx][p] != -1) {
                tableCounts[playerIdx] = tableCounts[playerIdx] + 1;
            }
        }
    }

    /**
     * Takes round-end data. activePlayer is the seat with the smallest non-negative value, and the
     * first such seat wins ties. Example: 12, -1, 5, 5 picks seat 2. Every seat is unhidden, and
     * the panel stays up under the wait command.
     */
    public final void onDeal(int[] deal, int[][] extra) {
        int minSet = 1000;
        for (int i = 0; i < 4; i++) {
            if (deal[i] >= 0 && deal[i] < minSet) {
                minSet = deal[i];
                activePlayer = i;
            }
            playerValues[i] = deal[i];
        }
        extraCards = extra;
        for (int i = 0; i < 4; i++) {
            // extraCounts holds -1 for a row with no empty entry.
            extraCounts[i] = (byte) firstEmpty(extraCards[i]);
        }
        showingPanel = true;
        setButtonsWait();
        for (int i = 0; i < 4; i++) {
            Actor a = (Actor) Game.seats.elementAt(i);
            if (a != null) {
                a.hidden = false;
            }
        }
        GameMidlet.config.hidden = false;
    }

    /**
     * Shows the panel. While no round is in progress, the local seat gets the first strip.
     */
    public final void onShowCards() {
        showingPanel = true;
        setButtonsWait();
        if (!Game.roundInProgress) {
            activePlayer = Game.mySeat;
        }
        Game.inMatch = true;
    }

    /**
     * statusPlayer holds the seat index of the last card's player, which gets the second strip in
     * big mode.
     */
    public final void onBet(int winnerId) {
        showingPanel = true;
        setButtonsWait();
        activePlayer = winnerId;
        bigPanelMode = true;
        statusPlayer = Game.indexOfPlayer(playerId);
    }

    /**
     * Decides whether the card at handIndex may leave its group, treating raised cards as leaving
     * too, and adjusts groups to match. For a card outside the eaten melds it always returns true:
     * the rest of the group stays grouped if it is still a run or set, and otherwise the whole
     * group is dissolved. For an eaten meld's card, the remaining resting members are sorted and
     * tested around the eaten card.
     */
    private boolean canLay(int handIndex) {
        int selectedCount;
        int meldIndex = -1;
        for (selectedCount = 0; selectedCount < 3; selectedCount++) {
            if (melds[selectedCount].group != 0 && melds[selectedCount].group == hand[handIndex].group) {
                meldIndex = selectedCount;
                break;
            }
        }
        if (meldIndex == -1) {
            if (hand[handIndex].group != 0) {
                int[] ids = new int[10];
                for (selectedCount = 0; selectedCount < 10; selectedCount++) {
                    if (hand[selectedCount].group == hand[handIndex].group && selectedState[selectedCount] == -1 && selectedCount != handIndex) {
                        ids[selectedCount] = hand[selectedCount].id;
                    } else {
                        ids[selectedCount] = -1;
                    }
                }
                ids = sortInts(ids);
                if (isRun(ids) || isSet(ids)) {
                    return true;
                }
                for (selectedCount = 0; selectedCount < 10; selectedCount++) {
                    if (selectedCount != handIndex && hand[selectedCount].group == hand[handIndex].group) {
                        hand[selectedCount].group = 0;
                    }
                }
                hand[handIndex].group = 0;
            }
            return true;
        }
        int[] ids = new int[10];
        for (selectedCount = 0; selectedCount < 10; selectedCount++) {
            if (hand[selectedCount].group == melds[meldIndex].group && selectedState[selectedCount] == -1 && selectedCount != handIndex) {
                ids[selectedCount] = hand[selectedCount].id;
            } else {
                ids[selectedCount] = -1;
            }
        }
        ids = sortInts(ids);
        selectedCount = -1;
        int seqStart = 0;
        for (int j = 0; j < 10; j++) {
            if (ids[j] == melds[meldIndex].id) {
                selectedCount = j;
            }
        }
        // seqStart ends at the last index of the leading chain in which each next id shares id/4
        // with the previous one, or steps up by one with the same id%4. Example: 0, 4, 8, 20 stops
        // at index 2.
        for (int k = 0; k < 9 && ids[k + 1] != -1 && (ids[k + 1] / 4 == ids[k] / 4 || ids[k + 1] / 4 - ids[k] / 4 == 1 && ids[k] % 4 == ids[k + 1] % 4); k++) {
            seqStart = k + 1;
        }
        // Accepted in two cases. If the eaten card lies inside a chain of three or more, the
        // chain's tail leaves the group. If the chain has at most two cards, the chain leaves
        // instead, provided the rest still forms a run or set.
        if (selectedCount != -1 && (selectedCount <= seqStart || seqStart <= 1)) {
            if (seqStart > 1) {
                for (int j = seqStart + 1; j < 10; j++) {
                    for (int k = 0; k < 10; k++) {
                        if (ids[j] == hand[k].id) {
                            hand[k].group = 0;
                        }
                    }
                }
                return true;
            }
            int[] tmpIds = new int[3];
            int temp;
            for (temp = 0; temp < 3; temp++) {
                tmpIds[temp] = -1;
            }
            for (temp = 0; temp <= seqStart; temp++) {
                tmpIds[temp] = ids[temp];
                ids[temp] = -1;
            }
            ids = sortInts(ids);
            if (isRun(ids) || isSet(ids)) {
                for (temp = 0; temp < 3; temp++) {
                    for (int k = 0; k < 10; k++) {
                        if (tmpIds[temp] == hand[k].id) {
                            hand[k].group = 0;
                        }
                    }
                }
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Applies the result of an eat by the turn player. On success the eaten card flies to the
     * eater, row positions shift between the card's player and the seat player according to the
     * server's slot data, and the card joins the eater's eaten cards. For a local eater, the eaten
     * hand cards and the new card move to the end of the hand under group roundCount.
     */
    public final void onMeldResult(boolean success, int cardCount, int newSeat, byte slotValue) {
        int playerIdx = Game.indexOfPlayer(offsetY);
        if (playerIdx == -1) {
            return;
        }
        if (success) {
            burning = true;
            burnCardView = new Card((byte) drawnCard, true);
            int idx = Game.indexOfPlayer(playerId);
            burnCardView.x = (Game.seatSlots[Game.seatMap[idx]].x);
            burnCardView.y = (Game.seatSlots[Game.seatMap[idx]].y);
            int fromIdx = Game.indexOfPlayer(playerId);
            if (fromIdx != -1) {
                int seatIndex = Game.indexOfPlayer(seat);
                if (fromIdx != seatIndex) {
                    rowCards[fromIdx][playerSlots[fromIdx]] = rowCards[seatIndex][playerSlots[seatIndex]];
                }
                rowCards[seatIndex][playerSlots[seatIndex]] = -1;
                seat = newSeat;
                playerSlots[seatIndex] = slotValue;
                pickCounts[playerIdx] = playerSlots[playerIdx];
                pickCounts[seatIndex] = playerSlots[seatIndex];
            }
            meldCounts[playerIdx]++;
            if (offsetY == GameMidlet.config.id) {
                roundCount++;
                if (firstEmpty(rowCards[Game.mySeat]) == 3) {
                    setButtonsLay();
                } else {
                    setButtonsSkip();
                }
                // Working back from the last chosen card, each is copied to the first free slot
                // and then removed from its own slot; the removal shifts it back one, so it ends
                // just after the other cards. Example: A B C D with B chosen becomes A C D B.
                for (int j = cardCount - 1; j >= 0; j--) {
                    for (int k = 0; k < 10; k++) {
                        if (hand[k].id == eatCards[j]) {
                            hand[k].group = (byte) roundCount;
                            hand[freeSlot()] = hand[k];
                            removeCardAt(k);
                        }
                    }
                }
                int f = freeSlot();
                hand[f] = new Card((byte) drawnCard, true);
                hand[f].group = (byte) roundCount;
                // melds keeps the same Card object as the hand, so later group changes on that
                // hand card show up there too.
                for (int h = 0; h < 3; h++) {
                    if (melds[h].id == -1) {
                        melds[h] = hand[f];
                        break;
                    }
                }
                discardGroups();
                autoGroup();
            }
            meldCards[playerIdx][firstEmpty(meldCards[playerIdx])] = drawnCard;
            clearSelection();
        } else if (offsetY == GameMidlet.config.id) {
            GameCanvas.showMessage("Không phải là phỏm.");
            setButtonsEat();
        }
    }

    /**
     * Returns the held card, clears the buttons and sends the request used both by drawCard and by
     * the timeout under the eat/receive pair.
     */
    private void endRound() {
        releaseHeld();
        clearButtons();
        setTurn2();
        CardTableSender.getInstance().sendPair(Game.playerCount, Game.boardNumber);
    }

    /**
     * Chooses where a drawn card lands: the first empty slot, or the first slot holding an eaten
     * meld's card, opened by shifting that card and the rest right. The new card thus sits before
     * the eaten melds. It then flies there from the centre.
     */
    public final void startDropAnim(int card) {
        int newIndex = -1;
        for (int i = 0; i < 10; i++) {
            if (hand[i].id == -1) {
                newIndex = i;
                break;
            } else if (isMelded(hand[i].group)) {
                for (int j = 9; j > i; j--) {
                    hand[j] = hand[j - 1];
                }
                newIndex = i;
                break;
            }
        }
        animSlot = newIndex;
        animating = true;
        animCard = new Card((byte) card, true);
    }

    /**
     * Handles a card added to laid groups. A local turn player loses it from the hand, where the
     * search stops at the first empty slot. The card is then inserted into the turn player's
     * tableCards at the end of any group it completes, shifting later entries right by one and
     * dropping the last.
     */
    public final void onCardTaken(boolean success, byte card) {
        int seatIdx = Game.indexOfPlayer(offsetY);
        if (seatIdx == -1) {
            return;
        }
        if (success) {
            if (GameMidlet.config.id == offsetY) {
                for (int i = 0; i < 10 && hand[i].id != -1; i++) {
                    if (card == hand[i].id) {
                        removeCardAt(i);
                        break;
                    }
                }
            }
            int idx = 0;
            int[] tmp = new int[6];
            for (int i = 0; i < 6; i++) {
                tmp[i] = -1;
            }
            for (int i = 0; i < tableCards[seatIdx].length; i++) {
                if (tableCards[seatIdx][i] == -1) {
                    idx = 0;
                    tmp[5] = card;
                    sortInts(tmp);
                    if (isRun(tmp) || isSet(tmp)) {
                        for (int j = 11; j > i; j--) {
                            if (j - 1 >= 0) {
                                tableCards[seatIdx][j] = tableCards[seatIdx][j - 1];
                            }
                        }
                        tableCards[seatIdx][i] = card;
                    }
                    for (int k = 0; k < 6; k++) {
                        tmp[k] = -1;
                    }
                } else {
                    tmp[idx] = tableCards[seatIdx][i];
                    idx++;
                }
            }
        }
    }

    /**
     * First empty hand slot, skipping the held card's gap at viewCount; -1 when there is none.
     */
    private int freeSlot() {
        for (int i = 0; i < 10; i++) {
            if ((heldCard.id == -1 || i != viewCount) && hand[i].id == -1) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Index of the first -1 in arr, or -1 when arr has none.
     */
    private static int firstEmpty(int[] arr) {
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] == -1) {
                return i;
            }
        }
        return -1;
    }

    /**
     * After the base setup, the local player is unhidden and the turn counter restarts.
     */
    public final void init(byte code, byte status, int value, int count, Vector items) {
        super.init(code, status, value, count, items);
        GameMidlet.config.hidden = false;
        Game.turnCounter = 0;
    }

    /**
     * Sorts in place in ascending order with every -1 moved behind the real ids, and returns the
     * same array so calls can chain. Example: 7, -1, 3 becomes 3, -1, 7 and then 3, 7, -1.
     */
    private static int[] sortInts(int[] arr) {
        for (int i = 0; i < arr.length - 1; i++) {
            for (int j = i + 1; j < arr.length; j++) {
                if (arr[j] != -1) {
                    int curr = arr[i];
                    if (curr > arr[j] || curr == -1) {
                        arr[i] = arr[j];
                        arr[j] = curr;
                    }
                }
            }
        }
        return arr;
    }

    /**
     * Same ordering as sortInts, applied to Cards by id; empty cards end up last.
     */
    private static Card[] sortCards(Card[] arr) {
        for (int i = 0; i < arr.length - 1; i++) {
            for (int j = i + 1; j < arr.length; j++) {
                if (arr[j].id != -1) {
                    Card curr = arr[i];
                    if (curr.id > arr[j].id || curr.id == -1) {
                        arr[i] = arr[j];
                        arr[j] = curr;
                    }
                }
            }
        }
        return arr;
    }

    /**
     * A run is three or more leading ids, each next one raising id/4 by exactly one with the same
     * id%4. The argument is sorted in place. Example: 1, 5, 9 passes; 1, 5 alone fails, since
     * matched must exceed 1.
     */
    private boolean isRun(int[] ids) {
        int[] sorted = sortInts(ids);
        int matched = 0;
        int idx = 0;
        while (idx < sorted.length - 1 && sorted[idx + 1] != -1) {
            if (sorted[idx] - sorted[idx + 1] == 0 || sorted[idx + 1] / 4 - sorted[idx] / 4 != 1 || sorted[idx] % 4 - sorted[idx + 1] % 4 != 0) {
                return false;
            }
            matched++;
            idx++;
        }
        return matched > 1;
    }

    /**
     * A set is three or more distinct leading ids sharing id/4. Example: 8, 9, 11 all give 2 and
     * pass.
     */
    private boolean isSet(int[] ids) {
        int[] sorted = sortInts(ids);
        int matched = 0;
        int idx = 0;
        while (idx < sorted.length - 1 && sorted[idx + 1] != -1) {
            if (sorted[idx] / 4 - sorted[idx + 1] / 4 != 0 || sorted[idx] - sorted[idx + 1] == 0) {
                return false;
            }
            matched++;
            idx++;
        }
        return matched > 1;
    }

    /**
     * Rebuilds the table when joining a round already under way. It resets, marks the round in
     * progress, adopts the server's row and eaten-card arrays by reference, and sets the timer,
     * turn and seat. The local seat's entries are then set to -1. The table and extra loops run to
     * the outer array length, four, so they reset entries 0 to 3 of those rows.
     */
    public final void restoreState(int timeLimit, int turnPlayer, int cardPlayer, int[][] rows, int[][] meldRows, int startSeat) {
        initRound();
        Game.roundInProgress = true;
        markTime();
        rowCards = rows;
        meldCards = meldRows;
        Game.maxSeats = timeLimit;
        offsetY = turnPlayer;
        this.playerId = cardPlayer;
        seat = startSeat;
        Game.inMatch = true;
        for (int i = 0; i < 4; i++) {
            rowCards[Game.mySeat][i] = -1;
        }
        for (int i = 0; i < 3; i++) {
            meldCards[Game.mySeat][i] = -1;
        }
        for (int i = 0; i < tableCards.length; i++) {
            tableCards[Game.mySeat][i] = -1;
        }
        for (int i = 0; i < extraCards.length; i++) {
            extraCards[Game.mySeat][i] = -1;
        }
        Game.resetSeats();
        BaseScreen.buildCache();
    }

    /**
     * Tries to eat drawnCard with the raised cards. Two to five cards must be raised, and with
     * drawnCard they must form a run (sel 1) or a set (sel 0). Each raised card must also pass
     * canLay, which may ungroup cards. The request carries eatCards in hand order; ids is a
     * separate copy, so the sorting inside isRun and isSet does not reorder it.
     */
    static void eat(CardTable self) {
        self.releaseHeld();
        for (int i = 0; i < self.eatCards.length; i++) {
            self.eatCards[i] = -1;
        }
        int idx = 0;
        for (int i = 0; i < 10; i++) {
            if (self.selectedState[i] == 0) {
                if (idx == 5) {
                    GameCanvas.showMessage("Bạn chọn quá nhiều bài.");
                    return;
                }
                self.eatCards[idx] = self.hand[i].id;
                idx++;
            }
        }
        if (idx < 2) {
            GameCanvas.showMessage("Năng ít nhất 2 lá để ăn.");
            return;
        }
        int[] ids = new int[6];
        for (int i = 0; i < 5; i++) {
            if (self.eatCards[i] != -1) {
                ids[i] = self.eatCards[i];
            } else {
                ids[i] = -1;
            }
        }
        ids[5] = self.drawnCard;
        int sel = -1;
        // The set check runs after the run check, but three or more ids cannot pass both, so sel
        // is never overwritten.
        if (self.isRun(ids)) {
            sel = 1;
        }
        if (self.isSet(ids)) {
            sel = 0;
        }
        if (sel == -1) {
            GameCanvas.showMessage("Không phải là phỏm.");
            return;
        }
        boolean ok = true;
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] != -1) {
                for (int j = 0; j < 10; j++) {
                    if (ids[i] == self.hand[j].id) {
                        if (!self.canLay(j)) {
                            ok = false;
                            GameCanvas.showMessage("Không phải là phỏm.");
                            break;
                        }
                        break;
                    }
                }
            }
            if (!ok) {
                return;
            }
        }
        self.clearButtons();
        self.setTurn2();
        CardTableSender.getInstance().sendArrayAndByte(Game.playerCount, Game.boardNumber, self.eatCards, (byte) sel);
    }

    /**
     * Only calls Game's resetSelection.
     */
    private void setTurn2() {
        resetSelection();
    }

    /**
     * Static entry that only calls endRound on the given table.
     */
    static void drawCard(CardTable self) {
        self.endRound();
    }
}
