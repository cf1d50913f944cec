/*
 * Builds the login screen's account menu and shows it in GameCanvas.menuList starting at the first
 * item. The register entry is also stored on the screen as accountItem.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

import java.util.Vector;

final class OpenAccountMenuAction implements Action {

    private LoginScreen screen;

    OpenAccountMenuAction(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public void perform() {
        Vector items = new Vector();
        byte labelIndex;
        // Screens wider than 200 px use register label 0, and narrower ones use label 1; e.g. a
        // 176 px width picks label 1.
        if (GameCanvas.screenWidth > 200) {
            labelIndex = 0;
        } else {
            labelIndex = 1;
        }

        this.screen.accountItem = new SoftButton(GameStrings.registerLabels[labelIndex], new AccountNameMenuAction(this.screen));
        items.addElement(this.screen.accountItem);
        // The exit button is built here but appended last, so it closes a list of eight entries.
        SoftButton exitButton = new SoftButton("Thoát", new ExitConfirmAction(this.screen));
        items.addElement(new SoftButton("Quên mật khẩu", new AccountNameAction(this.screen)));
        items.addElement(new SoftButton("Câu hỏi thường gặp", new OpenFaqAction(this.screen)));
        items.addElement(new SoftButton("Cập nhật game", new UpdateGameAction(this.screen)));
        items.addElement(new SoftButton("Hỗ trợ", new SupportAction(this.screen)));
        items.addElement(new SoftButton("Đổi máy chủ kết nối", new ChangeServerAction(this.screen)));
        items.addElement(new SoftButton("Xóa bộ nhớ tạm", new ClearCacheAction(this.screen)));
        items.addElement(exitButton);
        GameCanvas.menuList.show(items, 0);
    }
}
