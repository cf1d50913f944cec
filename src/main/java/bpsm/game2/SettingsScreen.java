/*
 * Settings panel with two two-state options and a music volume, stored in the record named
 * ShowName. tick moves the row cursor and changes the value under it, applySettings saves the
 * values as bytes and pushes the volume to MusicPlayer, and loadSettings reads the same byte
 * layout back. updateScreen slides the panel up from the bottom, and paint draws it over the
 * social screen.
 */
package bpsm.game2;

import bpsm.game2.main.GameCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public final class SettingsScreen extends GameScreen {
    private static SettingsScreen instance;
    private int blinkTick = 0;
    private int selectedRow = 0;
    /**
     * Rows 0 and 1 toggle options between 0 and 1; the last row, 2, edits volume instead, so
     * options[2] is saved and drawn but never changed here.
     */
    private int optionCount = 3;
    public int[] options;
    /**
     * Refers to the same array as options.
     */
    public int[] levels;
    /**
     * Volume in steps of 10 from 0 to 100; MusicPlayer receives it divided by 10.
     */
    private int volume = 0;
    /**
     * Vertical offset of the panel, set to the screen height on entry and brought down to 0 by
     * updateScreen.
     */
    private int slideOffset;

    public static SettingsScreen getInstance() {
        if (instance == null) {
            instance = new SettingsScreen();
        }

        return instance;
    }

    public final void enterScreen() {
        slideOffset = GameCanvas.screenHeight;
        ChoiceBar.getInstance().init("Cài đặt", 131, 144, 1);
        super.enterScreen();
    }

    public SettingsScreen() {
        options = new int[optionCount];
        levels = options;
        rightButton = new SoftButton("Xong", new ApplySettingsAction(this));
    }

    /**
     * Record layout: one byte per option in row order, then the volume byte; loadSettings must
     * read in this same order, and 100 fits in a signed byte.
     */
    public final void applySettings() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        DataOutputStream stream1 = new DataOutputStream(stream);

        try {
            for (int i = 0; i < optionCount; ++i) {
                stream1.writeByte(options[i]);
            }

            stream1.writeByte(volume);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        try {
            GameUtil.saveRecord("ShowName", stream.toByteArray());
            stream1.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // A player is created only when music is on; once one exists, volume 0 reaches setVolume
        // as 0 and stops it.
        if (MusicPlayer.instance == null && volume > 0) {
            (MusicPlayer.instance = new MusicPlayer()).start2();
        }

        if (MusicPlayer.instance != null) {
            MusicPlayer.instance.setVolume(volume / 10);
        }

    }

    /**
     * A missing record leaves the defaults: every option 0 and volume 0.
     */
    public final void loadSettings() {
        byte[] saved;
        if ((saved = GameUtil.loadRecord("ShowName")) == null) {
            return;
        }

        ByteArrayInputStream stream = new ByteArrayInputStream(saved);
        DataInputStream stream1 = new DataInputStream(stream);

        try {
            for (int i = 0; i < optionCount; ++i) {
                options[i] = stream1.readByte();
            }

            volume = stream1.readByte();
            stream.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // A positive stored volume starts music; a stored 40, for example, starts the player and
        // sets level 4.
        if (volume > 0) {
            (MusicPlayer.instance = new MusicPlayer()).start2();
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
        } else if (GameCanvas.keyPressed[4]) {
            GameCanvas.keyPressed[4] = false;
            // Volume wraps both ways: 0 minus 10 goes to 100, and 100 plus 10 goes to 0.
            if (selectedRow == 2) {
                volume -= 10;
                if (volume < 0) {
                    volume = 100;
                }
            } else if (options[selectedRow] == 0) {
                options[selectedRow] = 1;
            } else {
                options[selectedRow] = 0;
            }
        } else if (GameCanvas.keyPressed[6]) {
            GameCanvas.keyPressed[6] = false;
            if (selectedRow == 2) {
                volume += 10;
                if (volume > 100) {
                    volume = 0;
                }
            } else if (options[selectedRow] == 0) {
                options[selectedRow] = 1;
            } else {
                options[selectedRow] = 0;
            }
        }

        super.tick();
    }

    public final void updateScreen() {
        SocialScreen.getInstance().update();
        // Adding -offset >> 1 rounds the step up, so the offset ends at exactly 0: 5 becomes 2,
        // then 1, then 0 since -1 >> 1 is -1.
        if (slideOffset != 0) {
            // slide the panel in, halving the remaining offset each frame
            slideOffset += -slideOffset >> 1;
            if (slideOffset < 0) {
                slideOffset = 0;
            }
        }

    }

    public final void paint(Graphics graphics) {
        SocialScreen.getInstance().paintOverlay(graphics);
        Graphics g = graphics;
        SettingsScreen screen;
        // Translation is first reset to the origin, so the slide offset and panel position apply
        // from a known base each frame.
        graphics.translate(-g.getTranslateX(), -g.getTranslateY());
        g.translate(0, (screen = this).slideOffset);
        ChoiceBar.getInstance().paint(g);
        g.translate(GameCanvas.halfWidth - 65, GameCanvas.halfHeight - 72);
        g.translate(0, 25);
        if (screen.blinkTick >= 4) {
            screen.blinkTick = 0;
        }

        int arrowGap = 0;

        // Each row draws its caption from column 2 of displayOptions and its value label from the
        // column chosen by the option's 0 or 1; arrows sit symmetrically around x 90, half the
        // value text's width plus 5 away, with frame 1 on the selected row.
        for (int row = 0; row < screen.optionCount; ++row) {
            Fonts.menuFont.drawString(g, GameStrings.displayOptions[row][2], 10, 10 + row * 15, 0);
            Fonts.menuFont.drawString(g, GameStrings.displayOptions[row][screen.options[row]], 92, 10 + row * 15, 2);
            int frame = 0;
            arrowGap = Fonts.menuFont.stringWidth(GameStrings.displayOptions[row][screen.options[row]]) / 2 + 5;
            if (row == screen.selectedRow) {
                frame = 1;
            }

            // The volume row widens the gap by 10, since the volume number is drawn at that row's
            // value position, y 10 + 2 * 15 = 40.
            if (row == screen.optionCount - 1) {
                arrowGap += 10;
            }

            ChoiceBar.arrowSprite.drawFrame(frame, 90 - arrowGap, 15 + row * 15, 0, g);
            ChoiceBar.arrowSprite.drawFrame(frame, arrowGap + 90, 15 + row * 15, 3, g);
        }

        Fonts.menuFont.drawString(g, (new StringBuffer(String.valueOf(screen.volume))).toString(), 92, 40, 2);
        ++screen.blinkTick;
        super.paint(graphics);
    }
}
