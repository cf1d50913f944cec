/*
 * Watchdog for a ConnectTask, run as a Runnable: it waits 20 seconds and, if the owner is still
 * marked as connecting, closes the socket, clears both connection flags, turns on ServerConnection
 * debugging and shows a failure message.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

final class ConnectionTimeoutTask implements Runnable {
    private ConnectTask task;

    ConnectionTimeoutTask(ConnectTask task) {
        this.task = task;
    }

    public final void run() {
        // An interrupt only ends the wait early; the connecting check below still runs.
        try {
            Thread.sleep(20000L);
        } catch (InterruptedException ex) {
        }

        // A connection that finished or was dropped before the wait ended has cleared connecting,
        // so nothing is done.
        if (task.owner.connecting) {
            try {
                ServerConnection.getSocket(task.owner).close();
            } catch (Exception ex) {
            }

            System.out.println("TIMEOUT");
            ServerConnection.debugEnabled = true;
            task.owner.connecting = false;
            task.owner.connected = false;
            GameCanvas.showMessage("Kết nối thất bại. Xin kiểm tra kết nối, chọn thành phố khác hoặc cập nhật lại danh sách Thành Phố.");
        }

    }
}
