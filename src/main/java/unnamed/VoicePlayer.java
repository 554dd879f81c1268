/*
 * Wraps one MediaPlayer at a time. play first calls stop, which releases the current player and
 * sends onPlayStop to the PlayListener. It then builds a new player and runs setDataSource,
 * prepare and start on the calling thread; prepare is synchronous, so a url blocks the caller
 * until it is ready. The listener gets onPlayStart only after start succeeds. Any exception in
 * that sequence releases the half-built player and reaches the caller's error listener as
 * MEDIA_ERROR_UNKNOWN.
 */
package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * Plays one voice clip (a voice intro or memo) at a time through MediaPlayer and tells its
 * PlayListener when playing starts and stops. getInstance() is the player the app shares; screens
 * may also keep their own.
 */
public class VoicePlayer {

    private static VoicePlayer instance;

    private MediaPlayer player;
    private PlayListener playListener;

    public static synchronized VoicePlayer getInstance() {
        if (instance == null) {
            instance = new VoicePlayer();
        }
        return instance;
    }

    /**
     * Position in ms of the shared player's clip, 0 when nothing plays.
     */
    public static int getCurrentPosition() {
        VoicePlayer shared = getInstance();
        try {
            // isPlaying throws IllegalStateException on a player in an error state; that case
            // reads as 0, the same as having no player.
            return shared.player != null && shared.player.isPlaying() ? shared.player.getCurrentPosition() : 0;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public void setPlayListener(PlayListener playListener) {
        this.playListener = playListener;
    }

    /**
     * Stops the clip playing now, then plays the file (or url) at path; the listeners hear of its
     * end and of errors.
     */
    public void play(String path, MediaPlayer.OnCompletionListener completionListener, MediaPlayer.OnErrorListener errorListener) {
        stop();
        player = new MediaPlayer();
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(path);
            player.setOnCompletionListener(completionListener);
            player.setOnErrorListener(errorListener);
            player.prepare();
            player.start();
            if (playListener != null) {
                playListener.onPlayStart();
            }
        } catch (Exception e) {
            Logger.e("VoicePlayer", e.toString());
            // Keep a reference before stop() clears the field and releases the player, so the
            // error listener still receives the player that failed, though it is already released.
            MediaPlayer failed = player;
            stop();
            if (errorListener != null) {
                errorListener.onError(failed, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void stop() {
        if (player == null) {
            return;
        }
        MediaPlayer stopped = player;
        // The field is cleared before the release, so onPlayStop, and anything it calls, already
        // sees no player.
        player = null;
        try {
            if (stopped.isPlaying()) {
                stopped.stop();
            }
        } catch (IllegalStateException e) {
            // not started yet
        }
        stopped.release();
        // onPlayStop fires on every release, including the cleanup after a failed play where start
        // never ran.
        if (playListener != null) {
            playListener.onPlayStop();
        }
    }

    public boolean isPlaying() {
        try {
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public interface PlayListener {
        void onPlayStart();

        void onPlayStop();

        default void onPlayPause() {
        }
    }
}
