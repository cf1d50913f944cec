package bpsm.game;

import bpsm.game.main.GameCanvas;

import java.util.Vector;

final class OpenMenuAction implements Action {

    private LoginScreen owner;

    OpenMenuAction(LoginScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        LoginScreen owner = this.owner;
        Vector items = new Vector();
        owner.loginItem = new MenuItem(GameCanvas.screenWidth > 200 ? GameStrings.loginLabels[0] : GameStrings.loginLabels[1], new AccountMenuAction(owner));
        items.addElement(owner.loginItem);
        MenuItem exitItem = new MenuItem("Thoát", new ExitConfirmAction(owner));
        items.addElement(new MenuItem("Quên mật khẩu", new AccountNameAction(owner)));
        items.addElement(new MenuItem("Câu hỏi thường gặp", new FaqAction(owner)));
        items.addElement(new MenuItem("Cập nhật game", new UpdateGameAction(owner)));
        items.addElement(new MenuItem("Hỗ trợ", new SupportAction(owner)));
        items.addElement(new MenuItem("Đổi máy chủ kết nối", new ChangeServerAction(owner)));
        items.addElement(new MenuItem("Xóa bộ nhớ tạm", new ClearStorageAction(owner)));
        items.addElement(exitItem);
        GameCanvas.menu.showMenu(items, 0);
    }
}
