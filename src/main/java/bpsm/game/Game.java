/*
 * Keeps one table's state in static fields that every table screen shares: the seat vector, owner,
 * entry fee, seat-to-slot map and match flags. init takes over a seat vector, finds the local seat
 * and builds seatMap through recomputeSeats. Outside a match, syncSeats steers seats towards
 * seatPositions and update raises owner and ready seats. During a match, resetSeats pins each seat
 * to seatSlots[seatMap[i]]. Soft commands hold action objects that call back into this class, and
 * ready, start and chat requests go out through PacketSender.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;
import bpsm.game.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Base screen for a game table: seats, ready state, soft commands and table painting. */
public abstract class Game extends BaseScreen implements TextListener {
  /** Reference to active running instance. */
  public static Game instance;
  public static boolean inMatch;
  public static boolean roundInProgress;
  public static boolean forfeited;
  
  /**
   * Seat sprites in table order; an id of -1 marks an empty seat and hidden is the ready flag.
   * init replaces the whole vector.
   */
  public static Vector seats;
  public int offsetY;
  public int viewCount;
  public static byte playerCount;
  public static byte boardNumber;
  private static int ownerId;
  private static int entryFee;
  /**
   * Index in seats of the local player, set by init; recomputeSeats always gives this seat slot 2.
   */
  public static byte mySeat;
  public static long roundStartTime;
  public static long currentTime;
  public static int maxSeats;
  /**
   * Set to 100 when a not-ready player asks to become ready, and lowered by one on each update;
   * while it is above zero, updateCommands shows no right command to a ready guest.
   */
  public static int countdown;
  public static int turnCounter;
  /**
   * seatMap[i] is the index into seatSlots used for seat i.
   */
  public static int[] seatMap = new int[4];
  /**
   * User id whose name gets the round timer in paintNames; -1 only matches empty seats, and those
   * are not drawn.
   */
  public int timedSeat = -1;

  public static SoftButton menuCommand;
  private static SoftButton friendCommand;
  private static SoftButton startCommand;
  private static SoftButton readyCommand;
  public static SoftButton continueCommand;
  public static SoftButton playCommand;
  private static SoftButton messageCommand;
  private static SoftButton leaveCommand;
  public static SoftButton waitCommand;

  /**
   * Index 0 is the ready icon and index 1 the owner icon; both are loaded once in init.
   */
  private static Image[] imageStatuses;
  /**
   * In-match positions: 0 top centre, 1 left edge, 2 bottom centre, 3 right edge.
   */
  public static Point[] seatSlots;
  public static Vector tempItems = new Vector();

  public static Image textImage;
  public static Image starImage;

  /**
   * Seat loops use this count, but paintSeats always walks four entries.
   */
  public static int seatCount = 4;
  /**
   * startRound empties this and seatLayouts. syncSeats and placeSeat read them by seat index, so
   * each must hold a Point for every seat before those run.
   */
  public static Vector seatPositions = new Vector();
  public static Vector seatLayouts = new Vector();

  /** Resets the canvas and makes this table the active instance. */
  public final void onShow() {
    GameCanvas.closeDialog();
    // Static members such as chatAction reach the current screen through this field.
    instance = this;
    super.onShow();
  }

  /** Creates the seat slots and the soft commands of the table. */
  public Game() {
    // Rebuilt by every constructor; because the field is static, the last table built decides the
    // slots.
    seatSlots = new Point[]{
      new Point(GameCanvas.centerX, 43, 2),
      new Point(13, GameCanvas.centerY - 20, 0),
      new Point(GameCanvas.centerX, GameCanvas.screenHeight - 28, 2),
      new Point(GameCanvas.screenWidth - 13, GameCanvas.centerY - 20, 1)};

    menuCommand = new SoftButton("Menu", new MenuAction(this));
    new SoftButton("OK", new OkAction(this));
    messageCommand = new SoftButton("Tin nhắn", new TableChatAction(this));
    friendCommand = new SoftButton("Kết bạn", new FriendAction(this));
    startCommand = new SoftButton("Bắt đầu", new StartAction(this));
    continueCommand = new SoftButton("Tiếp tục", new ContinueAction(this));
    playCommand = new SoftButton("Đánh", new PlayAction(this));
    readyCommand = new SoftButton("Sẵn sàng", new ReadyAction(this));
    leaveCommand = new SoftButton("Rời bàn", new LeaveAction(this));
    waitCommand = new SoftButton("Xin chờ...", new WaitAction(this));
  }

  public final void resetTable() {
    // Drops leftover table items before the seats are sent back to their lobby targets.
    tempItems.removeAllElements();
    syncSeats();
    layoutSeats();
    GameCanvas.activeDialog = MatchHistoryPanel.getInstance();
  }

  public final void showResult(String message) {
    showDialog(message);
  }

  public final void showDialog(String message) {
    // update puts menuCommand back on its next call, so the left command is hidden only until
    // then.
    leftCommand = null;
    GameCanvas.showConfirm(message, new ResetTableAction(this));
  }

  /** Toggles the local player's ready state, checking the round and the cash first. */
  protected final void tryReady() {
    MovableSprite seat;
    seat = findPlayer(GameMidlet.config.id);
    // The request is ignored while the local seat's moveState is 1.
    if (seat != null && seat.moveState == 1) {
      return;
    }
    if (roundInProgress) {
      GameCanvas.showMessage("Bạn không thể sẵn sàng do ván còn đang chơi");
      return;
    }
    boolean selfAvailable;
    // hidden is the ready flag (see setPlayerReady). selfAvailable is true when the player is not
    // yet ready, so the request means "become ready" and needs the entry fee. Becoming unready
    // skips the cash check.
    selfAvailable = !((Actor) seats.elementAt(mySeat)).hidden;
    if (selfAvailable) {
      if (GameMidlet.config.getCash() < entryFee) {
        GameCanvas.showMessage("Bạn không đủ tiền cược.");
        return;
      }
      countdown = 100;
    }
    // Shows the wait command in place of ready/start until the server answers.
    resetSelection();
    GameCanvas.showWaiting("Đang sẵn sàng");
    PacketSender.getInstance().sendReady(playerCount, boardNumber, selfAvailable);
  }

  public final void resetSelection() {
    rightCommand = waitCommand;
    middleCommand = null;
  }

  protected void onReset() {
  }

  /** Asks the server to start the match once every other seated player is ready. */
  protected static void tryStartMatch() {
    int waitingCount;
    int readyCount;
    Actor seat;
    if (inMatch) {
      return;
    }
    readyCount = waitingCount = 0;
    if (instance instanceof CardTable) {
      // Card tables need five times the fee: with a fee of 200 the player needs at least 1000
      // cash.
      if (GameMidlet.config.getCash() < entryFee * 5) {
        GameCanvas.showMessage("Tiền của bạn phải gấp 5 lần tiền cược.");
        return;
      }
    } else if (GameMidlet.config.getCash() < entryFee) {
      GameCanvas.showMessage("Bạn không đủ tiền cược.");
      return;
    }
    // Counts the other occupied seats: ready (hidden) ones go into readyCount, the rest into
    // waitingCount. The local seat and empty seats are skipped.
    for (int index = 0; index < seatCount; index++) {
      seat = (Actor) seats.elementAt(index);
      if (seat.id != GameMidlet.config.id && seat.id != -1) {
        if (seat.hidden) {
          readyCount++;
        } else {
          waitingCount++;
        }
      }
    }
    // Starts only with at least one ready opponent and none waiting. For example, two ready and
    // one not ready shows the opponent message.
    if (readyCount == 0 || waitingCount > 0) {
      GameCanvas.showMessage("Đối thủ chưa sẵn sàng");
    } else {
      GameCanvas.showWaiting("Đang bắt đầu");
      PacketSender.getInstance().sendStart(playerCount, Game.boardNumber);
    }
  }

  public final void showSeatMenu() {
    SoftButton settingsButton = new SoftButton("Cài đặt",
        new BettingMenuAction(this));
    SoftButton kickButton = new SoftButton("Kick..", new KickAction(this));
    int activeSeats = 0;
    Vector menuList;
    for (int seatIndex = 0; seatIndex < seatCount; seatIndex++) {
      if (((Actor) seats.elementAt(seatIndex)).id != -1) {
        activeSeats++;
      }
    }
    menuList = new Vector();
    // Only the owner, and only outside a match, gets settings; kick appears only when another seat
    // is taken.
    if (ownerId == GameMidlet.config.id && !inMatch) {
      menuList.addElement(settingsButton);
      if (activeSeats > 1) {
        menuList.addElement(kickButton);
      }
    }
    if (inMatch) {
      menuList.addElement(new SoftButton("Xin thua", new SurrenderAction(this)));
    }
    // Friend, chat and leave follow the owner and surrender entries, with friend listed only when
    // someone else is seated.
    if (activeSeats > 1) {
      menuList.addElement(friendCommand);
    }
    menuList.addElement(messageCommand);
    menuList.addElement(leaveCommand);
    GameCanvas.menu.openList(menuList, 0);
  }

  protected void clearState() {
    // Clears match flags, timers and effects; seats, owner and ready flags are left as they are.
    currentTime = 0L;
    roundStartTime = 0L;
    inMatch = false;
    roundInProgress = false;
    forfeited = false;
    GameCanvas.effects.removeAllElements();
  }

  /** Centres the camera on the middle of the map. */
  public static void layoutSeats() {
    // Centres the map on screen. For example, 20 tiles high, tiles 16 px and a 240 px screen give
    // targetY = 160 - 120 = 40. Copying the target into view makes the jump immediate instead of
    // scrolled.
    Camera.targetY = GameState.tilesHigh * GameState.tileSize / 2 - GameCanvas.screenHeight / 2;
    Camera.targetX = GameState.tilesWide * GameState.tileSize / 2 - GameCanvas.screenWidth / 2;
    Camera.viewX = Camera.targetX;
    Camera.viewY = Camera.targetY;
  }

  public final void startRound(int cardCount) {
    seatPositions.removeAllElements();
    seatLayouts.removeAllElements();
    GameCanvas.mapView.load(cardCount + 1);
    layoutSeats();
    syncSeats();
    // Only the local seat is snapped into place; the others keep moving towards the targets set by
    // syncSeats.
    placeSeat(GameMidlet.config.id);
  }

  public final void replaceSeat(int index, Actor seat) {
    seats.setElementAt(seat, index);
    // seatMap must include the new seat before resetSeats reads it during a match.
    recomputeSeats();
    if (!inMatch && !roundInProgress) {
      syncSeats();
      placeSeat(seat.id);
    } else {
      resetSeats();
    }
  }

  /**
   * Writes posX/posY directly, so the sprite jumps without moving. seatLayouts must hold an entry
   * at the seat's index.
   */
  private static void placeSeat(int userId) {
    Body seat;
    Point point;
    seat = findPlayer(userId);
    if (seat != null) {
      int seatIndex = indexOfPlayer(userId);
      point = (Point) seatLayouts.elementAt(seatIndex);
      seat.posX = point.x;
      seat.posY = point.y;
    }
  }

  public void relayout() {
    syncSeats();
    layoutSeats();
    BaseScreen.buildCache();
  }

  public void update() {
    Actor seat;
    if (countdown > 0) {
      // Counts down the ready delay that updateCommands checks.
      countdown--;
    }
    leftCommand = menuCommand;
    if (!inMatch) {
      // During a match the camera stays where resetSeats fixed it, at the origin.
      Camera.getInstance().smoothScroll();
    }
    for (int seatIndex = 0; seatIndex < seatCount; seatIndex++) {
      seat = (Actor) seats.elementAt(seatIndex);
      // Advances each seat towards the targets set by syncSeats or resetSeats.
      seat.updateMovement();
      if (!inMatch && !roundInProgress) {
        // Outside a match, owner and ready seats whose moveState is 0 or 2 are put in mode 2 with
        // bounce -8. Other seats get bounce 0 and go from mode 2 back to mode 0 when moveState is
        // 2.
        if ((seat.id == ownerId || seat.hidden) && (seat.moveState == 0 || seat.moveState == 2)) {
          seat.setMode((byte) 2);
          seat.bounce = -8;
        } else {
          seat.bounce = 0;
          if (seat.moveState == 2) {
            seat.setMode((byte) 0);
          }
        }
      }
    }
  }

  /** Sets the right soft command to start (owner) or ready (guest), blinking its label. */
  public final void updateCommands() {
    boolean allReady;
    Actor seat;
    // The owner sees start and a guest sees ready. Labels are reset on each call because the blink
    // below blanks them.
    if (ownerId == GameMidlet.config.id) {
      rightCommand = startCommand;
      startCommand.label = "Bắt đầu";
      allReady = true;
      // An empty seat or any guest who is not ready clears allReady, so with a free seat the start
      // label never blinks.
      for (int index = 0; index < seatCount; index++) {
        seat = (Actor) seats.elementAt(index);
        if (seat.id == -1) {
          allReady = false;
        } else if (seat.id != GameMidlet.config.id && !seat.hidden) {
          allReady = false;
        }
      }
      // Blanks the label when frameCount % 10 is 8 or 9, which makes it blink for two frames out
      // of ten.
      if (allReady && GameCanvas.frameCount % 10 > 7) {
        startCommand.label = "";
      }
    } else {
      rightCommand = readyCommand;
      readyCommand.label = "Sẵn sàng";
      for (int index = 0; index < seatCount; index++) {
        seat = (Actor) seats.elementAt(index);
        if (seat.id == GameMidlet.config.id) {
          // A ready guest is offered unready, but gets no command at all until countdown reaches
          // zero after readying.
          if (seat.hidden) {
            readyCommand.label = "Không s.sàng";
            if (countdown == 0) {
              rightCommand = readyCommand;
            } else {
              rightCommand = null;
            }
          } else if (GameCanvas.frameCount % 10 > 7) {
            readyCommand.label = "";
          }
        }
      }
    }
  }

  /** Leaves the table, asking for confirmation while a match is running. */
  protected final void onQuit() {
    Action leaveAction = new LeaveTableAction(this);
    // Asks for confirmation only when inMatch is set and both roundInProgress and forfeited are
    // clear; otherwise the player leaves at once.
    if (inMatch && !roundInProgress && !forfeited) {
      GameCanvas.showConfirm("Nếu thoát bạn sẽ bị xử thua. Bạn có muốn thoát không?", leaveAction);
      return;
    }
    leaveAction.execute();
  }

  protected final void onBet() {
    GameCanvas.inputDialog.showInput("Số tiền cược", new BetAmountAction(this), 1);
    GameCanvas.activeDialog = GameCanvas.inputDialog;
  }

  protected final void showOptions() {
    Vector choices = new Vector();
    // Offers the three entries of GameStrings.playerCounts, and each action gets its index 0 to 2.
    for (int index = 0; index < 3; index++) {
      choices.addElement(new SoftButton(GameStrings.playerCounts[index], new SendOffsetAction(this, index)));
    }
    GameCanvas.menu.openList(choices, 0);
  }

  public final void onSetPassword() {
    GameCanvas.inputDialog.showInput("Đặt mật khẩu", new SetPasswordAction(this), 3);
    GameCanvas.activeDialog = GameCanvas.inputDialog;
  }

  protected final void showPlayerMenu() {
    Vector choices = new Vector();
    Actor seat;
    SoftButton button;
    for (int index = 0; index < seatCount; index++) {
      seat = (Actor) seats.elementAt(index);
      // Lists only the other occupied seats, so the menu is empty when the player sits alone.
      if (seat.id != GameMidlet.config.id && seat.id != -1) {
        button = new SoftButton(seat.shortName, new SendItemAction(this, seat));
        choices.addElement(button);
      }
    }
    GameCanvas.menu.openList(choices, 0);
  }

  protected static void showFriendMenu() {
    Vector choices = new Vector();
    Actor seat;
    for (int index = 0; index < seatCount; index++) {
      seat = (Actor) seats.elementAt(index);
      if (seat.id != GameMidlet.config.id && seat.id != -1) {
        choices.addElement(new SoftButton(seat.text, new SeatFriendAction(seat)));
      }
    }
    GameCanvas.menu.openList(choices, 0);
  }

  /**
   * Clears the ready flag of every seat, owner included. The owner is still drawn as owner because
   * that comes from ownerId.
   */
  public static void clearReady() {
    for (int counter = 0; counter < seatCount; counter++) {
      Actor seat = (Actor) seats.elementAt(counter);
      seat.hidden = false;
    }
  }

  /** Puts every seated player on its fixed in-match slot. */
  public static void resetSeats() {
    Actor seat;
    // During a match the camera is pinned at the origin, so seatSlots are plain screen positions.
    Camera.targetX = Camera.viewX = 0;
    Camera.targetY = Camera.viewY = 0;
    for (int index = 0; index < seatCount; index++) {
      seat = (Actor) seats.elementAt(index);
      if (seat.id != -1) {
        seat.bounce = 0;
        seat.setMode((byte) 0);
        seat.setFrame(seat.moveState);
        // Places the seat at its mapped slot; for example, the local seat mapped to 2 lands at
        // bottom centre.
        seat.posX = seatSlots[seatMap[index]].x;
        seat.posY = seatSlots[seatMap[index]].y;
        seat.targetX = seat.posX;
        seat.targetY = seat.posY;
        // Seats in slots 2 and 3 (bottom and right) are mirrored.
        if (seatMap[index] == 2 || seatMap[index] == 3) {
          seat.mirror = MovableSprite.MIRRORED;
        } else {
          seat.mirror = 0;
        }
      }
    }
  }

  /** Moves every seat towards its lobby position. */
  private static void syncSeats() {
    Actor seat;
    Point position;
    for (int index = 0; index < seatCount; index++) {
      seat = (Actor) seats.elementAt(index);
      position = (Point) seatPositions.elementAt(index);
      // Sets targets only; update moves the sprite there through updateMovement.
      seat.setTargetX(position.x);
      seat.setTargetY(position.y);
      if ((seat.id == ownerId || seat.hidden) && seat.moveState == 0) {
        seat.bounce = -8;
        seat.setMode((byte) 2);
      }
      // Facing in the lobby depends on the seat index (even seats plain, odd seats mirrored), not
      // on any slot.
      if (index % 2 == 0) {
        seat.mirror = 0;
      } else {
        seat.mirror = MovableSprite.MIRRORED;
      }
    }
  }

  /** Maps each seat to a screen slot so that the local player sits at the bottom. */
  private static void recomputeSeats() {
    int counter;
    Actor seat;
    int opponentIndex;
    int occupiedCount;
    int[] mapping;
    counter = 0;
    opponentIndex = counter;
    occupiedCount = counter;
    // Counts occupied seats and remembers the last occupied seat that is not the local one.
    for (; counter < seatCount; counter++) {
      seat = (Actor) seats.elementAt(counter);
      if (seat.id != -1) {
        occupiedCount++;
        if (seat.id != GameMidlet.config.id) {
          opponentIndex = counter;
        }
      }
    }
    mapping = new int[seatCount];
    counter = 2;
    // With any count other than two, the seats are walked from mySeat with wrap-around and given
    // slots 2, 3, 0, 1. For example, mySeat 1 gives seat1→2, seat2→3, seat3→0, seat0→1.
    if (occupiedCount != 2) {
      for (int nextSeat = mySeat; nextSeat < mySeat + seatCount; nextSeat++) {
        int mappedSeat = nextSeat;
        if (nextSeat > seatCount - 1) {
          mappedSeat -= seatCount;
        }
        mapping[mappedSeat] = counter;
        counter++;
        if (counter >= seatCount) {
          counter = 0;
        }
      }
    } else {
      // With exactly two players they face each other: local at the bottom, opponent at the top.
      // The other entries keep 0 from the new array.
      mapping[mySeat] = 2;
      mapping[opponentIndex] = 0;
    }
    seatMap = mapping;
  }

  /**
   * Returns the first seat with that id, so findPlayer(-1) finds the first empty seat; returns
   * null when nobody matches.
   */
  public static Actor findPlayer(int userId) {
    Actor seat;
    int index = 0;
    for (; index < seatCount; index++) {
      seat = (Actor) seats.elementAt(index);
      if (seat.id == userId) {
        return seat;
      }
    }
    return null;
  }

  /** Returns the seat index of the given user, or -1. */
  public static int indexOfPlayer(int userId) {
    Actor seat;
    int index = 0;
    for (; index < seatCount; index++) {
      seat = (Actor) seats.elementAt(index);
      if (seat.id == userId) {
        return index;
      }
    }
    return -1;
  }

  public final void paintSeats(Graphics canvas) {
    // Draws the status icon 50 px above each occupied seat; paintPlayers does the same 60 px
    // above.
    for (int index = 0; index < 4; index++) {
      Actor seat = (Actor) seats.elementAt(index);
      if (seat.id != -1) {
        seat.render(canvas);
        paintSeatIcon(canvas, seat.posX, seat.posY - 50, 3, seat);
      }
    }
  }

  public final void paintField(Graphics canvas) {
    // Outside a match the map and, on screens wider than 150 px, the table info are drawn. During
    // a match the cached background from buildCache is drawn, which relayout rebuilds.
    if (!inMatch && !roundInProgress) {
      GameCanvas.mapView.paint(canvas);
      if (GameCanvas.screenWidth > 150) {
        paintInfo(canvas);
      }
    } else {
      BaseScreen.paintCached(canvas);
    }
  }

  public final void paintPlayers(Graphics canvas) {
    for (int index = 0; index < seatCount; index++) {
      Actor seat = (Actor) seats.elementAt(index);
      if (seat.id != -1) {
        seat.render(canvas);
        paintSeatIcon(canvas, seat.posX, seat.posY - 60, 3, seat);
      }
    }
  }

  /** Draws the room name, table numbers and entry fee in the middle of the screen. */
  public static void paintInfo(Graphics canvas) {
    // Room name, then "P: players - B: board", then the fee with "$". Each is offset by
    // Camera.viewX/viewY, the position layoutSeats centres on the map.
    Fonts.titleFont.drawString(canvas, RoomListScreen.currentRoomName,
        Camera.viewX + GameCanvas.centerX, Camera.viewY + GameCanvas.centerY - 20, 2);
    Fonts.titleFont.drawString(canvas, new StringBuffer().append("P: ").append(playerCount).append(" - B: ").append(boardNumber).toString(),
        Camera.viewX + GameCanvas.centerX, Camera.viewY + GameCanvas.centerY - 8, 2);
    Fonts.smallFont.drawString(canvas, new StringBuffer().append(entryFee).append("$").toString(),
        Camera.viewX + GameCanvas.centerX, Camera.viewY + GameCanvas.centerY + 5, 2);
  }

  private static void paintSeatIcon(Graphics canvas, int customX, int customY, int y2, Actor seat) {
    if (inMatch) {
      return; // If match is running, no icon should be painted on seat
    }
    // The owner icon takes priority over the ready icon.
    if (seat.id == ownerId) {
      canvas.drawImage(imageStatuses[1], customX, customY, Graphics.VCENTER | Graphics.HCENTER);
    } else if (seat.hidden) {
      canvas.drawImage(imageStatuses[0], customX, customY, Graphics.VCENTER | Graphics.HCENTER);
    }
  }

  public final void paintNames(Graphics canvas) {
    for (int index = 0; index < seatCount; index++) {
      Actor seat = (Actor) seats.elementAt(index);
      String timerString = "";
      if (seat.id == timedSeat && roundStartTime != 0L) {
        // Shows the negated elapsed seconds. For example, 12,500 ms after roundStartTime it shows
        // "-12". While roundStartTime is 0 no timer is shown.
        long elapsedSeconds = (currentTime - roundStartTime) / 1000L;
        timerString = new StringBuffer().append(timerString).append(-elapsedSeconds).toString();
      }
      if (seat.id != -1) {
        // The local player's name goes in a bottom row and every other player's in the same top
        // row. The timer sits left of the centred short name and the name text sits to its right.
        if (GameMidlet.config.id == seat.id) {
          Fonts.timerFont.drawString(canvas, timerString, GameCanvas.centerX - Fonts.nameFont.stringWidth(seat.text) - 3, GameCanvas.screenHeight - 39, 1);
          Fonts.nameFont.drawString(canvas, seat.shortName, GameCanvas.centerX, GameCanvas.screenHeight - 35, 2);
          Fonts.smallFont.drawString(canvas, seat.name, GameCanvas.centerX + Fonts.nameFont.stringWidth(seat.text) + 3, GameCanvas.screenHeight - 31, 0);
        } else {
          Fonts.timerFont.drawString(canvas, timerString, GameCanvas.centerX - Fonts.nameFont.stringWidth(seat.text) - 3, -2, 1);
          Fonts.nameFont.drawString(canvas, seat.shortName, GameCanvas.centerX, 2, 2);
          Fonts.smallFont.drawString(canvas, seat.name, GameCanvas.centerX + Fonts.nameFont.stringWidth(seat.text) + 3, 6, 0);
        }
      }
    }
  }

  public static void chatAction() {
    ChatPanel.getInstance().show(instance);
  }

  public static void removePlayer(int userId) {
    Actor seat = findPlayer(userId);
    if (seat != null) {
      // The popup is shown before the id is cleared, while the seat still has its name.
      Game.showPopup(seat.text + " đã thoát", 30, seat);
      seat.id = -1;
      seat.setName("");
      seat.setCash(0);
      seat.hidden = false;
    }
    // Slots are rebuilt without the leaver; during a match the seats are also moved to their new
    // slots.
    recomputeSeats();
    if (inMatch || roundInProgress) {
      resetSeats();
    }
  }

  /** Marks the given user as table owner; the owner counts as ready. */
  public static void setHost(int userId) {
    ownerId = userId;
    Actor seat = findPlayer(userId);
    if (seat != null) {
      // The owner is marked ready, which tryStartMatch relies on when it counts opponents.
      seat.hidden = true;
    }
  }

  /** Loads the table images once and takes over the seats of a newly joined table. */
  public void init(byte players, byte board, int host, int fee, Vector tableSeats) {
    Actor seat;
    // textImage doubles as the "images loaded" marker, so the archive is opened and unloaded only
    // once.
    if (textImage == null) {
      ResourceArchive.load("/ongame.av");
      imageStatuses = new Image[2];
      imageStatuses[0] = ResourceArchive.getImage("ready");
      imageStatuses[1] = ResourceArchive.getImage("owner");
      ResourceArchive.getImage("toi");
      textImage = ResourceArchive.getImage("text1");
      starImage = ResourceArchive.getImage("star");
      ResourceArchive.unload();
    }
    Game.playerCount = players;
    Game.boardNumber = board;
    Game.entryFee = fee;
    if (Game.seats != null) {
      Game.seats.removeAllElements();
    }
    Game.seats = tableSeats;
    // The host is set after seats is replaced, so the owner's ready flag lands on the new vector.
    Game.setHost(host);
    // Resets mirror, mode and frame of the seats up to and including the local one and stops
    // there. If the local id is absent, mySeat keeps its old value.
    for (int index = 0; index < seatCount; index++) {
      seat = (Actor) Game.seats.elementAt(index);
      seat.mirror = 0;
      seat.setMode((byte) 2);
      seat.setFrame(seat.moveState);
      if (seat.id == GameMidlet.config.id) {
        Game.mySeat = (byte) index;
        break;
      }
    }
    recomputeSeats();
    // Card state is reset only when the table has more than two seats.
    if (seatCount > 2) {
      Card.reset();
    }
  }

  public static boolean isTable(byte players, byte board) {
    return (Game.playerCount == players && Game.boardNumber == board) ? true : false;
  }

  public void onPlayerChange(int index, int userId) {
    recomputeSeats();
  }

  public void onEvent(int eventType, byte cardIndex, byte targetAction, int value) {
  }

  public final void setEntryFee(int fee) {
    entryFee = fee;
    clearReady();
  }

  public static void setPlayerReady(int userId, boolean isReady) {
    Actor seat = findPlayer(userId);
    if (seat != null) {
      // The ready flag also drives the bounce and mode 2 that mark ready seats in the lobby.
      seat.hidden = isReady;
      if (isReady) {
        seat.bounce = -8;
        seat.setMode((byte) 2);
      } else {
        seat.bounce = 0;
        seat.setMode((byte) 0);
      }
    }
  }

  /** Shows a value next to the user's seat, at its slot before the match and at its sprite during it. */
  public static void showSeatValue(int userId, int customInt) {
    // Zero values are ignored.
    if (customInt == 0) {
      return;
    }
    // Before a match the number appears at the seat's mapped slot; during a match it appears at
    // the sprite itself.
    if (!inMatch) {
      int index = indexOfPlayer(userId);
      GameCanvas.showFloatingNumber(customInt, seatSlots[seatMap[index]].x, seatSlots[seatMap[index]].y, -1);
    } else {
      Body seat = findPlayer(userId);
      GameCanvas.showFloatingNumber(customInt, seat.posX, seat.posY, -1);
    }
  }

  public final void onKey(int keyCode) {
    // Table keys go to KeyHandler first, then to the base screen.
    KeyHandler.getInstance().handleKey(keyCode, this);
    super.onKey(keyCode);
  }

  public void paint(Graphics canvas) {
    super.paint(canvas);
  }

  /** Sends a chat line to the table and shows it above the local player. */
  public final void receiveText(String text) {
    // Blank or whitespace-only text is ignored.
    if (text.trim().equals("")) {
      return;
    }
    PacketSender.getInstance().sendChat(playerCount, boardNumber, text);
    // The bubble is shown locally right away, in addition to being sent.
    sayInSeat(GameMidlet.config.id, text);
  }

  /** Shows a chat bubble at the user's seat. */
  public static void sayInSeat(int userId, String text) {
    Actor seat = findPlayer(userId);
    // A copy carries the bubble's position, so moving it never moves the real seat sprite.
    Actor duplicateSeat = new Actor();
    duplicateSeat.posX = seat.posX;
    duplicateSeat.posY = seat.posY;
    duplicateSeat.id = seat.id;
    if (duplicateSeat.id != -1) {
      // In a match with TableScreen.mode 0, bubbles go next to the name rows: y 30 for opponents
      // and 40 px above the bottom for the local player.
      if (inMatch && TableScreen.mode == 0) {
        duplicateSeat.posX = GameCanvas.centerX;
        if (duplicateSeat.id != GameMidlet.config.id) {
          duplicateSeat.posY = 30;
        } else {
          duplicateSeat.posY = GameCanvas.screenHeight - 40;
        }
      }
      showPopup(text, 50, duplicateSeat);
    }
  }

  public static void showPopup(String text, int x, Object sprite) {
    ChatBubble popup = new ChatBubble();
    // x is passed as the first argument of ChatBubble.show; callers use 30 for a leave notice and
    // 50 for chat.
    popup.show(x, text, (MovableSprite) sprite);
  }
}
