/*
 * Settings panel drawn over the park screen, kept as one instance made on first use. Up and down
 * move the highlighted row and wrap around; left and right flip the 0-or-1 option of row 0 or 1,
 * or change the volume on row 2. The "Xong" key runs SaveSettingsAction, which calls saveSettings
 * to write the options and volume to the "ShowName" record and apply the volume, then shows the
 * park again. loadSettings reads the same record back in the same order. While the panel is open
 * the park keeps updating and painting under it, and the panel slides up from below the screen.
 */
package bpsm.game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

import bpsm.game.main.GameCanvas;

/**
 * Three rows over the park: rows 0 and 1 toggle their option between 0 ("hiện") and 1 ("ẩn"), row
 * 2 sets the volume from 0 to 100 in steps of 10.
 */
public final class SettingsScreen extends BaseScreen {
    private static SettingsScreen instance;
    private int selectedRow = 0;
    /**
     * Sets the length of options, the number of rows and the number of option bytes in the record.
     */
    private int optionCount = 3;
    public int[] options;
    /**
     * Kept in steps of 10 from 0 to 100.
     */
    private int volume = 0;
    /**
     * Vertical paint offset of the panel; it starts at the screen height and halves toward 0.
     */
    private int slideOffset;

    public static SettingsScreen getInstance() {
        if (instance == null) {
            instance = new SettingsScreen();
        }
        return instance;
    }

    public SettingsScreen() {
        options = new int[optionCount];
        rightCommand = new SoftButton("Xong", new SaveSettingsAction(this));
    }

    public final void open() {
        // Starting at the screen height puts the panel just below the screen, and update slides it
        // up from there.
        slideOffset = GameCanvas.screenHeight;
        ScrollPanel.getInstance().setup("Cài đặt", 131, 144, 1);
        onShow();
    }

    /**
     * Record "ShowName": one byte per option, then the volume byte.
     */
    public final void saveSettings() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(stream);
        try {
            // Writes all three option bytes, options[2] too, which tick never changes because row
            // 2 edits the volume.
            for (int i = 0; i < optionCount; ++i) {
                out.writeByte(options[i]);
            }
            out.writeByte(volume);
            GameUtil.saveRecord("ShowName", stream.toByteArray());
            out.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Runs even when writing failed, so the volume on screen still takes effect.
        applyVolume();
    }

    public final void loadSettings() {
        byte[] saved;
        // Without a saved record the defaults stay and no music starts.
        if ((saved = GameUtil.loadRecord("ShowName")) == null) {
            return;
        }
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(saved));
        try {
            for (int i = 0; i < optionCount; ++i) {
                // Read in the order saveSettings wrote them; a short record throws and keeps only
                // the values read before that.
                options[i] = in.readByte();
            }
            volume = in.readByte();
            in.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        applyVolume();
    }

    /**
     * The player gets volume / 10, so 70 becomes level 7.
     */
    private void applyVolume() {
        // A player is only made for a volume above 0, so with volume 0 and no player none is made.
        if (MusicPlayer.instance == null && volume > 0) {
            MusicPlayer.instance = new MusicPlayer();
        }
        if (MusicPlayer.instance != null) {
            MusicPlayer.instance.setVolume(volume / 10);
        }
    }

    public final void tick() {
        if (GameCanvas.keyPressed[2]) {
            GameCanvas.keyPressed[2] = false;
            --selectedRow;
            if (selectedRow < 0) {
                selectedRow = optionCount - 1;
            }
        } else if (GameCanvas.keyPressed[8]) {
            GameCanvas.keyPressed[8] = false;
            ++selectedRow;
            if (selectedRow >= optionCount) {
                selectedRow = 0;
            }
        } else if (GameCanvas.keyPressed[4] || GameCanvas.keyPressed[6]) {
            // Left lowers and right raises; both flags are cleared so that one press is handled
            // only once.
            int step = GameCanvas.keyPressed[4] ? -10 : 10;
            GameCanvas.keyPressed[4] = false;
            GameCanvas.keyPressed[6] = false;
            if (selectedRow == 2) {
                // The volume wraps between 0 and 100.
                volume += step;
                if (volume < 0) {
                    volume = 100;
                } else if (volume > 100) {
                    volume = 0;
                }
            } else {
                // Turns 0 into 1 and 1 into 0.
                options[selectedRow] = 1 - options[selectedRow];
            }
        }
        super.tick();
    }

    public final void update() {
        // The park keeps running under the panel.
        ParkScreen.getInstance().update();
        if (slideOffset != 0) {
            // Closes half of the distance left each frame: from 320 it goes to 160, 80 and so on
            // down to 1, then 1 + (-1 >> 1) = 0.
            slideOffset += -slideOffset >> 1;
            if (slideOffset < 0) {
                slideOffset = 0;
            }
        }
    }

    public final void paint(Graphics g) {
        ParkScreen.getInstance().paintOverlay(g);
        // Removes any translation left by the park's paint before the panel is placed.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.translate(0, slideOffset);
        ScrollPanel.getInstance().paint(g);
        // Rows start 65 pixels left of centre and 72 - 25 = 47 pixels above it, inside the panel
        // set up in open.
        g.translate(GameCanvas.centerX - 65, GameCanvas.centerY - 72 + 25);
        for (int row = 0; row < optionCount; ++row) {
            // Row 2 shows the volume number, and the other rows show the label for their 0 or 1
            // value; column 2 of the same table holds each row's title.
            String value = row == 2 ? String.valueOf(volume) : GameStrings.tableLabels[row][options[row]];
            Fonts.menuFont.drawString(g, GameStrings.tableLabels[row][2], 10, 10 + row * 15, 0);
            Fonts.menuFont.drawString(g, value, 92, 10 + row * 15, 2);
            if (row == selectedRow) {
                // The pulse covers the value plus 5 pixels on each side around x 92; a 20-pixel
                // value gives gap 15, a bar that starts at 73 and is 30 wide.
                int gap = Fonts.menuFont.stringWidth(value) / 2 + 5;
                ScrollPanel.drawPulse(g, 1, 92 - gap - 4, 14 + row * 15, gap << 1);
            }
        }
        super.paint(g);
    }
}
