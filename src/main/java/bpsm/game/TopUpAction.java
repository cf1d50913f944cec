/*
 * Runs the confirm choice of a DepositScreen. In mode 0 the item at the cursor is paid for by SMS,
 * or its web link is offered after a confirmation. Any other mode opens the amount input handled
 * by AmountAction.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;
import bpsm.game.main.GameMidlet;

final class TopUpAction implements Action {

    TopUpAction(DepositScreen context) {
        this.context = context;
    }

    public final void execute() {
        StringTriple item;
        String url;
        if (context.mode == 0) {
            item = (StringTriple)context.items.elementAt(context.cursor);
            // items without a web link are paid by SMS
            if (item.subtitle.indexOf("http://") == -1) {
                GameCanvas.showWaiting("Đang gửi tin nạp tiền..");
                GameMidlet.sendSms(new StringBuffer(String.valueOf(item.subtitle)).append(GameMidlet.config.text).toString(), new StringBuffer("sms://").append(item.body).toString(), new PaymentSuccessAction(context, item), new PaymentFailAction(context));
            } else {
                url = Fonts.replaceTag(item.subtitle, "@username", GameMidlet.config.text);
                GameCanvas.showConfirm("Bạn có muốn thoát game để vào mục này không?", new UrlOpenAction(context, url));
            }
        } else {
            // The dialog also has to be made the active dialog, or it is not the one in use.
            GameCanvas.inputDialog.showInput("Số lượng: ", new AmountAction(context), 1);
            GameCanvas.activeDialog = GameCanvas.inputDialog;
        }
    }

    private DepositScreen context;
}
