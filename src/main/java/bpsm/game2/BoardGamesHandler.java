/*
 * Receives the server's board-game packets and turns them into calls on the active table screen.
 * enterMode comes first. It fixes two seats and picks the xiangqi screen for game 0 or the shared
 * gomoku screen otherwise. It then registers this handler as the board dispatcher, so later
 * packets reach onResult. onResult reads each packet's fields in the order its case expects and
 * updates the table, dialogs, alerts and player stats. Any exception while reading is caught and
 * printed, which leaves the rest of that packet unprocessed.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

import java.util.Vector;

public final class BoardGamesHandler implements TableCallback {
    private static BoardGamesHandler instance = new BoardGamesHandler();

    public static void enterMode(int game) {
        Game.MAX_SEATS = 2;
        TableListScreen.tableType = 0;
        Game screen;
        if (game == 0) {
            RoomListScreen.roomName = "Cờ tướng";
            screen = BoardGame.applySeatLayout();
        } else {
            RoomListScreen.roomName = "Ca rô";
            // The gomoku screen is created once and kept in its static instance, so re-entering
            // the mode reuses it.
            if (GomokuScreen.instance == null) {
                screen = new GomokuScreen();
                GomokuScreen.instance = (GomokuScreen) screen;
            } else {
                screen = GomokuScreen.instance;
            }
        }
        HallHandler.activeTable = screen;
        HallHandler.dispatcher.board = instance;
    }

    public final void onResult(DataBuffer packet) {
        try {
            byte tableNo = -1;
            byte boardNo = -1;
            // Every type except 37 starts with a table byte and a board byte, and packets for
            // another table are dropped; type 37 keeps -1 for both and skips the table check.
            if (packet.type != 37) {
                tableNo = packet.input().readByte();
                boardNo = packet.input().readByte();
            }
            if (!Game.isSameTable(tableNo, boardNo) && packet.type != 37) return;
            switch (packet.type) {
            // Game start: seconds per turn as a byte, then the id of the first mover; the open
            // dialog and notices are cleared before the table resets its board.
            case 20:
                byte sec = packet.input().readByte();
                int firstSeat = packet.input().readInt();
                GameCanvas.closeDialog();
                GameCanvas.notices.removeAllElements();
                HallHandler.activeTable.onChange(firstSeat, sec);
                HallHandler.activeTable.enter();
                break;
            case 21:
                int row = packet.input().readInt();
                byte colBot = packet.input().readByte();
                byte colTop = packet.input().readByte();
                int next = packet.input().readInt();
                HallHandler.activeTable.onEvent(row, colBot, colTop, next);
                break;
            case 22:
                // Win by move: the final move is applied with next -1 so no seat holds the turn,
                // then the winner's seat name is shown and ready states are reset.
                int winner = packet.input().readInt();
                byte colStart = packet.input().readByte();
                byte colEnd = packet.input().readByte();
                HallHandler.activeTable.onEvent(winner, colStart, colEnd, -1);
                Character winnerSeat = Game.findSeat(winner);
                HallHandler.activeTable.showAlert(new StringBuffer(String.valueOf(winnerSeat.name)).append(" đã chiến thắng").toString());
                Game.clearReady();
                break;
            case 23:
                String winText;
                int winner2 = packet.input().readInt();
                // When the id read equals the local player's id the loss text is chosen, otherwise
                // the win text; type 27 follows the same rule.
                if (winner2 == GameMidlet.config.level) {
                    winText = "Bạn thua do hết giờ mà ko đánh";
                } else
                    winText = "Bạn thắng do đối phương hết giờ mà ko đánh.";
                HallHandler.activeTable.showAlert(winText);
                Game.clearReady();
                break;
            case 24:
                Vector commands;
                (commands = new Vector()).addElement(new MenuItem("Không", new ConfirmNo(this)));
                commands.addElement(new MenuItem("OK", new ConfirmYes(this)));
                GameCanvas.showDialog("Đối thủ muốn xin hòa. bạn đồng ý hòa không?", commands);
                break;
            case 25:
                HallHandler.activeTable.showAlert("Ván hòa.");
                Game.clearReady();
                break;
            case 26:
                Game.showPopup("Đối thủ không đồng ý", 65, null);
                break;
            case 27:
                String text;
                int winner3 = packet.input().readInt();
                if (winner3 == GameMidlet.config.level) {
                    text = "Bạn thua";
                } else
                    text = "Bạn thắng";
                HallHandler.activeTable.showAlert(text);
                Game.clearReady();
                break;
            case 37:
                Vector amounts = new Vector();
                // Reads 13-byte records (byte kind, int id, int x, int y) until the stream is
                // empty, then applies them in a second pass.
                while (packet.input().available() > 0) {
                    ResultEntry entry = new ResultEntry();
                    entry.kind = packet.input().readByte();
                    entry.id = packet.input().readInt();
                    entry.x = packet.input().readInt();
                    entry.y = packet.input().readInt();
                    amounts.addElement(entry);
                }
                for (int i = 0; i < amounts.size(); i++) {
                    ResultEntry entry = (ResultEntry)amounts.elementAt(i);
                    if (entry.id == GameMidlet.config.level) {
                        // The local player's totals grow by y through setId and by x through exp,
                        // with exp floored at 0: exp 40 and x -60 gives 0.
                        GameMidlet.config.setId(GameMidlet.config.getId() + entry.y);
                        int newExp = GameMidlet.config.exp + entry.x;
                        if (newExp < 0) newExp = 0;
                        GameMidlet.config.setExp(newExp);
                    }
                    Character c;
                    if ((c = Game.findSeat(entry.id)) != null) {
                        entry.label = c.name;
                        // amount works out to x divided by level2 in integer arithmetic, e.g. x
                        // 250 and level2 2 give 125; a level2 of 0 throws, and the outer catch
                        // then stops before the list reaches ResultScreen.
                        entry.amount = entry.x * 100 / (c.level2 * 100);
                        int newExp = c.exp + entry.x;
                        if (newExp < 0) newExp = 0;
                        c.setExp(newExp);
                        c.setId(c.getId() + entry.y);
                    }
                }
                ResultScreen resultScreen;
                (resultScreen = ResultScreen.getInstance()).results = amounts;
                break;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
