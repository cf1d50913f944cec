/*
 * Builds the login screen's menu of soft buttons and opens it at entry 0. The entries are account,
 * forgot password, FAQ, update, support, change server, clear cache and exit, each bound to an
 * action that holds the login screen.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

import java.util.Vector;

final class OpenMenuAction implements Action {

    private LoginScreen owner;

    OpenMenuAction(LoginScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        Vector items = new Vector();
        // The account button is also kept on the owner as accountCommand. Screens wider than 200
        // pixels get registerLabels[0] and narrower ones get registerLabels[1].
        owner.accountCommand = new SoftButton(GameCanvas.screenWidth > 200 ? GameStrings.registerLabels[0] : GameStrings.registerLabels[1], new AccountMenuAction(owner));
        items.addElement(owner.accountCommand);
        // The exit button is created here but appended last, so it is always the final entry.
        SoftButton exitItem = new SoftButton("Thoát", new ExitConfirmAction(owner));
        items.addElement(new SoftButton("Quên mật khẩu", new AccountNameAction(owner)));
        items.addElement(new SoftButton("Câu hỏi thường gặp", new OpenFaqAction(owner)));
        items.addElement(new SoftButton("Cập nhật game", new UpdateGameAction(owner)));
        items.addElement(new SoftButton("Hỗ trợ", new SupportAction(owner)));
        items.addElement(new SoftButton("Đổi máy chủ kết nối", new ChangeServerAction(owner)));
        items.addElement(new SoftButton("Xóa bộ nhớ tạm", new ClearStorageAction(owner)));
        items.addElement(exitItem);
        GameCanvas.menu.openList(items, 0);
    }
}
