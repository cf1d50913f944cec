package bpsm.game;

import bpsm.game.main.GameCanvas;
import bpsm.game.main.GameMidlet;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Cờ tướng board: 9 columns by 10 rows, cell = row * 9 + column. Red (positive pieces) starts on
 * rows 5 to 9 and moves first; black (negative) on rows 0 to 4. The player's own side is drawn at
 * the bottom. The arrow keys move the cursor (held, it repeats); fire ("Đánh") picks up the piece
 * under it, and fire again sends the move once the cursor is on a legal square.
 */
final class ChessBoard {
    private static final byte GENERAL = 1;
    private static final byte ADVISOR = 2;
    private static final byte ELEPHANT = 3;
    private static final byte HORSE = 4;
    private static final byte CHARIOT = 5;
    private static final byte CANNON = 6;
    private static final byte SOLDIER = 7;
    private static final String[] NAMES = {"", "Tg", "S", "T", "M", "X", "P", "B"};
    private static final byte[] BACK_ROW = {CHARIOT, HORSE, ELEPHANT, ADVISOR, GENERAL, ADVISOR, ELEPHANT, HORSE, CHARIOT};
    private static final Font FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

    /** The opponent moves first, so the player has the black pieces. */
    static boolean opponentStarts;
    /** A legal move is chosen and waits for "Đánh". */
    static boolean moveReady;
    /** The server echoed the player's own move. */
    static boolean moveAccepted;

    /** From and to cell of the chosen move. */
    byte[] selectedMove;

    private byte[] cells = new byte[90];
    private int cursorCol = 4;
    private int cursorRow = 9;
    private int selected = -1;
    private byte[] pendingMove;
    private byte[] sentMove;
    private int keyDelay;

    ChessBoard() {
        opponentStarts = false;
        moveReady = false;
        moveAccepted = false;
        for (int col = 0; col < 9; col++) {
            cells[col] = (byte) -BACK_ROW[col];
            cells[81 + col] = BACK_ROW[col];
        }
        cells[19] = -CANNON;
        cells[25] = -CANNON;
        cells[64] = CANNON;
        cells[70] = CANNON;
        for (int col = 0; col < 9; col += 2) {
            cells[27 + col] = -SOLDIER;
            cells[54 + col] = SOLDIER;
        }
    }

    /**
     * The chosen move takes the opponent's general, which wins the game.
     */
    final boolean isSpecialMove() {
        return selectedMove != null && (cells[selectedMove[1]] == GENERAL || cells[selectedMove[1]] == -GENERAL);
    }

    /**
     * The opponent's move.
     */
    final void applyMove(byte from, byte to) {
        cells[to] = cells[from];
        cells[from] = 0;
    }

    final void update() {
        // The table has sent the move: it clears selectedMove, or, after a winning move, the turn.
        if (moveReady && (selectedMove == null || TurnBattleScreen.syncSeats().timedSeat != GameMidlet.config.id)) {
            sentMove = pendingMove;
            selectedMove = null;
            moveReady = false;
        }
        if (moveAccepted) {
            moveAccepted = false;
            if (sentMove != null) {
                applyMove(sentMove[0], sentMove[1]);
                sentMove = null;
            }
            selected = -1;
        }
        if (keyDelay > 0) {
            keyDelay--;
        }
        // Arrows 1 to 4 are up, down, left and right.
        for (int arrow = 1; arrow < 5; arrow++) {
            if (GameCanvas.arrowPressed[arrow] || (GameCanvas.arrowHeld[arrow] && keyDelay == 0)) {
                cursorRow = Math.max(0, Math.min(9, cursorRow + (arrow == 1 ? -1 : arrow == 2 ? 1 : 0)));
                cursorCol = Math.max(0, Math.min(8, cursorCol + (arrow == 3 ? -1 : arrow == 4 ? 1 : 0)));
                keyDelay = 3;
                chooseTarget();
            }
            GameCanvas.arrowPressed[arrow] = false;
        }
    }

    /**
     * Fire while no move is ready: picks up the player's piece under the cursor.
     */
    final void pick() {
        if (!moveReady && myTurn() && isMine(cells[cursorCell()])) {
            selected = cursorCell();
        }
    }

    final void paint(Graphics g) {
        int size = Math.min(GameCanvas.screenWidth / 9, (GameCanvas.screenHeight - 40) / 10);
        int left = (GameCanvas.screenWidth - size * 9) / 2 + size / 2;
        int top = 20 + size / 2;
        g.setColor(0xe8c17a);
        g.fillRect(left - size / 2, top - size / 2, size * 9, size * 10);
        g.setColor(0x5a3a10);
        for (int row = 0; row < 10; row++) {
            g.drawLine(left, top + row * size, left + 8 * size, top + row * size);
        }
        for (int col = 0; col < 9; col++) {
            if (col == 0 || col == 8) {
                g.drawLine(left + col * size, top, left + col * size, top + 9 * size);
            } else {
                g.drawLine(left + col * size, top, left + col * size, top + 4 * size);
                g.drawLine(left + col * size, top + 5 * size, left + col * size, top + 9 * size);
            }
        }
        g.drawLine(left + 3 * size, top, left + 5 * size, top + 2 * size);
        g.drawLine(left + 5 * size, top, left + 3 * size, top + 2 * size);
        g.drawLine(left + 3 * size, top + 7 * size, left + 5 * size, top + 9 * size);
        g.drawLine(left + 5 * size, top + 7 * size, left + 3 * size, top + 9 * size);
        g.setFont(FONT);
        int r = size / 2 - 1;
        for (int cell = 0; cell < 90; cell++) {
            byte piece = cells[cell];
            if (piece == 0) {
                continue;
            }
            int x = left + viewCol(cell) * size;
            int y = top + viewRow(cell) * size;
            g.setColor(cell == selected ? 0xffff80 : 0xfff4d6);
            g.fillArc(x - r, y - r, 2 * r, 2 * r, 0, 360);
            g.setColor(piece > 0 ? 0xc00000 : 0x000000);
            g.drawArc(x - r, y - r, 2 * r, 2 * r, 0, 360);
            g.drawString(NAMES[piece > 0 ? piece : -piece], x, y - FONT.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
        }
        g.setColor(moveReady ? 0x00a000 : 0x0000ff);
        if (GameCanvas.frameCount % 10 < 7) {
            g.drawRect(left + cursorCol * size - size / 2, top + cursorRow * size - size / 2, size - 1, size - 1);
        }
    }

    private boolean myTurn() {
        return TurnBattleScreen.syncSeats().timedSeat == GameMidlet.config.id && sentMove == null;
    }

    private boolean isMine(byte piece) {
        return opponentStarts ? piece < 0 : piece > 0;
    }

    /** The board is turned round for the black player. */
    private int cursorCell() {
        return opponentStarts ? (9 - cursorRow) * 9 + (8 - cursorCol) : cursorRow * 9 + cursorCol;
    }

    private int viewCol(int cell) {
        return opponentStarts ? 8 - cell % 9 : cell % 9;
    }

    private int viewRow(int cell) {
        return opponentStarts ? 9 - cell / 9 : cell / 9;
    }

    /**
     * With a piece picked up, a cursor on a legal square makes the move ready.
     */
    private void chooseTarget() {
        int to = cursorCell();
        if (selected != -1 && myTurn() && isLegal(selected, to)) {
            selectedMove = new byte[]{(byte) selected, (byte) to};
            pendingMove = selectedMove;
            moveReady = true;
        } else {
            selectedMove = null;
            moveReady = false;
        }
    }

    boolean isLegal(int from, int to) {
        byte piece = cells[from];
        byte target = cells[to];
        if (from == to || piece == 0 || (target != 0 && (target > 0) == (piece > 0))) {
            return false;
        }
        int fc = from % 9;
        int fr = from / 9;
        int tc = to % 9;
        int tr = to / 9;
        int dc = tc - fc;
        int dr = tr - fr;
        int adc = Math.abs(dc);
        int adr = Math.abs(dr);
        boolean red = piece > 0;
        switch (red ? piece : -piece) {
            case GENERAL:
                return adc + adr == 1 && inPalace(tc, tr, red);
            case ADVISOR:
                return adc == 1 && adr == 1 && inPalace(tc, tr, red);
            case ELEPHANT:
                return adc == 2 && adr == 2 && (red ? tr >= 5 : tr <= 4) && cells[(fr + dr / 2) * 9 + fc + dc / 2] == 0;
            case HORSE:
                if (adc == 1 && adr == 2) {
                    return cells[(fr + dr / 2) * 9 + fc] == 0;
                }
                if (adc == 2 && adr == 1) {
                    return cells[fr * 9 + fc + dc / 2] == 0;
                }
                return false;
            case CHARIOT:
                return (adc == 0 || adr == 0) && between(from, to) == 0;
            case CANNON:
                if (adc != 0 && adr != 0) {
                    return false;
                }
                return between(from, to) == (target == 0 ? 0 : 1);
            case SOLDIER:
                int forward = red ? -1 : 1;
                boolean crossed = red ? fr <= 4 : fr >= 5;
                return (dc == 0 && dr == forward) || (crossed && dr == 0 && adc == 1);
        }
        return false;
    }

    private static boolean inPalace(int col, int row, boolean red) {
        return col >= 3 && col <= 5 && (red ? row >= 7 : row <= 2);
    }

    /**
     * Pieces strictly between two cells of one row or column.
     */
    private int between(int from, int to) {
        int step = from / 9 == to / 9 ? (to > from ? 1 : -1) : (to > from ? 9 : -9);
        int count = 0;
        for (int cell = from + step; cell != to; cell += step) {
            if (cells[cell] != 0) {
                count++;
            }
        }
        return count;
    }
}
