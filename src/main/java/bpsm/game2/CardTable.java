/*
 * Runs the local view of a four-seat card game: the hand, the latest play on the table, revealed
 * cards of another seat, seat names and a per-turn countdown. Server callbacks (startRound,
 * applyRemotePlay, showPassOrLeave, setOpponentCards, applyRoundResult) update shared state. That
 * state is the played cards, the hand, whose turn it is (kept in screenX as a player level) and
 * the turn deadline in Game.timerStart. tick turns key presses into cursor moves, selection and
 * hand rearranging. updateScreen picks the soft buttons and fires the timeout request, and paint
 * draws it all. onLoad validates the selection against the last play before sending it with
 * TienLenRequests.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class CardTable extends Game
{
	/**
	 * Lazily created shared instance returned by getInstance.
	 */
	private static CardTable instance;
    /**
     * Card objects of the latest play, positioned for drawing in the table centre; replaced by a
     * new Vector whenever the table is cleared.
     */
    private Vector playedCards;
    /**
     * Raw values of the latest play, used by onLoad to check the next play; an empty array means
     * nothing to beat.
     */
    private byte[] lastPlayed;
    /**
     * CardRules.classify result for lastPlayed; -1 while the table is empty.
     */
    private byte lastPlayedType;
    /**
     * Cards revealed for one seat by setOpponentCards; set to null at round start so
     * paintOpponents draws nothing.
     */
    private Vector opponentCards;
    /**
     * Sorted values of the currently selected hand cards, kept in step with the hand by
     * toggleSelected.
     */
    private byte[] selectedCards;
    private byte selectedType;
    /**
     * Local player's hand in display order; arranging mode swaps elements in place, so this order
     * is what the player sees.
     */
    private Vector handCards;
    private SoftButton passButton;
    private SoftButton arrangeButton;
    /**
     * True while a freshly played set is being shown; while true, played cards are not copied into
     * the cached background.
     */
    private boolean dealing = false;
    /**
     * Index of the card being moved in arranging mode, or -1 when the player is not arranging.
     */
    int selectedIndex = -1;
    /**
     * Set when the local player starts a round holding a value-0 card, forcing the first play to
     * contain it.
     */
    boolean mustPlayThree = false;
    public boolean threeRuleEnabled = true;

    static
    {
        // Seeds the shared random source once per class load; applyRemotePlay uses it to jitter
        // where played cards land.
        GameUtil.random.setSeed(System.currentTimeMillis());
    }

    public static CardTable getInstance()
    {
        if(instance == null)
            return instance = new CardTable();
        else
            return instance;
    }

    /**
     * Clears played cards, selection, cursor and turn owner so no stale round data survives a
     * relayout.
     */
    public final void resetState()
    {
        playedCards = new Vector();
        lastPlayedType = -1;
        lastPlayed = new byte[0];
        spacing = -1;
        selectedCards = new byte[0];
        selectedType = -1;
        screenX = -1;
        opponentCards = new Vector();
        super.resetState();
    }

    /**
     * Exchange sort, ascending by card value, in place: each pair (i, j) with j > i is swapped
     * when the earlier card is higher. For values [5, 2, 9], i=0 swaps 5 and 2 to give [2, 5, 9],
     * and no later pair is out of order.
     */
    private static void sortByValue(Vector vector)
    {
        int size = vector.size();
        for(int i = 0; i < size - 1; i++)
        {
            for(int j = i + 1; j < size; j++)
            {
                Card card = (Card)vector.elementAt(i);
                Card card1 = (Card)vector.elementAt(j);
                if(card.value > card1.value)
                {
                    Object obj = vector.elementAt(j);
                    vector.setElementAt(vector.elementAt(i), j);
                    vector.setElementAt(obj, i);
                }
            }
        }
    }

    public CardTable()
    {
        dealing = false;
        selectedIndex = -1;
        mustPlayThree = false;
        threeRuleEnabled = true;
        // Both buttons hold a reference back to this table so their actions can act on its state.
        arrangeButton = new SoftButton("S\u1EAFp b\u00E0i xong", new DoneArrangingAction(this));
        passButton = new SoftButton("B\u1ECF l\u01B0\u1EE3t", new PassAction(this));
    }

    public final void relayout()
    {
        // Resetting before the superclass relayout means a relayout drops the current play and
        // selection.
        resetState();
        super.relayout();
    }

    /**
     * Passing is not sent straight away: a confirmation dialog runs SendPassAction only if the
     * player accepts.
     */
    protected final void confirmPass()
    {
        GameCanvas.showConfirm("B\u1EA1n c\u00F3 ch\u1EAFc mu\u1ED1n b\u1ECF l\u01B0\u1EE3t?", new SendPassAction(this));
    }

    /**
     * Flips the selection of the card under the cursor (spacing), then recomputes the sorted
     * selection and its combination type. A popup names the type only when classify recognises it.
     */
    private void toggleSelected()
    {
        ((Card)handCards.elementAt(spacing)).selected = !((Card)handCards.elementAt(spacing)).selected;
        selectedCards = getSelectedCards();
        selectedType = CardRules.classify(selectedCards);
        if(selectedType != -1)
            Game.showPopup(CardRules.playNames[selectedType], 10, null);
    }

    /**
     * Sends the current selection as a play. The value-0 rule is enforced first and cleared only
     * once a play contains that card. A play is checked against the last one only if cards are
     * already on the table, so the opening play goes out unchecked.
     */
    public final void onLoad()
    {
        super.onLoad();
        if(mustPlayThree)
        {
            boolean flag = false;
            // Scans the selection for the value-0 card; without it, the play is refused with a
            // chat message and nothing is sent.
            for(int i = 0; i < selectedCards.length; i++)
                if(selectedCards[i] == 0)
                    flag = true;

            if(!flag)
            {
                Game.postChat(GameMidlet.config.level, "B\u1EA1n b\u1EAFt bu\u1ED9t ph\u1EA3i \u0111\u00E1nh b\u00E0i ch\u1EE9a con 3 b\u00EDch.");
                return;
            }
            mustPlayThree = false;
        }
        if(playedCards != null && playedCards.size() != 0 && !CardRules.isValidPlay(selectedCards, selectedType, lastPlayed, lastPlayedType))
        {
            Game.postChat(GameMidlet.config.level, "Kh\u00F4ng c\u00F9ng lo\u1EA1i ho\u1EB7c nh\u1ECF h\u01A1n b\u00E0i \u0111ang tr\u00EAn b\u00E0n.");
        } else
        {
            TienLenRequests.getInstance().sendList(Game.tableNo, Game.boardNo, selectedCards);
            // Clearing the turn owner and center button stops further actions until the server
            // names the next player.
            screenX = -1;
            centerButton = null;
        }
    }

    /**
     * Handles keys only while a round is active. Keys 6 and 4 move the cursor up or down the hand,
     * wrapping at both ends. In arranging mode they instead swap the moving card with its
     * neighbour and keep the cursor on it.
     */
    public final void tick()
    {
        if(Game.inGame)
        {
            int actionsCount = handCards.size();
            if(GameCanvas.keyStates[6])
            {
                if(selectedIndex == -1)
                {
                    // Wraps the cursor: past the last card goes to 0, below 0 goes to the last
                    // index, so a 13-card hand cycles 12 -> 0.
                    spacing++;
                    if(spacing >= actionsCount)
                        spacing = 0;
                    if(spacing < 0)
                        spacing = actionsCount - 1;
                } else
                if(selectedIndex < actionsCount - 1)
                {
                    Card card1 = (Card)handCards.elementAt(selectedIndex + 1);
                    handCards.setElementAt(handCards.elementAt(selectedIndex), selectedIndex + 1);
                    handCards.setElementAt(card1, selectedIndex);
                    selectedIndex++;
                    spacing = selectedIndex;
                }
                GameCanvas.consumeKey();
            } else
            if(GameCanvas.keyStates[4])
            {
                if(selectedIndex == -1)
                {
                    spacing--;
                    if(spacing >= actionsCount)
                        spacing = 0;
                    if(spacing < 0)
                        spacing = actionsCount - 1;
                } else
                if(selectedIndex > 0)
                {
                    Card card1 = (Card)handCards.elementAt(selectedIndex - 1);
                    handCards.setElementAt(handCards.elementAt(selectedIndex), selectedIndex - 1);
                    handCards.setElementAt(card1, selectedIndex);
                    selectedIndex--;
                    spacing = selectedIndex;
                }
                GameCanvas.consumeKey();
            }
            // Key 2 leaves arranging mode if active; otherwise it toggles the selection of the
            // card under the cursor.
            if(GameCanvas.keyStates[2])
            {
                GameCanvas.consumeKey();
                if(selectedIndex != -1)
                {
                    selectedIndex = -1;
                    return;
                }
                toggleSelected();
            }
            // Key 8 on a selected card deselects it; on an unselected card it starts arranging
            // that card.
            if(GameCanvas.keyStates[8])
            {
                GameCanvas.consumeKey();
                Card card;
                if((card = (Card)handCards.elementAt(spacing)).selected)
                {
                    toggleSelected();
                    return;
                }
                selectedIndex = spacing;
            }
        }
        super.tick();
    }

    /**
     * Runs the turn timeout, then chooses the soft buttons for the current mode, then ends the
     * dealing phase.
     */
    public final void updateScreen()
    {
        super.updateScreen();
        // Fires once per deadline, because timerStart is zeroed afterwards; only the player whose
        // turn it is sends the timeout request.
        if(Game.timerStart != 0L && (Game.nowMillis = System.currentTimeMillis()) > Game.timerStart)
        {
            if(screenX == GameMidlet.config.level)
            {
                TienLenRequests.getInstance().sendPair(Game.tableNo, Game.boardNo);
                screenX = -1;
            }
            Game.timerStart = 0L;
        }
        if(!Game.inGame && !Game.roundEnded)
        {
            updateMenu();
            centerButton = null;
            return;
        }
        // Arranging mode takes over all buttons so only the finish-arranging button is offered.
        if(selectedIndex != -1)
        {
            leftButton = null;
            centerButton = null;
            rightButton = arrangeButton;
            return;
        }
        if(Game.surrendered)
        {
            leftButton = null;
            rightButton = Game.continueItem;
            centerButton = null;
        } else
        if(screenX == GameMidlet.config.level)
        {
            centerButton = passButton;
            if(getSelectedCards().length > 0)
            {
                if(selectedType != -1)
                    rightButton = Game.playItem;
                else
                    rightButton = null;
            } else
            {
                rightButton = null;
            }
        } else
        {
            centerButton = null;
            rightButton = null;
        }
        // Dealing ends once getValue returns -1 for every played card.
        if(playedCards != null && dealing)
        {
            int i = 0;
            for(int j = 0; j < playedCards.size(); j++)
            {
                Card card;
                if((card = (Card)playedCards.elementAt(j)).getValue() == -1)
                    i++;
            }

            if(i == playedCards.size())
                dealing = false;
        }
    }

    /**
     * Drawing order: table, played cards, seats, then names and timer, hand, revealed cards.
     * Finally the translation and clip are reset to the full screen so the superclass overlay is
     * not offset or clipped by the card drawing.
     */
    public final void paint(Graphics graphics)
    {
        super.paintTable(graphics);
        if(playedCards != null && playedCards.size() != 0)
        {
            paintPlayed(graphics);
            // After dealing ends, the play is also painted into the cached background, so it stays
            // visible behind later frames.
            if(!dealing)
                paintPlayed(GameScreen.cachedBackground.getGraphics());
        }
        paintSeats(graphics);
        if(Game.inGame || Game.roundEnded)
        {
            // Draws each occupied seat's name, nudged by its screen position: seat position 2 is
            // lifted 60 px and positions 1 and 3 moved 10 px inward.
            for(int i = 0; i < 4; i++)
            {
                Character seat;
                if((seat = (Character)Game.seats.elementAt(i)).level == -1)
                    continue;
                int offsetY = 0;
                int offsetX = 0;
                if(Game.seatOrder[i] == 2)
                    offsetY = -60;
                if(Game.seatOrder[i] == 1)
                    offsetX = -10;
                else
                if(Game.seatOrder[i] == 3)
                    offsetX = 10;
                Fonts.nameFont.drawString(graphics, seat.title, Game.seatSpots[Game.seatOrder[i]].x + offsetX, (Game.seatSpots[Game.seatOrder[i]].y + 5) + offsetY, Game.seatSpots[Game.seatOrder[i]].z);
                // The countdown box is drawn only beside the seat whose turn it is, and not once
                // the continue button is showing.
                if(seat.level != screenX || rightButton == Game.continueItem)
                    continue;
                // remaining turn time in seconds
                String s = "";
                if(Game.timerStart != 0L)
                {
                    long elapsed;
                    elapsed = (Game.nowMillis - Game.timerStart) / 1000L;
                    // timerStart is the future deadline, so now - timerStart is negative; negating
                    // gives seconds left, e.g. 30 000 ms before the deadline yields -30, shown as
                    // "30".
                    s = s + -elapsed;
                }
                int timerX = Game.seatSpots[Game.seatOrder[i]].x;
                int timerY = (Game.seatSpots[Game.seatOrder[i]].y + 13) - (Game.seatOrder[i] == 2 ? 85 : 0);
                graphics.setColor(0xFFFCAD);
                graphics.fillRect(timerX - 10, timerY, 20, 15);
                graphics.setColor(0x051300);
                graphics.drawRect(timerX - 10, timerY, 20, 15);
                Fonts.timerFont.drawString(graphics, s, timerX, timerY + 1, 2);
            }

        }
        if(Game.inGame)
            paintHand(graphics);
        if(Game.inGame || Game.roundEnded)
            paintOpponents(graphics);
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        super.paint(graphics);
    }

    /**
     * Lays the hand out in one row, centred, with the cursor arrow above the card at spacing.
     */
    private void paintHand(Graphics graphics)
    {
        int y;
        // Row sits 35 px above the bottom but no higher than y=180; screens shorter than 180 px
        // use 10 px from the bottom instead.
        if((y = GameCanvas.height - 35) < 180)
            y = 180;
        if(GameCanvas.height < 180)
            y = GameCanvas.height - 10;
        if(!Game.inGame || handCards == null || handCards.size() <= 0)
            return;
        int size = handCards.size();
        int dx;
        // Card step shares the width minus 60 px between the cards, clamped to 9..12 px. For width
        // 240 and 13 cards, 180/13+1 = 14, clamped to 12, and x starts at ((240-156)>>1)+6 = 48.
        if((dx = (GameCanvas.width - 60) / size + 1) > 12)
            dx = 12;
        if(dx < 9)
            dx = 9;
        int x = (GameCanvas.width - dx * size >> 1) + 6;
        if(GameCanvas.width <= 128)
            x += 16;
        Card newCard = null;
        for(int j = 0; j < size; j++)
        {
            Card card = (Card)handCards.elementAt(j);
            new Card((byte)-1, false);
			Card newCard2 = null;
            if(j < size - 1)
                newCard2 = (Card)handCards.elementAt(j + 1);
            else
                newCard2 = null;
            card.x = x;
            int offsetY = 0;
            if(card.selected)
                offsetY = -8;
            card.y = y + offsetY;
            // The moving card is drawn 8 px lower than its row, and every card from it onward is
            // drawn fully.
            if(j == selectedIndex)
            {
                card.y += 8;
                newCard = card;
            }
            x += dx;
            if(GameCanvas.width < 150)
            {
                card.drawSmall(graphics);
            } else
            if(j == size - 1 || newCard != null || card.selected || j == selectedIndex - 1 || newCard2 != null && newCard2.selected)
            {
                card.drawLarge(graphics);
            } else
            {
                card.drawOverlapped(graphics);
            }
            if(j == spacing)
            {
                // Alternates the arrow height by 2 px every 5 frames to make it bob.
                offsetY = GameCanvas.frame % 10 > 4 ? card.y - 50 : card.y - 52;
                CityMapScreen.arrowSprite.drawFrame(0, card.x - 29, offsetY, 0, graphics);
            }
        }

        // Arrows on both sides of the moving card blink, visible on 3 frames out of every 10.
        if(newCard != null && GameCanvas.frame % 10 > 6)
        {
            ChoiceBar.arrowSprite.drawFrame(0, newCard.x - 40, newCard.y - 30, 0, graphics);
            ChoiceBar.arrowSprite.drawFrame(0, newCard.x - 10, newCard.y - 30, 3, graphics);
        }
    }

    /**
     * Lays revealed cards in a row centred on the screen centre, stepping at most 12 px per card.
     */
    private void paintOpponents(Graphics graphics)
    {
        if(opponentCards == null || opponentCards.size() == 0)
            return;
        int size = opponentCards.size();
        int j;
        if((j = (GameCanvas.width - 60) / size + 1) > 12)
            j = 12;
        int x = GameCanvas.centerX - (j * size >> 1) + 6;
        int y = GameCanvas.centerY;
        for(int i = 0; i < size; i++)
        {
            Card card;
            (card = (Card)opponentCards.elementAt(i)).x = x;
            card.y = y;
            x += j;
            if(GameCanvas.width < 150)
            {
                card.drawSmall(graphics);
            } else
            if(i == size - 1)
            {
                card.drawLarge(graphics);
            } else
            {
                card.drawOverlapped(graphics);
            }
        }

    }

    private void paintPlayed(Graphics graphics1)
    {
        int size;
        for(int i = 0; i < (size = playedCards.size()); i++)
        {
            Card card = (Card)playedCards.elementAt(i);
            if(GameCanvas.width < 150)
            {
                card.drawSmall(graphics1);
            } else
            if(i == size - 1)
            {
                card.drawLarge(graphics1);
            } else
            {
                card.drawOverlapped(graphics1);
            }
        }

    }

    /**
     * Starts a round: sorts the dealt hand, clears the table and starts the first turn's countdown
     * of time seconds for playerId.
     */
    public final void startRound(int playerId, byte time, Vector cards)
    {
        super.onChange(playerId, time);
        Game.inGame = true;
        mustPlayThree = false;
        // The value-0 rule applies only when it is enabled and the local player is the one
        // starting.
        if(threeRuleEnabled && playerId == GameMidlet.config.level)
        {
            for(int i = 0; i < cards.size(); i++)
            {
                Card card;
                if((card = (Card)cards.elementAt(i)).value == 0)
                {
                    mustPlayThree = true;
                    break;
                }
            }

        }
        opponentCards = null;
        playedCards = new Vector();
        lastPlayedType = -1;
        lastPlayed = new byte[0];
        Game.surrendered = false;
        handCards = cards;
        // Sorting in place also sorts handCards, which refers to the same Vector.
        sortByValue(cards);
        for(int j = 0; j < Game.MAX_SEATS; j++)
            Game.seats.elementAt(j);

        Game.roundNumber = time;
        // Deadline for the first turn; time is also kept in roundNumber as the per-turn length
        // reused by later turns.
        Game.timerStart = System.currentTimeMillis() + time * 1000;
        if(playerId == GameMidlet.config.level)
            centerButton = passButton;
        ScreenBase starter = Game.findSeat(playerId);
        Game.showPopup(starter.name + " \u0111i tr\u01B0\u1EDBc.", 20, starter);
        lastPlayedType = -1;
        lastPlayed = new byte[0];
        // Cursor starts on the third card of the hand.
        spacing = 2;
        screenX = playerId;
        Game.resetSeats();
    }

    /**
     * Shows a play made by seatedSlot (skipped when -1) and hands the turn to playerId. If the
     * local player made the play, those cards leave the hand.
     */
    public final void applyRemotePlay(int seatedSlot, byte[] cards, int playerId)
    {
        mustPlayThree = false;
        if(seatedSlot != -1)
        {
            int seatIndex = Game.indexOfSeat(seatedSlot);
            int position = Game.seatOrder[seatIndex];
            int startX = 0;
            int startY = 0;
            // cards fly in from the side of the seat that played them
            switch(position)
            {
            case 0:
                startX = GameCanvas.centerX;
                startY = -27;
                break;

            case 1:
                startX = -10;
                startY = GameCanvas.centerY - 20;
                break;

            case 2:
                startX = GameCanvas.centerX;
                startY = GameCanvas.height - 20;
                break;

            case 3:
                startX = GameCanvas.width + 10;
                startY = GameCanvas.centerY - 20;
                break;
            }
            // Landing point is the screen centre jittered by up to 9 px in each direction, moved
            // 20 px lower on narrow screens.
            int x = GameCanvas.centerX + GameUtil.random.nextInt(10);
            int y = GameCanvas.centerY - 20 + GameUtil.random.nextInt(10);
            if(GameCanvas.width < 150)
                y += 20;
            int count = cards.length;
            int step;
            if((step = (GameCanvas.width - 60) / count + 1) > 12)
                step = 12;
            // Cards are spread left to right around the landing point: with 3 cards and step 12,
            // offset starts at 18+6=24, giving baseX at x-24, x-12 and x.
            int offset = (step * count >> 1) + 6;
            dealing = true;
            playedCards = new Vector();
            lastPlayed = cards;
            for(int i = 0; i < count; i++)
            {
                Card card;
                (card = new Card(cards[i])).x = startX;
                card.y = startY;
                card.baseX = x - offset;
                card.baseY = y;
                offset -= step;
                playedCards.addElement(card);
            }

            // Classifying the new play sets what the next play must beat in onLoad.
            lastPlayedType = CardRules.classify(lastPlayed);
        }
        if(seatedSlot == GameMidlet.config.level)
        {
            removeCards(cards);
            spacing = 0;
        }
        screenX = playerId;
        if(screenX == GameMidlet.config.level)
        {
            if(getSelectedCards().length == 0)
                centerButton = passButton;
            else
                centerButton = Game.playItem;
        } else
        {
            centerButton = null;
        }
        // A zero turn length falls back to 30 seconds before restarting the countdown.
        if(Game.roundNumber == 0)
            Game.roundNumber = 30;
        Game.timerStart = System.currentTimeMillis() + Game.roundNumber * 1000;
    }

    /*
     * Announces that a seat passed or left the table and hands the turn on.
     */
    public final void showPassOrLeave(int seatedSlot, int playerId, boolean clearPlayed)
    {
        // The background is rebuilt when the table is cleared.
        if(clearPlayed)
            GameScreen.buildBackground();
        ScreenBase character;
        character = Game.findSeat(seatedSlot);
        String msg = null;
        // The popup text depends on whether the seat's name is empty.
        if(character.name.equals(""))
            msg = "Rời bàn";
        else
            msg = "Bỏ lượt";
        Game.showPopup(msg, 60, character);
        screenX = playerId;
        if(clearPlayed)
        {
            playedCards = new Vector();
            lastPlayedType = -1;
            lastPlayed = new byte[0];
        }
        if(screenX == GameMidlet.config.level) {
            if(getSelectedCards().length == 0) {
                centerButton = passButton;
            }
            else {
                centerButton = Game.playItem;
            }
        }
        else {
            centerButton = null;
        }
        Game.timerStart = System.currentTimeMillis() + Game.roundNumber * 1000;
    }
	
    /**
     * Sorts the revealed values and builds cards for them. The local hand is emptied when the
     * found seat's level equals seatedSlot.
     */
    public final void setOpponentCards(int seatedSlot, byte cards[])
    {
        ScreenBase seat = Game.findSeat(seatedSlot);
        CardRules.sortBytes(cards);
        opponentCards = new Vector();
        for(int i = 0; i < cards.length; i++)
            opponentCards.addElement(new Card(cards[i]));

        if(seat != null && seat.level == seatedSlot && handCards != null)
			handCards.removeAllElements();
    }

    /**
     * Applies a seat's result: experience is raised by expDelta but never below 0, and scoreDelta
     * is added to the seat's id. For the local seat the new id is copied into config. The
     * finishing place (roundIndex + 1) is always posted to chat.
     */
    public static void applyRoundResult(int seatedSlot, byte roundIndex, int scoreDelta, int expDelta)
    {
        Character seat;
        if((seat = Game.findSeat(seatedSlot)) != null)
        {
            seat.hidden = false;
            int exp;
            if((exp = seat.exp + expDelta) < 0)
                exp = 0;
            seat.setExp(exp);
            seat.setId(seat.getId() + scoreDelta);
            if(seat.level == GameMidlet.config.level)
                GameMidlet.config.setId(seat.getId());
        }
        Game.postChat(seatedSlot, "Tới " + (roundIndex + 1));
    }

    public static void markRoundOver()
    {
        // Setting surrendered makes updateScreen offer only the continue button.
        Game.surrendered = true;
    }

    /*
     * Shows a popup from the local player and makes the local seat the active one.
     */
    public final void showMessage(String msg)
    {
        Game.showPopup(msg, 100, GameMidlet.config);
        screenX = GameMidlet.config.level;
    }

    public static void clearActive(boolean reset)
    {
        Game.inGame = false;
    }

    /**
     * Walks the hand from the end so removing an element does not shift indices not yet visited.
     */
    private void removeCards(byte cards[])
    {
        int size;
        for(int i = (size = handCards.size()) - 1; i >= 0; i--)
        {
            Card card = (Card)handCards.elementAt(i);
            for(int k = 0; k < cards.length; k++)
                if(card.value == cards[k])
                    handCards.removeElementAt(i);

        }

    }

    /**
     * Collects values of selected cards and returns them sorted; returns an empty array when
     * nothing is selected.
     */
    private byte[] getSelectedCards()
    {
        Vector vector = new Vector();
        int size;
        for(int i = 0; i < (size = handCards.size()); i++)
        {
            Card card;
            if((card = (Card)handCards.elementAt(i)).selected)
                vector.addElement(card);
        }

        byte bytes[] = new byte[size = vector.size()];
        for(int j = 0; j < size; j++)
            bytes[j] = ((Card)vector.elementAt(j)).value;

        CardRules.sortBytes(bytes);
        return bytes;
    }

}
