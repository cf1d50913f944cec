package bpsm.game2;

import bpsm.game2.main.GameCanvas;
import bpsm.game2.main.GameMidlet;

final class TopUpAction implements Action {
    private ItemListScreen state;

    TopUpAction(ItemListScreen state) {
        this.state = state;
    }

    public final void perform() {
        if (state.mode == 0) {
            ItemListScreen screen = state;
            TextTriple order = (TextTriple) screen.items.elementAt(screen.selected);

            if (order.value.indexOf("http://") == -1) {
                GameCanvas.showProgress("Đang gửi tin nạp tiền..");
                // The player's name is appended with no separator, so a value of "NAP " and a name
                // of "abc" give "NAP abc".
                String message = new StringBuffer(String.valueOf(order.value)).append(GameMidlet.config.name).toString();
                String destination = new StringBuffer("sms://").append(order.hint).toString();
                GameMidlet.sendSms(message, destination, new TopUpSuccessAction(screen, order), new TopUpFailAction(screen));
                return;
            } else {
                String url = Fonts.replace(order.value, "@username", GameMidlet.config.name);
                GameCanvas.showConfirm("Bạn có muốn thoát game để vào mục này không?", new OpenUrlAction(screen, url));
                return;
            }
        } else {
            ItemListScreen screen = state;
            GameCanvas.inputDialog.open("Số lượng: ", new AmountAction(screen), 1);
            InputDialog dialog = GameCanvas.inputDialog;
            GameCanvas.activeDialog = dialog;
            return;
        }
    }
}
