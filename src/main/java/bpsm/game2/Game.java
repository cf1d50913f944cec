/*
 * Runs a card-game table screen whose seated players, table and board numbers, host, bet and round
 * flags live in static fields shared by all Game instances. setupTable fills the seats, and
 * computeSeatOrder maps seat indexes to screen spots with the local player at the bottom.
 * seatPlayer, removePlayer and setReady change that state. Before a round, applySeatLayout and
 * placeSeat position players from the layout vectors, with raised poses marking the host and ready
 * players; during or after a round resetSeats snaps them to four fixed spots. Menus and painting
 * read this state each frame, and ready and start requests go out through MessageSender.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class Game extends GameScreen implements StringCallback {

   /**
    * The Game last entered through enterScreen; static helpers such as tryStart and showCurrent
    * read it.
    */
   public static Game current;
   public static boolean inGame;
   public static boolean roundEnded;
   public static boolean surrendered;
   /**
    * One Character per seat index; level -1 marks an empty seat, otherwise level holds the
    * player's id, and the hidden flag holds that player's ready state.
    */
   public static Vector seats;
   public static byte tableNo;
   public static byte boardNo;
   /**
    * Player id of the table host, who gets the owner badge, the start button and the bet and kick
    * items.
    */
   private static int hostId;
   private static int betAmount;
   /**
    * Index in seats of the local player, set by setupTable; computeSeatOrder starts its walk here.
    */
   public static byte selfIndex;
   /**
    * Start of the turn timer; paintNames shows no timer text while it is zero.
    */
   public static long timerStart;
   public static long nowMillis;
   public static int roundNumber;
   /**
    * Frames left before a player who just readied gets the ready button back; markReady sets it to
    * 100 and updateScreen counts it down.
    */
   public static int countdown;
   /**
    * Maps seat index to an index in seatSpots: 0 top, 1 left, 2 bottom, 3 right, going by their
    * coordinates.
    */
   public static int[] seatOrder = new int[4];
   public int turnPlayerId = -1;
   /**
    * Fixed screen points used during or after a round, rebuilt from the screen size by each
    * constructor.
    */
   public static Point3i[] seatSpots;
   public static Vector messages = new Vector();
   private static SoftButton messageItem;
   public static int MAX_SEATS = 4;
   /**
    * Per-seat lobby positions read by applySeatLayout, indexed like seats.
    */
   public static Vector seatPositions = new Vector();
   /**
    * Per-seat alternative positions that placeSeat moves a player to, indexed like seats.
    */
   public static Vector altPositions = new Vector();
   private static SoftButton friendsItem;
   private static SoftButton startItem;
   public static SoftButton continueItem;
   public static SoftButton playItem;
   private static SoftButton readyItem;
   private static SoftButton leaveItem;
   public static SoftButton waitItem;
   public static SoftButton menuItem;
   private static Image[] seatImages;
   public static Image imgStar;
   public static Image imgTxt;
   public int screenX;
   public int spacing;

   public void onEvent(int playerId, byte event, byte stat, int amount) {
   }

   public static void showPopup(String message, int duration, ScreenBase w) {
      ChatBubble popup = new ChatBubble();
      popup.show(duration, message, w);
   }

   // Maps every seat to one of the four screen spots, with the local player at the bottom.
   private static void computeSeatOrder() {
      int count = 0;
      int lastOpp = 0;

      int order;
      for(order = 0; order < MAX_SEATS; ++order) {
         Character c = (Character)seats.elementAt(order);
         if (c.level != -1) {
            ++count;
            if (c.level != GameMidlet.config.level) {
               lastOpp = order;
            }
         }
      }

      // Entries not written below stay 0, so in the two-player case the empty seats also map to
      // the top spot.
      int[] result = new int[MAX_SEATS];
      order = 2;
      // Two players face each other: the local seat gets the bottom spot and the last other
      // occupied seat the top. Example: self at seat 3 and the opponent at seat 1 give {0,0,0,2}.
      if (count == 2) {
         result[selfIndex] = 2;
         result[lastOpp] = 0;
      } else {
         // Otherwise seats are walked round from selfIndex, handing out spots 2, 3, 0, 1. Example:
         // selfIndex 1 puts seat 1 bottom, seat 2 right, seat 3 top and seat 0 left, giving
         // {1,2,3,0}.
         for(int i = selfIndex; i < selfIndex + MAX_SEATS; ++i) {
            int n = i;
            if (i > MAX_SEATS - 1) {
               n = i - MAX_SEATS;
            }

            result[n] = order++;
            if (order >= MAX_SEATS) {
               order = 0;
            }
         }
      }

      seatOrder = result;
   }

   /**
    * Returns the first seat whose level equals playerId, or null; passing -1 would match an empty
    * seat.
    */
   public static Character findSeat(int playerId) {
      for(int i = 0; i < MAX_SEATS; ++i) {
         Character w = (Character)seats.elementAt(i);
         if (w.level == playerId) {
            return w;
         }
      }

      return null;
   }

   /**
    * Same search as findSeat, but returns the seat index, or -1 when no seat holds that id.
    */
   public static int indexOfSeat(int i) {
      for(int n = 0; n < MAX_SEATS; ++n) {
         Character c = (Character)seats.elementAt(n);
         if (c.level == i) {
            return n;
         }
      }

      return -1;
   }

   /**
    * Snaps each occupied seat to its fixed spot from seatOrder, resetting state and jump offset,
    * and puts the camera back at the origin; empty seats are left as they are.
    */
   public static void resetSeats() {
      Camera.targetX = 0;
      Camera.camX = 0;
      Camera.targetY = 0;
      Camera.camY = 0;

      for(int j = 0; j < MAX_SEATS; ++j) {
         Character c = (Character)seats.elementAt(j);
         if (c.level != -1) {
            c.jumpOffset = 0;
            c.setState((byte)0);
            c.setAnimRow(c.state);
            c.tileX = c.posX = seatSpots[seatOrder[j]].x;
            c.tileY = c.posY = seatSpots[seatOrder[j]].y;
            // Top and left spots get mode 0, bottom and right spots get ScreenBase.maxState.
            if (seatOrder[j] != 2 && seatOrder[j] != 3) {
               c.mode = 0;
            } else {
               c.mode = ScreenBase.maxState;
            }
         }
      }

   }

   public final void enterScreen() {
      GameCanvas.prepareScreen();
      // Set before super.enterScreen, so current already points at this screen while the base
      // class runs.
      current = this;
      super.enterScreen();
   }

   public Game() {
      // The static spots are shared with resetSeats and showPayout.
      seatSpots = new Point3i[]{new Point3i(GameCanvas.halfWidth, 43, 2), new Point3i(13, GameCanvas.halfHeight - 20, 0), new Point3i(GameCanvas.halfWidth, GameCanvas.screenHeight - 28, 2), new Point3i(GameCanvas.screenWidth - 13, GameCanvas.halfHeight - 20, 1)};
      menuItem = new SoftButton("Menu", new MenuCommand(this));
      new SoftButton("OK", new WaitAction(this));
      messageItem = new SoftButton("Tin nhắn", new MessagesCommand(this));
      friendsItem = new SoftButton("Kết bạn", new FriendsCommand(this));
      startItem = new SoftButton("Bắt đầu", new StartCommand(this));
      continueItem = new SoftButton("Tiếp tục", new ContinueCommand(this));
      playItem = new SoftButton("Đánh", new PlayCommand(this));
      readyItem = new SoftButton("Sẵn sàng", new ReadyCommand(this));
      leaveItem = new SoftButton("Rời bàn", new LeaveCommand(this));
      waitItem = new SoftButton("Xin chờ...", new WaitAction(this));
   }

   /**
    * Clears round timers and flags and removes all running canvas effects.
    */
   protected void resetState() {
      nowMillis = 0L;
      timerStart = 0L;
      inGame = false;
      roundEnded = false;
      surrendered = false;
      GameCanvas.effects.removeAllElements();
   }

   /**
    * Clears chat messages, re-places seats, recenters the camera and makes the result screen the
    * active dialog.
    */
   public final void refresh() {
      messages.removeAllElements();
      applySeatLayout();
      layoutRoom();
      GameCanvas.activeDialog = ResultScreen.getInstance();
   }

   public final void showAlert(String str) {
      this.leftButton = null;
      GameCanvas.showMessage(str, new ResetAction(this));
   }

   protected final void markReady() {
      Character me = findSeat(GameMidlet.config.level);
      // Does nothing while the local player's character is in state 1.
      if (me == null || me.state != 1) {
         if (roundEnded) {
            GameCanvas.showNotice("Bạn không thể sẵn sàng do ván còn đang chơi");
         } else {
            // The hidden flag is the ready flag, so this toggles: ready is true when the player is
            // not yet ready.
            boolean ready = !((Character)seats.elementAt(selfIndex)).hidden;
            if (ready) {
               // Only readying is checked against the bet: config.getId() must be at least
               // betAmount. Cancelling needs no check.
               if (GameMidlet.config.getId() < betAmount) {
                  GameCanvas.showNotice("Bạn không đủ tiền cược.");
                  return;
               }

               // Starts the 100-frame lock during which updateMenu hides the ready button.
               countdown = 100;
            }

            this.showWaitMenu();
            GameCanvas.showWaiting("Đang sẵn sàng");
            MessageSender.getInstance().sendTableFlag(tableNo, boardNo, ready);
         }
      }
   }

   public final void showWaitMenu() {
      this.rightButton = waitItem;
      this.centerButton = null;
   }

   protected void onLoad() {
   }

   /**
    * Start request, ignored while a round is running.
    */
   protected static void tryStart() {
      if (!inGame) {
         int ready = 0;
         int notReady = 0;
         if (current instanceof TableScreen) {
            // TableScreen needs config.getId() of at least five times the bet, other games at
            // least the bet; with bet 200 a TableScreen player needs 1000.
            if (GameMidlet.config.getId() < betAmount * 5) {
               GameCanvas.showNotice("Tiền của bạn phải gấp 5 lần tiền cược.");
               return;
            }
         } else if (GameMidlet.config.getId() < betAmount) {
            GameCanvas.showNotice("Bạn không đủ tiền cược.");
            return;
         }

         for(int i = 0; i < MAX_SEATS; ++i) {
            Character c = (Character)seats.elementAt(i);
            // The local seat and empty seats are skipped, so the caller's own flag does not matter
            // here.
            if (c.level != GameMidlet.config.level && c.level != -1) {
               if (c.hidden) {
                  ++ready;
               } else {
                  ++notReady;
               }
            }
         }

         // Starts only if at least one opponent is ready and none is unready; one ready and one
         // unready opponent give ready 1, notReady 1 and a notice instead.
         if (ready != 0 && notReady <= 0) {
            GameCanvas.showWaiting("Đang bắt đầu");
            MessageSender.getInstance().sendTableCommand(tableNo, boardNo);
         } else {
            GameCanvas.showNotice("Đối thủ chưa sẵn sàng");
         }
      }

   }

   /**
    * Builds the menu in a fixed order: bet settings and kick for the host outside a round,
    * surrender during a round, friends when someone else is seated, then messages and leave.
    */
   public final void showSeatMenu() {
      SoftButton betItem = new SoftButton("Cài đặt", new BetMenuAction(this));
      SoftButton kickItem = new SoftButton("Kick..", new KickAction(this));
      int playerCount = 0;

      for(int i = 0; i < MAX_SEATS; ++i) {
         if (((Character)seats.elementAt(i)).level != -1) {
            ++playerCount;
         }
      }

      Vector list = new Vector();
      if (hostId == GameMidlet.config.level && !inGame) {
         list.addElement(betItem);
         // playerCount includes the local seat, so kick needs at least one other player.
         if (playerCount > 1) {
            list.addElement(kickItem);
         }
      }

      if (inGame) {
         list.addElement(new SoftButton("Xin thua", new SurrenderAction(this)));
      }

      if (playerCount > 1) {
         list.addElement(friendsItem);
      }

      list.addElement(messageItem);
      list.addElement(leaveItem);
      GameCanvas.menu.show(list, 0);
   }

   public static void layoutRoom() {
      // Centers the camera on the map; 20 rows of 16-pixel tiles on a 320-pixel-high screen give
      // 160 - 160 = 0.
      Camera.targetY = MapScene.rows * MapScene.tileSize / 2 - GameCanvas.screenHeight / 2;
      Camera.targetX = MapScene.cols * MapScene.tileSize / 2 - GameCanvas.screenWidth / 2;
      // The camera is set to its target directly, so the view jumps there instead of easing.
      Camera.camX = Camera.targetX;
      Camera.camY = Camera.targetY;
   }

   public final void selectTable(int n) {
      // applySeatLayout and placeSeat read these vectors by seat index, so they must hold
      // MAX_SEATS entries again before those calls below.
      seatPositions.removeAllElements();
      altPositions.removeAllElements();
      GameCanvas.background.load(n + 1);
      layoutRoom();
      applySeatLayout();
      placeSeat(GameMidlet.config.level);
   }

   /**
    * In a round everyone snaps to fixed spots; otherwise lobby positions are reapplied and the
    * newcomer moves to its alternative position.
    */
   public final void seatPlayer(int n, Character w) {
      seats.setElementAt(w, n);
      computeSeatOrder();
      if (inGame || roundEnded) {
         resetSeats();
      } else {
         applySeatLayout();
         placeSeat(w.level);
      }

   }

   /**
    * Changes only posX and posY of the player's character; an unseated id does nothing.
    */
   private static void placeSeat(int playerId) {
      Character w = findSeat(playerId);
      if (w != null) {
         // Cannot be -1 here, since findSeat found the same id.
         int pos = indexOfSeat(playerId);
         Point3i pt = (Point3i)altPositions.elementAt(pos);
         w.posX = pt.x;
         w.posY = pt.y;
      }

   }

   public void relayout() {
      applySeatLayout();
      layoutRoom();
      buildBackground();
   }

   /**
    * Moves each seat, empty ones included, to its lobby slot; host and ready seats in state 0 go
    * to state 2 with jumpOffset -8. Mode alternates with seat index: even seats 0, odd seats
    * ScreenBase.maxState.
    */
   private static void applySeatLayout() {
      for(int i = 0; i < MAX_SEATS; ++i) {
         Character seat = (Character)seats.elementAt(i);
         Point3i slot = (Point3i)seatPositions.elementAt(i);
         seat.setX(slot.x);
         seat.setY(slot.y);
         if ((seat.level == hostId || seat.hidden) && seat.state == 0) {
            seat.jumpOffset = -8;
            seat.setState((byte)2);
         }

         if (i % 2 == 0) {
            seat.mode = 0;
         } else {
            seat.mode = ScreenBase.maxState;
         }
      }

   }

   public void updateScreen() {
      // One tick per update, so markReady's lock lasts 100 updates.
      if (countdown > 0) {
         --countdown;
      }

      this.leftButton = menuItem;
      if (!inGame) {
         Camera.getInstance().smoothMove();
      }

      for(int i = 0; i < MAX_SEATS; ++i) {
         Character w = (Character)seats.elementAt(i);
         w.advance();
         // Outside a round poses follow status: host and ready seats in state 0 or 2 stay raised
         // in state 2; others lose the offset and a leftover state 2 falls back to 0.
         if (!inGame && !roundEnded) {
            if (w.level == hostId || w.hidden) {
               if (w.state == 0 || w.state == 2) {
                  w.setState((byte)2);
                  w.jumpOffset = -8;
                  // Skips the lowering below for a seat that stays raised.
                  continue;
               }
            }

            w.jumpOffset = 0;
            if (w.state == 2) {
               w.setState((byte)0);
            }
         }
      }

   }

   public final void updateMenu() {
      if (hostId == GameMidlet.config.level) {
         this.rightButton = startItem;
         startItem.label = "Bắt đầu";
         // Start is highlighted only when all seats are filled and all other players are ready.
         boolean canStart = true;

         for(int i = 0; i < MAX_SEATS; ++i) {
            Character c = (Character)seats.elementAt(i);
            if (c.level == -1) {
               canStart = false;
            } else if (c.level != GameMidlet.config.level && !c.hidden) {
               canStart = false;
            }
         }

         // Blinks the label: blank when frameCounter % 10 is 8 or 9, so 2 of each 10 frames.
         if (canStart && GameCanvas.frameCounter % 10 > 7) {
            startItem.label = "";
         }

      } else {
         this.rightButton = readyItem;
         readyItem.label = "Sẵn sàng";

         for(int i = 0; i < MAX_SEATS; ++i) {
            Character c = (Character)seats.elementAt(i);
            if (c.level == GameMidlet.config.level) {
               // An unready local player gets the same blink on the ready button.
               if (!c.hidden) {
                  if (GameCanvas.frameCounter % 10 > 7) {
                     readyItem.label = "";
                  }
               } else {
                  // Once ready, the button shows its other label and is hidden until countdown
                  // reaches 0.
                  readyItem.label = "Không s.sàng";
                  if (countdown == 0) {
                     this.rightButton = readyItem;
                  } else {
                     this.rightButton = null;
                  }
               }
            }
         }

      }
   }

   public final void handleKey(int key) {
      // The event bus sees the key before the base screen handles it.
      EventBus.getInstance().handleKey(key, this);
      super.handleKey(key);
   }

   public void paint(Graphics g) {
      super.paint(g);
   }

   public final void paintSeats(Graphics g) {
      for(int i = 0; i < 4; ++i) {
         Character w = (Character)seats.elementAt(i);
         if (w.level != -1) {
            w.draw(g);
            // Badge drawn 50 pixels above the character; paintPlayers uses 60.
            paintSeatBadge(g, w.posX, w.posY - 50, 3, w);
         }
      }

   }

   public final void paintTable(Graphics g) {
      // Before a round the table map is drawn, plus the room text on screens wider than 150
      // pixels; during or after a round the cached background is used.
      if (!inGame && !roundEnded) {
         GameCanvas.tableMap.paint(g);
         if (GameCanvas.screenWidth > 150) {
            paintStatus(g);
         }
      } else {
         GameScreen.drawCachedBackground(g);
      }

   }

   public final void paintPlayers(Graphics g) {
      for(int i = 0; i < MAX_SEATS; ++i) {
         Character w = (Character)seats.elementAt(i);
         if (w.level != -1) {
            w.draw(g);
            paintSeatBadge(g, w.posX, w.posY - 60, 3, w);
         }
      }

   }

   public static void paintStatus(Graphics g) {
      // Three lines centered on the screen middle, offset by the camera: room name, table and
      // board numbers, then the bet.
      Fonts.infoFont.drawString(g, RoomListScreen.roomName, Camera.camX + GameCanvas.halfWidth, Camera.camY + GameCanvas.halfHeight - 20, 2);
      Fonts.infoFont.drawString(g, "P: " + tableNo + " - B: " + boardNo, Camera.camX + GameCanvas.halfWidth, Camera.camY + GameCanvas.halfHeight - 8, 2);
      Fonts.moneyFont.drawString(g, betAmount + "$", Camera.camX + GameCanvas.halfWidth, Camera.camY + GameCanvas.halfHeight + 5, 2);
   }

   private static void paintSeatBadge(Graphics g, int x, int y, int imgIdx, Character w) {
      // The owner badge wins over the ready badge; no badge is drawn during a round.
      if (!inGame) {
         if (w.level == hostId) {
            g.drawImage(seatImages[1], x, y, 3);
         } else if (w.hidden) {
            g.drawImage(seatImages[0], x, y, 3);
         }

      }
   }

   public final void paintNames(Graphics g) {
      for(int seat = 0; seat < MAX_SEATS; ++seat) {
         Character w = (Character)seats.elementAt(seat);
         String str = "";
         // Timer text goes only to the seat whose turn it is once timerStart is set; 4500 ms from
         // timerStart to nowMillis gives left 4 and the text "-4".
         if (w.level == turnPlayerId && timerStart != 0L) {
            long left = (nowMillis - timerStart) / 1000L;
            str = str + -left;
         }

         if (w.level != -1) {
            // The local player's row sits near the bottom and other names at the top; timer and
            // title sit 3 pixels left and right of the name's width around centerX.
            if (GameMidlet.config.level == w.level) {
               Fonts.timerFont.drawString(g, str, GameCanvas.centerX - Fonts.nameFont.stringWidth(w.name) - 3, GameCanvas.screenHeight - 39, 1);
               Fonts.nameFont.drawString(g, w.name, GameCanvas.halfWidth, GameCanvas.screenHeight - 35, 2);
               Fonts.moneyFont.drawString(g, w.title, GameCanvas.centerX + Fonts.nameFont.stringWidth(w.name) + 3, GameCanvas.screenHeight - 31, 0);
            } else {
               Fonts.timerFont.drawString(g, str, GameCanvas.centerX - Fonts.nameFont.stringWidth(w.name) - 3, -2, 1);
               Fonts.nameFont.drawString(g, w.name, GameCanvas.halfWidth, 2, 2);
               Fonts.moneyFont.drawString(g, w.title, GameCanvas.centerX + Fonts.nameFont.stringWidth(w.name) + 3, 6, 0);
            }
         }
      }

   }

   public static void showCurrent() {
      ChatScreen.getInstance().show(current);
   }

   protected final void tryLeave() {
      Action leaveAction = new LeaveTableAction(this);
      // Confirms only in a running round the player has not surrendered; otherwise leaves at once.
      if (inGame && !roundEnded && !surrendered) {
         GameCanvas.showConfirm("Nếu thoát bạn sẽ bị xử thua. Bạn có muốn thoát không?", leaveAction);
      } else {
         leaveAction.perform();
      }

   }

   protected final void openBetInput() {
      GameCanvas.inputDialog.show("Số tiền cược", new BetAmountAction(this), 1);
      GameCanvas.activeDialog = GameCanvas.inputDialog;
   }

   protected final void showOptions() {
      Vector o = new Vector();

      // One option per entry of the first three GameStrings.playerCounts, each SendCountAction
      // getting index 0 to 2.
      for(int i = 0; i < 3; ++i) {
         o.addElement(new SoftButton(GameStrings.playerCounts[i], new SendCountAction(this, i)));
      }

      GameCanvas.menu.show(o, 0);
   }

   public final void openPasswordInput() {
      GameCanvas.inputDialog.show("Đặt mật khẩu", new SubmitCodeAction(this), 3);
      GameCanvas.activeDialog = GameCanvas.inputDialog;
   }

   protected final void showKickMenu() {
      Vector actions = new Vector();

      // Lists other seated players, each button carrying that seat's Character.
      for(int i = 0; i < MAX_SEATS; ++i) {
         Character seat = (Character)seats.elementAt(i);
         if (seat.level != GameMidlet.config.level && seat.level != -1) {
            actions.addElement(new SoftButton(seat.name, new KickPlayerAction(this, seat)));
         }
      }

      GameCanvas.menu.show(actions, 0);
   }

   protected static void showNameMenu() {
      Vector list = new Vector();

      for(int i = 0; i < MAX_SEATS; ++i) {
         Character w = (Character)seats.elementAt(i);
         if (w.level != GameMidlet.config.level && w.level != -1) {
            list.addElement(new SoftButton(w.name, new ApplyPlayerAction(w)));
         }
      }

      GameCanvas.menu.show(list, 0);
   }

   /**
    * The popup is shown before the seat is cleared, while the name is still set.
    */
   public static void removePlayer(int playerId) {
      Character seat = findSeat(playerId);
      if (seat != null) {
         showPopup(seat.name + " đã thoát", 30, seat);
         seat.level = -1;
         seat.setName("");
         seat.setExp(0);
         // Clearing the ready flag keeps the emptied seat from counting as ready.
         seat.hidden = false;
      }

      // Runs even when the id was not seated.
      computeSeatOrder();
      if (inGame || roundEnded) {
         resetSeats();
      }

   }

   /**
    * The host counts as ready, so lobby layout raises its seat.
    */
   public static void setHost(int playerId) {
      hostId = playerId;
      Character w = findSeat(playerId);
      if (w != null) {
         w.hidden = true;
      }

   }

   /**
    * Order matters: seats are replaced before setHost searches them, and selfIndex is set before
    * computeSeatOrder reads it.
    */
   public void setupTable(byte table, byte board, int host, int bet, Vector players) {
      // The seat images are loaded once and shared by all tables.
      if (imgTxt == null) {
         ImagePack.open("/ongame.av");
         seatImages = new Image[2];
         seatImages[0] = ImagePack.getImage("ready");
         seatImages[1] = ImagePack.getImage("owner");
         ImagePack.getImage("toi");
         imgTxt = ImagePack.getImage("text1");
         imgStar = ImagePack.getImage("star");
         ImagePack.close();
      }

      tableNo = table;
      boardNo = board;
      betAmount = bet;
      if (seats != null) {
         seats.removeAllElements();
      }

      seats = players;
      setHost(host);

      // Resets poses for seats from 0 up to the local player's seat, then stops; selfIndex keeps
      // its old value if the local id is absent.
      for(int i = 0; i < MAX_SEATS; ++i) {
         Character seat = (Character)seats.elementAt(i);
         seat.mode = 0;
         seat.setState((byte)2);
         seat.setAnimRow(seat.state);
         if (seat.level == GameMidlet.config.level) {
            selfIndex = (byte)i;
            break;
         }
      }

      computeSeatOrder();
      // Card.init runs only for tables with more than two seats.
      if (MAX_SEATS > 2) {
         Card.init();
      }

   }

   public static void clearReady() {
      for(int i = 0; i < MAX_SEATS; ++i) {
         Character seat = (Character)seats.elementAt(i);
         seat.hidden = false;
      }

   }

   /**
    * A new bet clears all ready flags, the host's included, so players must ready again.
    */
   public final void setBet(int amount) {
      betAmount = amount;
      clearReady();
   }

   /**
    * Sets the seat's hidden flag and raises (jumpOffset -8, state 2) or lowers (0, state 0) the
    * character; unseated ids are ignored.
    */
   public static void setReady(int playerId, boolean ready) {
      Character w = findSeat(playerId);
      if (w != null) {
         w.hidden = ready;
         if (ready) {
            w.jumpOffset = -8;
            w.setState((byte)2);
         } else {
            w.jumpOffset = 0;
            w.setState((byte)0);
         }
      }

   }

   public final void onString(String text) {
      // Blank or whitespace-only text is not sent.
      if (!text.trim().equals("")) {
         MessageSender.getInstance().sendTableNote(tableNo, boardNo, text);
         // The sender's own bubble is shown locally at once.
         postChat(GameMidlet.config.level, text);
      }

   }

   public static void postChat(int playerId, String message) {
      Character src = findSeat(playerId);
      // The bubble is anchored to a copy of the seat's position, so it stays where the player
      // stood when it opened.
      Character display = new Character();
      display.posX = src.posX;
      display.posY = src.posY;
      display.level = src.level;
      if (display.level != -1) {
         // In a round on table type 0 bubbles use fixed rows: top center for others, near the
         // bottom for the local player.
         if (inGame && TableListScreen.tableType == 0) {
            display.posX = GameCanvas.halfWidth;
            if (display.level != GameMidlet.config.level) {
               display.posY = 30;
            } else {
               display.posY = GameCanvas.screenHeight - 40;
            }
         }

         // The bubble stands over its owner's tile point.
         display.tileX = display.posX;
         display.tileY = display.posY;
         showPopup(message, 50, display);
      }

   }

   public static void showPayout(int playerId, int amount) {
      // Zero is not shown; outside a round the amount appears at the player's fixed spot from
      // seatOrder, in a round at the character's current position.
      if (amount != 0) {
         if (!inGame) {
            int idx = indexOfSeat(playerId);
            GameCanvas.showMoneyChange(amount, seatSpots[seatOrder[idx]].x, seatSpots[seatOrder[idx]].y, -1);
         } else {
            Character target = findSeat(playerId);
            GameCanvas.showMoneyChange(amount, target.posX, target.posY, -1);
         }

      }
   }

   public static boolean isSameTable(byte t, byte room) {
      // True only when both the table and board numbers match.
      return tableNo == t && boardNo == room;
   }

   /**
    * Arguments are ignored; any change recomputes the seat order.
    */
   public void onChange(int a, int b) {
      computeSeatOrder();
   }
}
