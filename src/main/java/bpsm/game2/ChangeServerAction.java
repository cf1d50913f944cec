package bpsm.game2;

/**
 * "Đổi máy chủ kết nối": loads the server list again, as "Cập nhật" does on the city list.
 */
final class ChangeServerAction implements Action {

    private LoginScreen screen;

    ChangeServerAction(LoginScreen screen) {
        this.screen = screen;
    }

    public final void perform() {
        new FetchServerListAction(this.screen).perform();
    }
}
