package bpsm.game2;

import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

import javax.microedition.lcdui.Graphics;

/**
 * Cờ tướng board for BoardGame. Squares are numbered row * 9 + col over 10 rows of 9, row 0 at
 * the side of the player who moves second; those numbers are what goes over the wire. Pieces
 * are 1 general, 2 advisor, 3 elephant, 4 horse, 5 chariot, 6 cannon, 7 soldier, positive for
 * the first player and negative for the second. The board is shown with the local side at the
 * bottom. Keys 2/4/6/8 move the cursor; key 5 picks a piece and then its target, and the second
 * press also plays the move through the table's "Đánh" key.
 */
public final class ChessBoard {
    private static final String[] NAMES = {"", "T", "S", "V", "M", "X", "P", "B"};

    // The second player moves first here, so the local side is the second.
    public static boolean opponentFirst;
    // A move has been picked and waits to be sent.
    public static boolean moveSelected;
    // The server has echoed the local move.
    public static boolean moveAccepted;

    public byte[] selection;

    private byte[] board = new byte[90];
    private int cursor;
    private int from = -1;
    private byte[] sent;

    public ChessBoard() {
        opponentFirst = false;
        moveSelected = false;
        moveAccepted = false;
        byte[] back = {5, 4, 3, 2, 1, 2, 3, 4, 5};
        for (int col = 0; col < 9; col++) {
            board[col] = (byte) -back[col];
            board[81 + col] = back[col];
        }
        board[19] = -6;
        board[25] = -6;
        board[64] = 6;
        board[70] = 6;
        for (int col = 0; col < 9; col += 2) {
            board[27 + col] = -7;
            board[54 + col] = 7;
        }
        cursor = 85;
    }

    private int side() {
        return opponentFirst ? -1 : 1;
    }

    /**
     * Square shown at a screen position of the cursor; the board turns round for the second
     * player.
     */
    private int shown(int square) {
        return opponentFirst ? 89 - square : square;
    }

    /**
     * A winning move: it takes the other general.
     */
    public final boolean isSpecialMove() {
        return board[selection[1]] == -side();
    }

    /**
     * The opponent's move; the local move that the server has told back comes first.
     */
    public final void applyMove(byte fromSquare, byte toSquare) {
        applyAccepted();
        board[toSquare] = board[fromSquare];
        board[fromSquare] = 0;
    }

    private void applyAccepted() {
        if (moveAccepted) {
            moveAccepted = false;
            if (sent != null) {
                board[sent[1]] = board[sent[0]];
                board[sent[0]] = 0;
                sent = null;
            }
        }
    }

    public final void update() {
        // The table clears the selection once the move is sent.
        if (moveSelected && selection == null) {
            moveSelected = false;
        }
        applyAccepted();
        int row = cursor / 9;
        int col = cursor % 9;
        if (GameCanvas.keyPressed[2]) {
            GameCanvas.keyPressed[2] = false;
            row = row > 0 ? row - 1 : 9;
        } else if (GameCanvas.keyPressed[8]) {
            GameCanvas.keyPressed[8] = false;
            row = row < 9 ? row + 1 : 0;
        } else if (GameCanvas.keyPressed[4]) {
            GameCanvas.keyPressed[4] = false;
            col = col > 0 ? col - 1 : 8;
        } else if (GameCanvas.keyPressed[6]) {
            GameCanvas.keyPressed[6] = false;
            col = col < 8 ? col + 1 : 0;
        }
        cursor = row * 9 + col;
        if (!GameCanvas.keyPressed[5] || moveSelected || BoardGame.applySeatLayout().turnPlayerId != GameMidlet.config.level) {
            return;
        }
        int square = shown(cursor);
        if (board[square] * side() > 0) {
            GameCanvas.keyPressed[5] = false;
            from = square;
        } else if (from != -1 && canMove(from, square)) {
            // The key is left set, so the table's play key sends the move in this same frame.
            selection = new byte[]{(byte) from, (byte) square};
            sent = selection;
            moveSelected = true;
            from = -1;
        } else {
            GameCanvas.keyPressed[5] = false;
            from = -1;
        }
    }

    private int at(int row, int col) {
        return board[row * 9 + col];
    }

    private int between(int r1, int c1, int r2, int c2) {
        int n = 0;
        int dr = r2 > r1 ? 1 : (r2 < r1 ? -1 : 0);
        int dc = c2 > c1 ? 1 : (c2 < c1 ? -1 : 0);
        for (int r = r1 + dr, c = c1 + dc; r != r2 || c != c2; r += dr, c += dc) {
            if (at(r, c) != 0) {
                n++;
            }
        }
        return n;
    }

    /**
     * Whether the piece on square a may move to square b, by the piece's own rule.
     */
    boolean canMove(int a, int b) {
        int piece = board[a];
        int s = piece > 0 ? 1 : -1;
        if (board[b] * s > 0) {
            return false;
        }
        int r1 = a / 9;
        int c1 = a % 9;
        int r2 = b / 9;
        int c2 = b % 9;
        int dr = Math.abs(r2 - r1);
        int dc = Math.abs(c2 - c1);
        // The first player's half is rows 5..9 and its palace rows 7..9; the second's the rest.
        boolean inPalace = c2 >= 3 && c2 <= 5 && (s > 0 ? r2 >= 7 : r2 <= 2);
        boolean ownHalf = s > 0 ? r2 >= 5 : r2 <= 4;
        switch (piece * s) {
            case 1:
                // Facing generals: one takes the other along an open file.
                if (board[b] == -piece && dc == 0 && between(r1, c1, r2, c2) == 0) {
                    return true;
                }
                return inPalace && dr + dc == 1;
            case 2:
                return inPalace && dr == 1 && dc == 1;
            case 3:
                return ownHalf && dr == 2 && dc == 2 && at((r1 + r2) / 2, (c1 + c2) / 2) == 0;
            case 4:
                if (dr == 2 && dc == 1) {
                    return at((r1 + r2) / 2, c1) == 0;
                }
                if (dr == 1 && dc == 2) {
                    return at(r1, (c1 + c2) / 2) == 0;
                }
                return false;
            case 5:
                return (dr == 0 || dc == 0) && between(r1, c1, r2, c2) == 0;
            case 6:
                if (dr != 0 && dc != 0) {
                    return false;
                }
                return between(r1, c1, r2, c2) == (board[b] == 0 ? 0 : 1);
            default:
                // Soldiers go forward one; across the river they may also step sideways.
                if (r2 - r1 == -s && dc == 0) {
                    return true;
                }
                boolean crossed = s > 0 ? r1 <= 4 : r1 >= 5;
                return crossed && dr == 0 && dc == 1;
        }
    }

    public final void paint(Graphics g) {
        int cell = (GameCanvas.screenWidth - 20) / 8;
        if ((GameCanvas.screenHeight - 70) / 9 < cell) {
            cell = (GameCanvas.screenHeight - 70) / 9;
        }
        int left = (GameCanvas.screenWidth - cell * 8) / 2;
        int top = 25 + (GameCanvas.screenHeight - 70 - cell * 9) / 2;
        g.setColor(0xE8C078);
        g.fillRect(left - cell / 2, top - cell / 2, cell * 9, cell * 10);
        g.setColor(0x603010);
        for (int row = 0; row < 10; row++) {
            g.drawLine(left, top + row * cell, left + 8 * cell, top + row * cell);
        }
        for (int col = 0; col < 9; col++) {
            int x = left + col * cell;
            if (col == 0 || col == 8) {
                g.drawLine(x, top, x, top + 9 * cell);
            } else {
                // The river between rows 4 and 5 has no inner lines.
                g.drawLine(x, top, x, top + 4 * cell);
                g.drawLine(x, top + 5 * cell, x, top + 9 * cell);
            }
        }
        for (int p = 0; p < 2; p++) {
            int y = top + p * 7 * cell;
            g.drawLine(left + 3 * cell, y, left + 5 * cell, y + 2 * cell);
            g.drawLine(left + 5 * cell, y, left + 3 * cell, y + 2 * cell);
        }
        int radius = cell / 2 - 1;
        for (int i = 0; i < 90; i++) {
            int piece = board[shown(i)];
            if (piece == 0) {
                continue;
            }
            int x = left + i % 9 * cell;
            int y = top + i / 9 * cell;
            g.setColor(shown(i) == from ? 0xFFFF80 : 0xFFF0D0);
            g.fillArc(x - radius, y - radius, radius * 2, radius * 2, 0, 360);
            g.setColor(piece > 0 ? 0xC00000 : 0x000000);
            g.drawArc(x - radius, y - radius, radius * 2, radius * 2, 0, 360);
            g.drawString(NAMES[Math.abs(piece)], x, y - g.getFont().getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
        }
        // The cursor blinks, shown for 5 of every 10 frames.
        if (GameCanvas.frameCount % 10 < 5) {
            g.setColor(0x0000FF);
            g.drawRect(left + cursor % 9 * cell - cell / 2, top + cursor / 9 * cell - cell / 2, cell, cell);
        }
    }
}
