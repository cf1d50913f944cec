/*
 * Watches one connection attempt through the owner of the given SocketConnector. The owner's
 * connecting flag is the only thing checked, so clearing it before the wait ends leaves the
 * connection alone.
 */
package bpsm.game;

import bpsm.game.main.GameCanvas;

import javax.microedition.io.Connection;

final class Heartbeat implements Runnable {
    private SocketConnector task;

    Heartbeat(SocketConnector task) {
        this.task = task;
    }

    /**
     * Waits 20 seconds. A connection still in progress is then abandoned and the failure shown.
     */
    public final void run() {
        try {
            // The interrupt is swallowed, so an interrupted sleep goes straight to the check
            // below.
            Thread.sleep(20000L);
        } catch (InterruptedException ex) {
        }

        if (task.owner.connecting) {
            // Any failure while closing is ignored, so the flags below are still reset.
            try {
                ((Connection) ServerConnection.getConnection(task.owner)).close();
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
