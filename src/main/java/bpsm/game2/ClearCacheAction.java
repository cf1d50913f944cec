/*
 * Login-menu action that removes the game's saved data one record store at a time, then shows a
 * confirmation message.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

import javax.microedition.rms.RecordStore;

/**
 * "Xóa bộ nhớ tạm": deletes every record store the game has saved.
 */
final class ClearCacheAction implements Action {

    ClearCacheAction(LoginScreen screen) {
    }

    public final void perform() {
        // listRecordStores returns null when the suite owns no record stores; the loop is then
        // skipped but the message still shows.
        String[] names = RecordStore.listRecordStores();
        if (names != null) {
            for (int i = 0; i < names.length; i++) {
                try {
                    // A store that cannot be deleted, such as one still open (which throws
                    // RecordStoreException), is skipped so the remaining stores are still removed.
                    RecordStore.deleteRecordStore(names[i]);
                } catch (Exception e) {
                }
            }
        }
        GameCanvas.showMessage("Đã xóa bộ nhớ tạm.");
    }
}
