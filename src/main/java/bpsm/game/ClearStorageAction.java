/*
 * Deletes each of the MIDlet's record stores, then tells the player.
 */
package bpsm.game;

import javax.microedition.rms.RecordStore;

import bpsm.game.main.GameCanvas;

/**
 * "Xóa bộ nhớ tạm": deletes every record store of the game.
 */
final class ClearStorageAction implements Action {
    ClearStorageAction(LoginScreen owner) {
    }

    public final void execute() {
        String[] names = RecordStore.listRecordStores();
        // listRecordStores gives null when no stores exist, so the check skips the loop.
        for (int i = 0; names != null && i < names.length; ++i) {
            try {
                RecordStore.deleteRecordStore(names[i]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        GameCanvas.showMessage("Đã xóa bộ nhớ tạm.");
    }
}
