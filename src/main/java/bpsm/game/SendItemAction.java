package bpsm.game;

final class SendItemAction implements Action {

    // Thực thể cần gửi
    private final Actor item;

    SendItemAction(Game table, Actor actor) {
        item = actor;
    }

    public final void execute() {
        // Gửi yêu cầu đến bàn chơi
        PacketSender.getInstance().sendRequest(Table.playerCount, Table.boardNumber, item.id);
    }
}
