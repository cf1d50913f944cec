/*
 * Screen for a two-player five-in-a-row game on a 20 by 20 board, shown through a scrolling
 * viewport. board holds, for each column and row, the id of the player whose stone is there, or -1
 * when the cell is empty. onChange resets the board and turn timer when a game starts, and tick
 * moves the cursor from key flags and re-aims the camera. onLoad places the local player's stone
 * and sends the move through BoardGamesRequests, and onEvent applies a move reported by the
 * server. updateScreen eases the scroll toward the camera target each frame, and paint draws the
 * grid, stones, winning line and cursor.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GomokuScreen extends Game {
   public static GomokuScreen instance;
   /**
    * Camera target: the cursor cell's pixel position minus half the screen size. updateScreen
    * moves scrollX and scrollY toward it.
    */
   private int offsetX;
   private int offsetY;
   /**
    * Per-frame step toward the target, equal to four times the remaining distance and measured in
    * sixteenths of a pixel.
    */
   private int velocityX;
   private int velocityY;
   /**
    * Leftover fraction of a pixel from the last step, kept in the low four bits (0 to 15).
    */
   private int accumX;
   private int accumY;
   /**
    * Scroll offset in board pixels, clamped to 0 through maxScrollX and maxScrollY.
    */
   private int scrollX;
   private int scrollY;
   /**
    * Board size in pixels minus the viewport size. For example, cellSize 16 and viewWidth 240 give
    * 320 - 240 = 80. With the view capped at 240, a width or height of at least 20 pixels keeps
    * this from going negative, because the board is at least 12 × 20 = 240 pixels.
    */
   private int maxScrollX;
   private int maxScrollY;
   private int[][] board;
   private int cooldown;
   /**
    * Selected cell as column and row, each from 0 to 19.
    */
   private int cursorX;
   private int cursorY;
   /**
    * Cell where the drawn winning line starts, with its step per stone in winDirX and winDirY. All
    * four are -1 when there is no line to draw.
    */
   private int winStartX;
   private int winStartY;
   private int winDirX;
   private int winDirY;
   /**
    * Horizontal shift that centres a 240-pixel viewport on wide screens. For example, a width of
    * 320 gives (320 - 20 - 240) / 2 = 30. Screens 260 pixels wide or narrower get 0.
    */
   private int viewOffset;
   /**
    * Index 0 is drawn for the local player's stones and index 1 for the opponent's.
    */
   private Image[] cellImages;
   /**
    * The field is static, so the most recently constructed screen sets the cell size for every
    * instance.
    */
   private static int cellSize;
   private int viewWidth;
   private int viewHeight;

   public GomokuScreen() {
      this.board = new int[20][20];
      this.cursorX = 10;
      this.cursorY = 10;
      this.winStartX = -1;
      this.winStartY = -1;
      this.winDirX = -1;
      this.winDirY = -1;
      ResourceArchive.load("/ongame.av");
      this.cellImages = new Image[2];
      // Screens narrower than 200 pixels use the 12-pixel stone images and the rest use 16-pixel
      // ones.
      if (GameCanvas.width < 200) {
         cellSize = 12;
         this.cellImages[0] = ResourceArchive.getImage("crs0");
         this.cellImages[1] = ResourceArchive.getImage("crs1");
      } else {
         cellSize = 16;
         this.cellImages[0] = ResourceArchive.getImage("cr0");
         this.cellImages[1] = ResourceArchive.getImage("cr1");
      }

      ResourceArchive.dispose();
      // The viewport is the screen minus margins (20 across, 35 + 25 down), with each side capped
      // at 240.
      this.viewWidth = GameCanvas.width - 20;
      this.viewHeight = GameCanvas.height - 35 - 25;
      if (this.viewWidth > 240) {
         this.viewWidth = 240;
      }

      if (this.viewHeight > 240) {
         this.viewHeight = 240;
      }

      this.maxScrollX = 20 * cellSize - this.viewWidth;
      this.maxScrollY = 20 * cellSize - this.viewHeight;
      this.viewOffset = (GameCanvas.width - 20 - 240) / 2;
      if (this.viewOffset < 0) {
         this.viewOffset = 0;
      }

   }

   /**
    * playerId is the player who moves first. turnTime is the number of seconds per turn, kept in
    * Game.roundNumber so that onEvent can restart the timer with it.
    */
   public final void onChange(int playerId, int turnTime) {
      Game.inGame = true;
      leftButton = Game.playItem;
      rightButton = Game.menuItem;
      // Clearing the win fields means paint draws no winning line in the new game.
      this.winDirY = -1;
      this.winDirX = -1;
      this.winStartY = -1;
      this.winStartX = -1;
      this.turnPlayerId = playerId;
      Game.roundNumber = turnTime;
      this.cursorY = 10;
      this.cursorX = 10;
      // Aims the camera at the centre cell (10, 10). With cellSize 16 on a 240-wide screen this
      // gives 160 - 120 = 40.
      this.offsetX = this.cursorX * cellSize - (GameCanvas.width >> 1);
      this.offsetY = this.cursorY * cellSize - (GameCanvas.height >> 1);

      for(int col = 0; col < 20; ++col) {
         for(int row = 0; row < 20; ++row) {
            this.board[col][row] = -1;
         }
      }

      // The turn deadline is stored as an absolute time, and updateScreen zeroes it once it has
      // passed.
      Game.timerStart = System.currentTimeMillis() + (long)(turnTime * 1000);
      // Throughout this screen, the local player is the one whose id equals
      // GameMidlet.config.level.
      if (playerId == GameMidlet.config.level) {
         Game.showPopup("Bạn đánh trước.", 65, (ScreenBase)null);
      } else {
         Game.showPopup("Đối thủ đánh trước.", 65, (ScreenBase)null);
      }

   }

   public final void tick() {
      boolean moved = false;
      // Only one direction is handled per call, tested in the order 2, 8, 4, 6. Vertical moves
      // wrap around, so moving up from row 0 goes to row 19, while horizontal moves stop at the
      // edge. The vertical keys clear only their own flag, but the horizontal keys call resetKeys.
      if (GameCanvas.keyPressed[2]) {
         GameCanvas.keyPressed[2] = false;
         --this.cursorY;
         if (this.cursorY < 0) {
            this.cursorY = 19;
         }

         moved = true;
      } else if (GameCanvas.keyPressed[8]) {
         GameCanvas.keyPressed[8] = false;
         ++this.cursorY;
         if (this.cursorY > 19) {
            this.cursorY = 0;
         }

         moved = true;
      } else if (GameCanvas.keyPressed[4]) {
         GameCanvas.resetKeys();
         --this.cursorX;
         if (this.cursorX < 0) {
            this.cursorX = 0;
         }

         moved = true;
      } else if (GameCanvas.keyPressed[6]) {
         GameCanvas.resetKeys();
         ++this.cursorX;
         if (this.cursorX > 19) {
            this.cursorX = 19;
         }

         moved = true;
      }

      // The camera is re-aimed only when the cursor moved, and updateScreen then scrolls toward
      // the new target.
      if (moved) {
         this.offsetX = this.cursorX * cellSize - (GameCanvas.width >> 1);
         this.offsetY = this.cursorY * cellSize - (GameCanvas.height >> 1);
      }

      super.tick();
   }

   // Checks the four lines through the given cell; a win is exactly five stones with at least one open end.
   private boolean checkWin(int col, int row) {
      // stone is the id just placed, and every scan below counts cells equal to it.
      int stone = this.board[col][row];
      boolean blockedStart = false;
      boolean blockedEnd = false;
      int start = col;

      int end;
      // Scans left until a cell is off the board or holds something else, so start stops one past
      // the run. end starts at col and is moved right by the loop that follows.
      for(end = col; start >= 0 && this.board[start][row] == stone; --start) {
      }

      // An end counts as blocked only when its neighbour is another player's stone. An empty cell
      // or the board edge leaves it open.
      if (start >= 0) {
         blockedStart = this.board[start][row] != stone && this.board[start][row] != -1;
      }

      while(end <= 19 && this.board[end][row] == stone) {
         ++end;
      }

      if (end <= 19) {
         blockedEnd = this.board[end][row] != stone && this.board[end][row] != -1;
      }

      // start and end are both exclusive bounds and col is counted by both scans, so end - start
      // is the run length plus 1. For example, stones in columns 3 to 7 give start 2 and end 8, a
      // difference of 6 for a run of five. A difference above 6 is an overline: it only shows a
      // popup, and the next direction is checked.
      if (end - start > 6) {
         Game.showPopup("6 quân không thắng", 65, (ScreenBase)null);
      } else if (end - start == 6) {
         if (blockedStart && blockedEnd) {
            Game.showPopup("Chặn 2 đầu không thắng", 65, (ScreenBase)null);
         } else {
            // The line is recorded from the leftmost stone of the run, stepping to the right.
            this.winStartX = start + 1;
            this.winStartY = row;
            this.winDirX = 1;
            this.winDirY = 0;
            return true;
         }
      }

      blockedStart = false;
      blockedEnd = false;
      int top = row;

      // Same scan down the column, with top taking the place of start.
      for(end = row; top >= 0 && this.board[col][top] == stone; --top) {
      }

      if (top >= 0) {
         blockedStart = this.board[col][top] != stone && this.board[col][top] != -1;
      }

      while(end <= 19 && this.board[col][end] == stone) {
         ++end;
      }

      if (end <= 19) {
         blockedEnd = this.board[col][end] != stone && this.board[col][end] != -1;
      }

      if (end - top > 6) {
         Game.showPopup("6 quân không thắng", 65, (ScreenBase)null);
      } else if (end - top == 6) {
         if (blockedStart && blockedEnd) {
            Game.showPopup("Chặn 2 đầu không thắng", 65, (ScreenBase)null);
         } else {
            this.winStartX = col;
            this.winStartY = top + 1;
            this.winDirX = 0;
            this.winDirY = 1;
            return true;
         }
      }

      blockedStart = false;
      blockedEnd = false;
      start = col;
      end = col;
      // Diagonal through (col - k, row - k) and (col + k, row + k). backStep and forwardStep track
      // the row offset alongside start and end.
      int backStep = 0;

      for(; start >= 0 && row - backStep >= 0 && this.board[start][row - backStep] == stone; ++backStep) {
         --start;
      }

      if (start >= 0 && row - backStep >= 0) {
         blockedStart = this.board[start][row - backStep] != stone && this.board[start][row - backStep] != -1;
      }

      int forwardStep = 0;
      while(end <= 19 && row + forwardStep <= 19 && this.board[end][row + forwardStep] == stone) {
         ++forwardStep;
         ++end;
      }

      if (end <= 19 && row + forwardStep <= 19) {
         blockedEnd = this.board[end][row + forwardStep] != stone && this.board[end][row + forwardStep] != -1;
      }

      if (end - start > 6) {
         Game.showPopup("6 quân không thắng", 65, (ScreenBase)null);
      } else if (end - start == 6) {
         if (blockedStart && blockedEnd) {
            Game.showPopup("Chặn 2 đầu không thắng", 65, (ScreenBase)null);
         } else {
            // The line is recorded from the stone with the largest column and row, stepping by
            // (-1, -1). For example, a run ending at (7, 7) is drawn back to (3, 3).
            this.winStartX = end - 1;
            this.winStartY = row + forwardStep - 1;
            this.winDirX = -1;
            this.winDirY = -1;
            return true;
         }
      }

      blockedStart = false;
      blockedEnd = false;
      start = col;
      end = col;
      backStep = 0;

      // Anti-diagonal: the backward cells are (col - k, row + k) and the forward cells are (col +
      // k, row - k).
      for(; start >= 0 && row + backStep <= 19 && this.board[start][row + backStep] == stone; --start) {
         ++backStep;
      }

      if (start >= 0 && row + backStep <= 19) {
         blockedStart = this.board[start][row + backStep] != stone && this.board[start][row + backStep] != -1;
      }

      forwardStep = 0;
      while(end <= 19 && row - forwardStep >= 0 && this.board[end][row - forwardStep] == stone) {
         ++forwardStep;
         ++end;
      }

      if (end <= 19 && row - forwardStep >= 0) {
         blockedEnd = this.board[end][row - forwardStep] != stone && this.board[end][row - forwardStep] != -1;
      }

      if (end - start > 6) {
         Game.showPopup("6 quân không thắng", 65, (ScreenBase)null);
      } else if (end - start == 6) {
         if (blockedStart && blockedEnd) {
            Game.showPopup("Chặn 2 đầu không thắng", 65, (ScreenBase)null);
         } else {
            // The line starts at the forward end, which has the largest column and smallest row,
            // and steps by (-1, +1) back along the run.
            this.winStartX = end - 1;
            this.winStartY = row - forwardStep + 1;
            this.winDirX = -1;
            this.winDirY = 1;
            return true;
         }
      }

      return false;
   }

   /**
    * Does nothing unless it is the local player's turn and the cell under the cursor is empty.
    */
   public final void onLoad() {
      GameCanvas.resetKeys();
      if (this.turnPlayerId == GameMidlet.config.level) {
         if (this.board[this.cursorX][this.cursorY] != -1) {
            return;
         }

         this.board[this.cursorX][this.cursorY] = this.turnPlayerId;
         // Setting turnPlayerId to -1 makes a repeat call do nothing until onEvent sets the next
         // player.
         this.turnPlayerId = -1;
         // checkWin runs before sending so that the winning line it records can go with the move.
         // sendQuad carries only the move.
         if (this.checkWin(this.cursorX, this.cursorY)) {
            BoardGamesRequests.getInstance().sendOrder(Game.tableNo, Game.boardNo, this.winStartX, this.winStartY, this.winDirX, this.winDirY, this.cursorX, this.cursorY);
         } else {
            BoardGamesRequests.getInstance().sendQuad(Game.tableNo, Game.boardNo, (byte)this.cursorX, (byte)this.cursorY);
         }
      }

   }

   public final void updateScreen() {
      if (this.cooldown > 0) {
         --this.cooldown;
      }

      // Outside a game, the base lobby update and menu handling are used instead.
      if (!Game.inGame) {
         super.updateScreen();
         super.updateMenu();
      } else {
         leftButton = Game.playItem;
         centerButton = null;
         rightButton = Game.menuItem;
         // timerStart is zeroed once the deadline passes. nowMillis is refreshed on every frame
         // that had a deadline, including the frame on which it runs out.
         if (Game.timerStart != 0L) {
            long now;
            if ((now = System.currentTimeMillis()) > Game.timerStart) {
               Game.timerStart = 0L;
            }

            Game.nowMillis = now;
         }

         // Each frame moves a quarter of the remaining distance, using fixed point with 4
         // fractional bits. For example, with target 40, scroll 0 and accum 0, the velocity is 160
         // and the scroll moves 160 >> 4 = 10, leaving 0. On the next frame the distance is 30, so
         // it moves 120 >> 4 = 7 and keeps 8.
         if (this.scrollX != this.offsetX || this.scrollY != this.offsetY) {
            this.velocityX = this.offsetX - this.scrollX << 2;
            this.velocityY = this.offsetY - this.scrollY << 2;
            this.scrollX += (this.accumX += this.velocityX) >> 4;
            this.accumX &= 15;
            this.scrollY += (this.accumY += this.velocityY) >> 4;
            this.accumY &= 15;
            // Clamping happens after the step, so a target beyond the board edge stops the view at
            // 0 or at the maximum scroll.
            if (this.scrollX > this.maxScrollX) {
               this.scrollX = this.maxScrollX;
            }

            if (this.scrollX < 0) {
               this.scrollX = 0;
            }

            if (this.scrollY > this.maxScrollY) {
               this.scrollY = this.maxScrollY;
            }

            if (this.scrollY < 0) {
               this.scrollY = 0;
            }
         }

      }
   }

   public final void paint(Graphics graphics) {
      // Clears any translation left by earlier drawing so that coordinates start at the screen
      // origin.
      graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
      graphics.setClip(0, 0, GameCanvas.width, GameCanvas.height);
      if (Game.inGame) {
         GameScreen.drawTiles(graphics);
         // Clips to the viewport, then shifts so that board pixel (scrollX, scrollY) lands at the
         // viewport corner (10 + viewOffset, 25).
         graphics.setClip(10 + this.viewOffset, 25, this.viewWidth + 1, this.viewHeight + 1);
         graphics.translate(-this.scrollX, -this.scrollY);
         graphics.translate(10 + this.viewOffset, 25);
         graphics.setColor(15461355);
         graphics.fillRect(0, 0, 20 * cellSize, 20 * cellSize);

         int col;
         // For each index this draws one vertical and one horizontal line through the cell
         // centres. It also draws three horizontal lines: at the top of the cell and a quarter
         // cell above and below it.
         for(col = 0; col < 20; ++col) {
            graphics.setColor(12829635);
            graphics.fillRect(col * cellSize + cellSize / 2, 0, 1, 20 * cellSize);
            graphics.fillRect(0, col * cellSize + cellSize / 2, 20 * cellSize, 1);
            graphics.setColor(14277119);
            graphics.fillRect(0, col * cellSize, 20 * cellSize, 1);
            graphics.fillRect(0, col * cellSize - cellSize / 4, 20 * cellSize, 1);
            graphics.fillRect(0, col * cellSize + cellSize / 4, 20 * cellSize, 1);
         }

         // The line spans five stones, from the start cell to the cell four steps along (winDirX,
         // winDirY).
         if (this.winStartX != -1) {
            graphics.setColor(12723746);
            graphics.drawLine(this.winStartX * cellSize + cellSize / 2, this.winStartY * cellSize + cellSize / 2, (this.winStartX + (this.winDirX << 2)) * cellSize + cellSize / 2, (this.winStartY + (this.winDirY << 2)) * cellSize + cellSize / 2);
         }

         for(col = 0; col < 20; ++col) {
            for(int row = 0; row < 20; ++row) {
               if (this.board[col][row] != -1) {
                  // Anchor 3 (HCENTER | VCENTER) centres the stone image one pixel right of and
                  // below the cell centre.
                  graphics.drawImage(this.cellImages[this.board[col][row] == GameMidlet.config.level ? 0 : 1], col * cellSize + cellSize / 2 + 1, row * cellSize + cellSize / 2 + 1, 3);
               }
            }

            graphics.setColor(12573412);
         }

         graphics.setColor(6250078);
         // While it is the local player's turn, the cursor blinks, showing on 5 of every 10
         // frames. Otherwise it is always drawn.
         if (this.turnPlayerId != GameMidlet.config.level || GameCanvas.frameCount % 10 < 5) {
            graphics.drawRect(this.cursorX * cellSize, this.cursorY * cellSize, cellSize, cellSize);
            graphics.drawRect(this.cursorX * cellSize + 1, this.cursorY * cellSize + 1, cellSize - 2, cellSize - 2);
         }

         // Drops the board translation and clip so that the viewport frame and the names are drawn
         // in screen coordinates.
         graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
         graphics.setClip(0, 0, GameCanvas.width, GameCanvas.height);
         graphics.setColor(3114306);
         graphics.drawRect(10 + this.viewOffset, 25, this.viewWidth, this.viewHeight);
         graphics.setColor(4365910);
         graphics.drawRect(10 + this.viewOffset - 1, 24, this.viewWidth + 2, this.viewHeight + 2);
         super.paintNames(graphics);
      } else {
         GameCanvas.background.paint(graphics);
         super.paintPlayers(graphics);
         Game.paintStatus(graphics);
      }

      // The base paint runs last in both branches, so it draws over the board or the lobby.
      super.paint(graphics);
   }

   /**
    * Applies a move reported by the server: records playerId's stone, restarts the timer for
    * Game.roundNumber seconds, passes the turn to nextPlayerId, and moves the cursor and camera to
    * the move. The result of checkWin is not used here. It only records a winning line for paint
    * or shows overline popups.
    */
   public final void onEvent(int playerId, byte col, byte row, int nextPlayerId) {
      this.cursorX = col;
      this.cursorY = row;
      Game.timerStart = System.currentTimeMillis() + (long)(Game.roundNumber * 1000);
      this.board[col][row] = playerId;
      this.turnPlayerId = nextPlayerId;
      this.checkWin(col, row);
      this.offsetX = this.cursorX * cellSize - (GameCanvas.width >> 1);
      this.offsetY = this.cursorY * cellSize - (GameCanvas.height >> 1);
   }
}
