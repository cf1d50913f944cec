/*
 * Runs the table screen of a card-shedding game as one shared instance. Server callbacks
 * (nextTurn, receiveCards, handOver, setPile, showResult) replace the hand, the cards on the table
 * and whose turn it is, which offsetY holds as a player id. tick turns key presses into cursor
 * moves, card selection and reordering. update chooses the soft buttons from that state and sends
 * a move when the turn timer runs out. onReset checks the selection against CardRules and the last
 * play before sending it. tick and getSelectedCards read hand, which nextTurn assigns.
 */
package bpsm.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class CardGame extends Table {

	private Vector tableCards;
	private Vector opponentCards;

	/**
	 * The cards currently to beat and their CardRules type; an empty array and -1 mean the table
	 * is open.
	 */
	private byte[] lastCards;
	private byte lastType;

	private Vector hand;
	/**
	 * Sorted values of the selected hand cards, recomputed on every toggle together with
	 * selectedType.
	 */
	private byte[] selectedCards;
	private byte selectedType;

	/**
	 * True while freshly played cards are still moving in; paint only copies the table into the
	 * cached background once this clears.
	 */
	private boolean dealing = false;
	/**
	 * Hand index of the card being moved, or -1 when none; while it is set, keys 4 and 6 swap that
	 * card with its neighbour.
	 */
	int moveIndex = -1;
	/**
	 * Set by nextTurn when the local player leads while holding the card of value 0.
	 */
	boolean mustPlay3Spade=false;
	private SoftButton passCommand;
	private SoftButton sortCommand;
	private static CardGame instance5;
	static {
		// Seeds the shared generator used by receiveCards to scatter where played cards land.
		GameUtil.random.setSeed(System.currentTimeMillis());
	}
	/**
	 * When false, nextTurn never turns on the opening rule.
	 */
	public boolean enabled=true;
	/**
	 * Returns the shared instance, creating it on the first call.
	 */
	public static CardGame syncSeats() {
		if (instance5 == null) {
			instance5 = new CardGame();
		}
		return instance5;
	}

	/**
	 * offsetY of -1 means it is nobody's turn; viewCount of -1 means no card has focus.
	 */
	public final void clearState() {
		tableCards = new Vector();
		lastType = (byte) -1;
		lastCards = new byte[0];
		viewCount = -1;
		selectedCards = new byte[0];
		selectedType = (byte) -1;
		offsetY = -1;
		opponentCards = new Vector();
		super.clearState();
	}

	// sorts the cards by value
	private static void sortByValue(Vector v) {
		int n = v.size();
		for (int i = 0; i < n - 1; i++) {
			for (int j = i + 1; j < n; j++) {
				Card cardI = (Card) v.elementAt(i);
				Card cardJ = (Card) v.elementAt(j);
				if ((cardI).value > (cardJ).value) {
					Object tmp = v.elementAt(j); // swap
					v.setElementAt(v.elementAt(i), j);
					v.setElementAt(tmp, i);
				}
			}
		}
	}

	public CardGame() {
		
		// The sort button ends card moving; the pass button only asks for confirmation.
		sortCommand = new SoftButton(
				"Sắp bài xong",
				new ResetPositionAction(this));
		passCommand = new SoftButton("Bỏ lượt",
				new ConfirmPassAction(this));
	}

	public final void relayout() {
		clearState();
		super.relayout();
	}

	/**
	 * Passing is never sent straight away; PassTurnAction runs only if the player confirms.
	 */
	protected final void confirmPass() {
		bpsm.game.main.GameCanvas.showConfirm(
				"Bạn có chắc muốn bỏ lượt?",
				new PassTurnAction(this));
	}

	/**
	 * Flips the focused card, then recomputes the selection and its type; a popup names the
	 * combination only when the type is valid. viewCount must be a valid hand index.
	 */
	private void toggleSelect() {
		((Card) hand.elementAt(viewCount)).selected = !((Card) hand
				.elementAt(viewCount)).selected;
		selectedCards = getSelectedCards();
		selectedType = CardRules.getType(selectedCards);
		if (selectedType != -1) {
			Table.showPopup(
					CardRules.typeNames[selectedType], 10, null);
		}
	}

	/**
	 * Play action. It is rejected with a seat message if the opening rule is unmet or the
	 * selection cannot beat the last play. Otherwise it sends the cards and clears the turn, so no
	 * buttons show until the server answers.
	 */
	protected final void onReset() {
		super.onReset();
		// the opening play has to contain the 3 of spades (value 0)
		if(this.mustPlay3Spade){
			boolean has=false;
			for(int i=0;i<this.selectedCards.length;i++){
				if(selectedCards[i]==0){
					has=true;
				}
			}
			if(!has){
				
				Table.sayInSeat(bpsm.game.main.GameMidlet.config.id,
						"Bạn bắt buộc phải đánh bài chứa con 3 bích.");
				return;
			}else{
				this.mustPlay3Spade=false;
			}
		}
		// The beat check runs only when the table already holds cards; an empty table lets any
		// valid combination lead.
		if (tableCards != null && tableCards.size() != 0) {
			if (CardRules.canBeat(selectedCards,selectedType, lastCards,lastType)==false) {
				Table.sayInSeat(bpsm.game.main.GameMidlet.config.id,
						"Không cùng loại hoặc nhỏ hơn bài đang trên bàn.");
				return;
			}
			
		}
		// The hand is not trimmed here; receiveCards removes the cards once the server echoes the
		// play from the local player.
		CardGameSender.getInstance().sendBytes(Game.playerCount,Game.boardNumber,
				selectedCards);
		offsetY = -1;
		middleCommand = null;
	}

	public final void tick() {
		if (Table.inMatch) {
			int handCount = hand.size();
			// next card: move the cursor, or the card being moved
			if (bpsm.game.main.GameCanvas.keyPressed[6]) {
				if (moveIndex == -1) {
					viewCount++;
					if (viewCount >= handCount) {
						viewCount = 0;
					}
					if (viewCount < 0) {
						viewCount = handCount - 1;
					}
				} else if (moveIndex < handCount - 1) {
					Card tmp = (Card) hand
							.elementAt(moveIndex + 1);
					hand.setElementAt(hand
							.elementAt(moveIndex), moveIndex + 1);
					hand.setElementAt(tmp, moveIndex);
					moveIndex++;
					viewCount = moveIndex;
				}

				// Clearing keys makes one press move exactly one step.
				bpsm.game.main.GameCanvas.clearKeys();
			// previous card: move the cursor, or the card being moved
			} else if (bpsm.game.main.GameCanvas.keyPressed[4]) {
				if (moveIndex == -1) {
					// Wraps the other way: viewCount 0 becomes -1 and then handCount-1.
					viewCount--;
					if (viewCount >= handCount) {
						viewCount = 0;
					}
					if (viewCount < 0) {
						viewCount = handCount - 1;
					}
				} else if (moveIndex > 0) {
					Card tmp = (Card) hand
							.elementAt(moveIndex - 1);
					hand.setElementAt(hand
							.elementAt(moveIndex), moveIndex - 1);
					hand.setElementAt(tmp, moveIndex);
					moveIndex--;
					viewCount = moveIndex;
				}
				bpsm.game.main.GameCanvas.clearKeys();
			}
			// Key 2 drops a held card without toggling anything; otherwise it toggles the focused
			// card. With no cards left, keys 2 and 8 do nothing.
			if (bpsm.game.main.GameCanvas.keyPressed[2]) {
				bpsm.game.main.GameCanvas.clearKeys();
				if (moveIndex != -1 || handCount == 0) {
					moveIndex = -1;
					return;
				}
				toggleSelect();
			}
			if (bpsm.game.main.GameCanvas.keyPressed[8]) {
				bpsm.game.main.GameCanvas.clearKeys();
				if (handCount == 0) {
					return;
				}
				// Key 8 on a selected card deselects it; on an unselected card it picks the card
				// up for moving.
				Card tmp = (Card) hand
						.elementAt(viewCount);
				if (tmp.selected) {
					toggleSelect();
					return;
				}
				moveIndex = viewCount;
			}
		}
		// The superclass tick runs whether or not a match is on.
		super.tick();
	}

	public final void update() {
		super.update();

		// roundStartTime is the turn deadline, and this check also refreshes Table.currentTime for
		// the countdown in paint. When the local player's time runs out, sendPair is sent once and
		// the deadline is zeroed so it does not repeat.
		if (Table.roundStartTime != 0
				&& (Table.currentTime = System
						.currentTimeMillis()) > Table.roundStartTime) {
			if (offsetY == bpsm.game.main.GameMidlet.config.id) {
				CardGameSender.getInstance().sendPair(Game.playerCount,Game.boardNumber);
				offsetY = -1;
			}
			Table.roundStartTime = 0;
		}

		if (!Table.inMatch && !Table.roundInProgress) {
			updateCommands();
			middleCommand = null;
			return;
		}

		// While a card is being moved, only the sort button is offered.
		if (moveIndex != -1) {
			leftCommand = null;
			middleCommand = null;
			rightCommand = sortCommand;
			return;
		}

		if (Table.forfeited) {
			leftCommand = null;
			rightCommand = Table.continueCommand;
			middleCommand = null;
		} else if (offsetY == bpsm.game.main.GameMidlet.config.id) {
			middleCommand = this.passCommand;
			// Play appears only for a non-empty selection that forms a valid type.
			if (getSelectedCards().length > 0) {
				if (selectedType != -1) {
					rightCommand = Table.playCommand;
				} else {
					rightCommand = null;
				}
			} else {
				rightCommand = null;
			}
		} else {
			middleCommand = null;
			rightCommand = null;
		}

		// dealing ends once every card on the table has settled
		if (tableCards != null && dealing) {
			// An empty tableCards also ends dealing, since 0 equals its size.
			int c = 0;
			for (int i = 0; i < tableCards.size(); i++) {
				Card card = (Card) tableCards.elementAt(i);
				if (card.getOwner() == -1)
					c++;
			}

			if (c == tableCards.size())
				dealing = false;
		}
	}

	public final void paint(Graphics g) {
		super.paintField(g);

		if (tableCards != null && tableCards.size() != 0) {
			paintTable(g);
			if (!dealing) {
				// Drawing into the cached background keeps settled cards visible without
				// repainting them each frame.
				paintTable(BaseScreen.cachedBackground.getGraphics());
			}
		}

		paintSeats(g);

		if (Table.inMatch || Table.roundInProgress) {
			for (int i = 0; i < 4; i++) {
				Actor player = ((Actor) Table.seats.elementAt(i));

				if (player.id != -1) {
					// player offset
					int yo = 0;
					int xo = 0;

					// Seat slot 2 draws its name 60 px higher; slots 1 and 3 are nudged 10 px
					// sideways.
					if (Table.seatMap[i] == 2) {
						yo = -58 - 2;
					}

					if (Table.seatMap[i] == 1) {
						xo = -10;
					} else if (Table.seatMap[i] == 3) {
						xo = 10;
					}

					Fonts.nameFont.drawString(
							g, player.name,
									Table.seatSlots[Table.seatMap[i]].x
											+ xo,
									Table.seatSlots[Table.seatMap[i]].y
											+ 5 + yo,
							Game.seatSlots[Game.seatMap[i]].z);
					// countdown box next to the player whose turn it is
					if (player.id == offsetY &&this.rightCommand!=Table.continueCommand) {
						String ro = "";
						if (Table.roundStartTime != 0) {
							// The deadline lies ahead, so the difference is negative; negating
							// gives the seconds left. For example, 30000 ms remaining gives -30
							// and then 30.
							long time = (Table.currentTime - Table.roundStartTime) / 1000;
							time = -time;
							ro += time;
						}
						int w = 20;
						int x = Table.seatSlots[Table.seatMap[i]].x
								- (20 / 2);
						int y = Table.seatSlots[Table.seatMap[i]].y + 13
								- (Table.seatMap[i] == 2 ? 85 : 0);
						int h = 15;
						g.setColor(0xFFFCAD);
						g.fillRect(x, y, w, h);
						g.setColor(0x051300);
						g.drawRect(x, y, w, h);
						Fonts.timerFont.drawString(g, ro, x + w / 2, y + 1, 2);
					}
				}
			}
		}

		if (Table.inMatch) {
			paintHand(g);
		}

		if (Table.inMatch || Table.roundInProgress) {
			paintOpponent(g);
		}

		// reset stuff
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, bpsm.game.main.GameCanvas.screenWidth,
				bpsm.game.main.GameCanvas.screenHeight);

		super.paint(g);
	}

	private void paintHand(Graphics g) {
		// Baseline 35 px above the bottom but at least 180; screens under 180 px use 10 px above
		// the bottom instead. For example, 320 gives 285, and 160 gives 150.
		int y = bpsm.game.main.GameCanvas.screenHeight - 35;

		if (y < (100 + 80)) {
			y = (100 + 80);
		}

		if (bpsm.game.main.GameCanvas.screenHeight < (100 + 80)) {
			y = bpsm.game.main.GameCanvas.screenHeight - 10;
		}

		if (!Table.inMatch || hand == null || hand.size() <= 0) {
			return;
		}

		int handSize = hand.size();

		// compute offset
		int offset = (bpsm.game.main.GameCanvas.screenWidth - 60) / handSize + 1;

		if (offset > 12) {
			offset = 12;
		}

		if (offset < 9) {
			offset = 9;
		}

		int x = ((bpsm.game.main.GameCanvas.screenWidth - offset * handSize) >> 1) + 6;

		if (bpsm.game.main.GameCanvas.screenWidth <= 128) {
			x += 16;
		}

		Card biggest = null;

		for (int i = 0; i < handSize; i++) {
			Card card = (Card) hand.elementAt(i);
			new Card((byte) -1, false);
			Card ncard = null;

			if (i < handSize - 1)
				ncard = (Card) hand.elementAt(i + 1);

			card.x = x;
			int ry = 0;

			// Selected cards rise 8 px; the moving card sits 8 px lower than its row.
			if (card.selected) {
				ry = -8;
			}

			card.y = y + ry;

			if (i == moveIndex) {
				card.y += 8;
				biggest = card;
			}

			x += offset;

			// A card is drawn large when nothing covers its face: the last card, selected cards,
			// cards just before a raised or moving one, and, since biggest stays set, every card
			// from the moving card onward.
			if (bpsm.game.main.GameCanvas.screenWidth < 150) {
				card.drawSmall(g);
			} else if (i == handSize - 1 || biggest != null || card.selected
					|| i == moveIndex - 1 || (ncard != null && ncard.selected)) {
				card.drawLarge(g);
			} else {
				card.drawNormal(g);
			}

			if (i == viewCount) {
				// The arrow bobs 2 px, switching every 5 frames.
				int arrowY = ((bpsm.game.main.GameCanvas.frameCount % 10) > 4) ? (card.y - 50)
						: (card.y - 52);

				// selection arrow above the focused card
				CityMapScreen.arrowSprite.drawFrame(0, card.x - 29, arrowY, 0, g);
			}
		}

		// Side arrows flank the moving card during frames 7 to 9 of every 10.
		if (biggest != null
				&& (bpsm.game.main.GameCanvas.frameCount % 10) > 6) {
			// paint small arrows around the card
			ScrollPanel.smallArrowIcon.drawFrame(0, biggest.x - 40,
					biggest.y - 30, 0, g);
			ScrollPanel.smallArrowIcon.drawFrame(0, biggest.x - 10,
					biggest.y - 30, 3, g);
		}
	}

	/**
	 * Draws the revealed cards in a centred row at screen centre with the same spacing as the
	 * hand, capped at 12 px but with no lower limit.
	 */
	private void paintOpponent(Graphics g) {
		if (opponentCards == null || opponentCards.size() == 0) {
			return;
		}

		int handSize = opponentCards.size();

		int offset = (bpsm.game.main.GameCanvas.screenWidth - 60) / handSize + 1;

		if (offset > 12)
			offset = 12;

		int x = bpsm.game.main.GameCanvas.centerX - (offset * handSize >> 1) + 6;
		int y = bpsm.game.main.GameCanvas.centerY;

		for (int i = 0; i < handSize; i++) {
			Card card = (Card) opponentCards
					.elementAt(i);
			card.x = x;
			card.y = y;
			x += offset;
			if (bpsm.game.main.GameCanvas.screenWidth < 150) {
				card.drawSmall(g);
			} else if (i == handSize - 1) {
				card.drawLarge(g);
			} else {
				card.drawNormal(g);
			}
		}

	}

	/**
	 * Draws at the positions the cards already carry; the most recent card is drawn large.
	 */
	private void paintTable(Graphics g) {
		int handSize = tableCards.size();

		for (int i = 0; i < handSize; i++) {
			Card card = (Card) tableCards.elementAt(i);

			if (bpsm.game.main.GameCanvas.screenWidth < 150) {
				card.drawSmall(g);
			} else if (i == handSize - 1) {
				card.drawLarge(g);
			} else {
				card.drawNormal(g);
			}
		}
	}

	/**
	 * Starts a round: seatId leads, time is the seconds per turn and cards is the local hand. It
	 * resets the table, sorts the hand in place and sets the deadline; for example, time 20 puts
	 * it 20000 ms from now. Table.maxSeats keeps time as the turn length that receiveCards and
	 * handOver reuse.
	 */
	public final void nextTurn(int seatId, byte time, Vector cards) {
		super.onPlayerChange(seatId, time);

		Table.inMatch = true;
		mustPlay3Spade=false;
		if(enabled&&seatId==bpsm.game.main.GameMidlet.config.id){
			for(int i=0;i<cards.size();i++){
				Card c=(Card)cards.elementAt(i);
				if(c.value==0) {
					mustPlay3Spade=true;break;
				}
			}
		}
		opponentCards = null;
		tableCards = new Vector();
		lastType = -1;
		lastCards = new byte[0];
		Table.forfeited = false;

		// hand is the caller's vector itself, so sorting reorders the caller's cards too.
		hand = cards;
		sortByValue(cards);

		for (int i = 0; i < Table.seatCount; i++) {
			Table.seats.elementAt(i);
		}

		Table.maxSeats = time;
		Table.roundStartTime = System.currentTimeMillis()
				+ ((long) (time * 1000));

		if (seatId == bpsm.game.main.GameMidlet.config.id)
			middleCommand = this.passCommand;

		Actor p = Game.findPlayer(seatId);
		Table.showPopup(
				p.text + " đi trước.",
				20, p);
		lastType = -1;
		lastCards = new byte[0];
		viewCount = 2;
		offsetY = seatId;
		Table.resetSeats();
	}

	/**
	 * fromId -1 means nothing was played, only the turn moves to toId. Otherwise the played cards
	 * become the new table and the new cards to beat.
	 */
	public final void receiveCards(int fromId, byte[] cards, int toId) {
		this.mustPlay3Spade=false;
		if (fromId != -1) {
			int oldSeat = Table.indexOfPlayer(fromId);
			int from = Table.seatMap[oldSeat];
			int fromX = 0;
			int fromY = 0;

			// cards fly in from the side of the player who played them
			switch (from) {
			// Cards start just off the screen edge on the side of the slot of the player who
			// played them.
			case 0:
				fromX = bpsm.game.main.GameCanvas.centerX;
				fromY = -27;
				break;
			case 1:
				fromX = -10;
				fromY = bpsm.game.main.GameCanvas.centerY - 20;
				break;
			case 2:
				fromX = bpsm.game.main.GameCanvas.centerX;
				fromY = bpsm.game.main.GameCanvas.screenHeight
						- 20;
				break;
			case 3:
				fromX = bpsm.game.main.GameCanvas.screenWidth + 10;
				fromY = bpsm.game.main.GameCanvas.centerY - 20;
				break;
			}

			// Landing points are scattered by 0..9 px in each direction.
			int toX = bpsm.game.main.GameCanvas.centerX
					+ GameUtil.random.nextInt(10);
			int toY = bpsm.game.main.GameCanvas.centerY - 20
					+ GameUtil.random.nextInt(10);

			if (bpsm.game.main.GameCanvas.screenWidth < 150) {
				toY += 20;
			}

			int handSize = cards.length;

			// For example, 3 cards on a 240-wide screen give offset 12 and x = 24, so the targets
			// are toX-24, toX-12 and toX, left to right.
			int offset = (bpsm.game.main.GameCanvas.screenWidth - 60) / handSize + 1;

			if (offset > 12)
				offset = 12;

			int x = (offset * handSize >> 1) + 6;

			dealing = true;
			tableCards = new Vector();
			lastCards = cards;

			for (int i = 0; i < cards.length; i++) {
				Card card = new Card(cards[i]);
				card.x = fromX;
				card.y = fromY;
				card.targetX = toX - x;
				card.targetY = toY;
				x -= offset;
				tableCards.addElement(card);
			}

			lastType = CardRules.getType(lastCards);
		}

		// The local player's own play is removed from the hand, and focus returns to the first
		// card.
		if (fromId == bpsm.game.main.GameMidlet.config.id) {
			removeCards(cards);
			viewCount = 0;
		}

		offsetY = toId;

		if (offsetY == bpsm.game.main.GameMidlet.config.id) {
			if (getSelectedCards().length == 0) {
				middleCommand = passCommand;
			} else {
				middleCommand = Table.playCommand;
			}
		} else {
			middleCommand = null;
		}
		// Falls back to 30 seconds when no turn length was given.
		if (Table.maxSeats == 0) {
			Table.maxSeats = 30;
		}
		Table.roundStartTime = System.currentTimeMillis()
				+ (long) (Table.maxSeats * 1000);
	}

	/**
	 * A player passed, or left the table when their text is empty. When reset is true, the table
	 * is cleared so the next player leads freely, and the cached background is rebuilt to erase
	 * the cards painted into it.
	 */
	public final void handOver(int playerId, int nextseat, boolean reset) {
		if (reset) {
			BaseScreen.buildCache();
		}

		Actor p = Table.findPlayer(playerId);
		String txt = "";
		if(p.text.equals("")) txt="Rời bàn";
		else txt="Bỏ lượt";
		
			Table.showPopup(txt,
					60, p);
		offsetY = nextseat;

		if (reset) {
			tableCards = new Vector();
			lastType = -1;
			lastCards = new byte[0];
		}

		if (offsetY == bpsm.game.main.GameMidlet.config.id) {
			if (getSelectedCards().length == 0) {
				middleCommand = passCommand;
			} else {
				middleCommand = Table.playCommand;
			}
		} else {
			middleCommand = null;
		}

		Table.roundStartTime = System.currentTimeMillis()
				+ (long) (Table.maxSeats * 1000);
	}

	/**
	 * Shows a player's cards sorted in the centre; when that player is found, the local hand is
	 * emptied.
	 */
	public final void setPile(int playerId, byte[] cards) {
		Actor p = Table.findPlayer(playerId);
		CardRules.sort(cards);
		opponentCards = new Vector();
		for (int i = 0; i < cards.length; i++) {
			Card card = new Card(cards[i]);
			opponentCards.addElement(card);
		}
		if (p != null && p.id == playerId && hand != null) {
			hand.removeAllElements();
		}
	}

	/**
	 * Adds cash to the score and clamps it at zero; for example, 100 plus -150 gives 0. Levels are
	 * added too, and the local config is kept in step. room is shown one-based.
	 */
	public static void showResult(int playerId, byte room, int levels, int cash) {
		Actor p = Table.findPlayer(playerId);

		if (p != null) {
			p.hidden = false;

			int newCash = p.score + cash;

			if (newCash < 0) {
				newCash = 0;
			}

			p.setCash(newCash);

			p.setLevel(p.getLevel() + levels);

			if (p.id == bpsm.game.main.GameMidlet.config.id) {
				bpsm.game.main.GameMidlet.config.setLevel(p.getLevel());
			}
		}

		Table.sayInSeat(playerId, "Tới " + (room + 1));
	}

	/**
	 * Makes update show the continue button.
	 */
	public static void markDone() {
		Table.forfeited = true;
	}

	/**
	 * Also hands the turn to the local player.
	 */
	public final void showMessage(String message) {
		Table.showPopup(
				message, 100,
				bpsm.game.main.GameMidlet.config);
		offsetY = bpsm.game.main.GameMidlet.config.id;
	}

	/**
	 * win is ignored; only the match flag is cleared.
	 */
	public static void endRound(boolean win) {
		Table.inMatch = false;
	}

	/**
	 * Removes every hand card whose value appears in toStay. It walks backwards so that removals
	 * do not shift cards it has not checked yet.
	 */
	private void removeCards(byte[] toStay) {
		int handSize = hand.size();

		for (int i = handSize - 1; i >= 0; i--) {
			Card card = (Card) hand
					.elementAt(i);

			for (int j = 0; j < toStay.length; j++) {
				if (card.value == toStay[j]) {
					hand
							.removeElementAt(i);
				}
			}
		}
	}

	/**
	 * Collects the values of selected cards in hand order and sorts them; with nothing selected
	 * the result is an empty array.
	 */
	private byte[] getSelectedCards() {
		Vector cardVector = new Vector();
		int handSize = hand.size();

		for (int i = 0; i < handSize; i++) {
			Card card = (Card) hand.elementAt(i);

			if (card.selected) {
				cardVector.addElement(card);
			}
		}

		byte[] selected = new byte[cardVector.size()];

		for (int i = 0, len = selected.length; i < len; i++) {
			Card card = (Card) cardVector.elementAt(i);
			selected[i] = card.value;
		}
		CardRules.sort(selected);
		return selected;
	}
}
