package bpsm.game;

import java.io.IOException;

import javax.microedition.media.Controllable;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Plays one looping MIDI track. Levels are multiplied by 20 for the volume control, so level 5
 * reaches 100.
 */
public final class MusicPlayer {
    public static MusicPlayer instance;
    public String musicPath = "/avatarintro2.mid";
    private Player player;
    private int volume;

    public final void stopMusic() {
        if (player != null) {
            // Only a started player is stopped, but it is always closed. A closed player stays
            // referenced, and setVolume leaves it alone.
            if (player.getState() == Player.STARTED) {
                try {
                    player.stop();
                } catch (MediaException ex) {
                    ex.printStackTrace();
                }
            }
            player.close();
        }
    }

    public final void playMusic(String path) {
        stopMusic();
        try {
            player = Manager.createPlayer(getClass().getResourceAsStream(path), "audio/midi");
            player.setLoopCount(-1);
            // With the sound off the player is made but not started.
            if (volume <= 0) {
                return;
            }
            player.start();
            ((VolumeControl) ((Controllable) player).getControl("VolumeControl")).setLevel(volume * 20);
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
    }

    public final void setVolume(int level) {
        volume = level;
        // The level waits for the next track while there is none; a player closed by stopMusic is
        // left alone.
        if (player != null && player.getState() != Player.CLOSED) {
            try {
                if (level > 0) {
                    player.start();
                    ((VolumeControl) ((Controllable) player).getControl("VolumeControl")).setLevel(level * 20);
                } else {
                    player.stop();
                }
            } catch (MediaException ex) {
                ex.printStackTrace();
            }
        }
    }
}
