package bpsm.game;

final class SendOffsetAction implements Action {

    // Offset cần gửi
    private final int offset;

    SendOffsetAction(Game table, int num) {
        offset = num;
    }

    public final void execute() {
        // Gửi thông điệp với offset
        MessageSender.getInstance().sendByteByteInt(Table.playerCount, Table.boardNumber, 2 + offset);
    }
}
