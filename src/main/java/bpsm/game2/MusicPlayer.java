/*
 * Background MIDI playback through the MIDP media API, kept as one shared instance. start2
 * prefetches the intro track into players and starts a thread that every 50 ms starts the player
 * whose index is pending. playTrack swaps in a looping player for a resource path, and setVolume
 * starts, stops or re-levels the current player. A volume of 0 or less keeps a track loaded but
 * silent.
 */
package bpsm.game2;

import java.io.IOException;

import javax.microedition.media.Controllable;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class MusicPlayer implements Runnable {
    private Thread thread;
    private boolean playing;
    private int volume;
    private Player[] players;
    private Player currentPlayer;
    /**
     * Index into players waiting to be started by run; -1 means nothing is waiting.
     */
    private int pendingIndex = -1;
    public static MusicPlayer instance;
    public String resourcePath = "/avatarintro2.mid";

    /**
     * Called on the player just made the instance: loads the intro track and starts the polling
     * thread, once.
     */
    public final void start2() {
        // The thread check makes repeat calls do nothing once playback is running.
        if (thread == null) {
            players = new Player[2];
            try {
                players[0] = Manager.createPlayer(getClass().getResourceAsStream(
                        "/avatarintro2.mid"), "audio/midi");
                players[0].prefetch();
            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (MediaException ex) {
                ((Throwable) ex).printStackTrace();
            }

            instance = this;
            playing = true;
            thread = new Thread(instance);
            thread.start();
        }
    }

    /**
     * Stops the player only when it is STARTED (state 400), then closes it; a closed player
     * reports CLOSED (state 0), which setVolume then skips.
     */
    public final void stopCurrent() {
        if (currentPlayer != null) {
            if (currentPlayer.getState() == 400) {
                try {
                    currentPlayer.stop();
                } catch (MediaException ex) {
                    ((Throwable) ex).printStackTrace();
                }
            }

            currentPlayer.close();
        }
    }

    /**
     * With volume 0 or less the new player is created and set to loop forever (-1) but left
     * unstarted, so a later setVolume with a positive level starts it.
     */
    public final void playTrack(String path) {
        stopCurrent();

        try {
            currentPlayer = Manager.createPlayer(getClass().getResourceAsStream(
                    path), "audio/midi");
            currentPlayer.setLoopCount(-1);
            if (volume <= 0) {
                return;
            }

            // The level is volume times 20: a settings volume of 30 arrives here as 3 and becomes
            // 60.
            currentPlayer.start();
            ((VolumeControl) ((Controllable) currentPlayer).getControl("VolumeControl")).setLevel(volume * 20);
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (MediaException ex) {
            ((Throwable) ex).printStackTrace();
        }

    }

    /**
     * Skips a missing or closed player but always records level, so the next playTrack uses it.
     */
    public final void setVolume(int level) {
        if (currentPlayer != null && currentPlayer.getState() != 0) {
            try {
                if (level > 0) {
                    currentPlayer.start();
                    ((VolumeControl) ((Controllable) currentPlayer).getControl("VolumeControl")).setLevel(level * 20);
                } else {
                    currentPlayer.stop();
                }
            } catch (MediaException ex) {
                ((Throwable) ex).printStackTrace();
            }
        }

        volume = level;
    }

    /**
     * When a start fails the pending index is kept and retried on the next pass; with volume 0 or
     * less the request is dropped without playing.
     */
    public final void run() {
        while (playing) {
            if (pendingIndex > -1 && pendingIndex < players.length) {
                try {
                    if (volume > 0) {
                        ((VolumeControl) ((Controllable) players[pendingIndex]).getControl("VolumeControl")).setLevel(volume * 20);
                        players[pendingIndex].setMediaTime(0L);
                        players[pendingIndex].start();
                    }

                    pendingIndex = -1;
                } catch (MediaException ex) {
                }
            }

            try {
                Thread.sleep(50L);
            } catch (InterruptedException ex) {
            }
        }

    }
}
