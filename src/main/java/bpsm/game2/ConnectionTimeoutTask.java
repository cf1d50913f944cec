package bpsm.game2;

import bpsm.game2.main.GameCanvas;

import javax.microedition.io.Connection;

final class ConnectionTimeoutTask implements Runnable {
    private ConnectTask task;

    ConnectionTimeoutTask(ConnectTask task) {
        this.task = task;
    }

    /**
     * Waits 20 seconds; an interrupt cuts the wait short. A connection still in progress is then
     * abandoned. Close errors are ignored, so the owner is still marked neither connecting nor
     * connected.
     */
    public final void run() {
        try {
            Thread.sleep(20000L);
        } catch (InterruptedException ex) {
        }

        ConnectTask t;
        if ((t = task).owner.connecting) {
            try {
                ConnectTask t1;
                ((Connection) ServerConnection.getSocket((t1 = task).owner)).close();
            } catch (Exception ex) {
            }

            compat.SystemBridge.out.println("TIMEOUT");
            ServerConnection.debugEnabled = true;
            ConnectTask t2;
            (t2 = task).owner.connecting = false;
            ConnectTask t3;
            (t3 = task).owner.connected = false;
            ConnectTask t4;
            PacketHandler handler = (t4 = task).owner.listener;
            GameCanvas.showMessage("Kết nối thất bại. Xin kiểm tra kết nối, chọn thành phố khác hoặc cập nhật lại danh sách Thành Phố.");
        }

    }
}
