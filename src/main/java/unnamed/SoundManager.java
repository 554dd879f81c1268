/*
 * Plays one sound at a time through a single static MediaPlayer shared by play() and playFile();
 * each of them stops and frees the previous player first. Every path that finishes with a player
 * (completion, error, failed preparation or stop()) goes through release(). These methods
 * synchronize on the class, and the class also reads audio durations and steps stream volumes.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;

import java.util.HashMap;

/**
 * 提示音、铃声和语音文件的播放(同一时间只放一个)，以及音量调节
 */
public class SoundManager {

    // 主叫等待的铃声
    public static final int CALL_WAIT_RES = R.raw.music;
    // 来电铃声
    public static final int CALLED_WAIT_RES = R.raw.music;
    public static final int SEND_MESSAGE_RES = R.raw.send_message;
    /**
     * SHAKE_RES shares the send_message sound, so play() treats a shake the same as a sent
     * message.
     */
    public static final int SHAKE_RES = R.raw.send_message;
    public static final int SHAKE_MATCH_RES = R.raw.new_message;

    private static MediaPlayer player;

    /**
     * 播放资源中的声音；铃声循环播放直到 stop
     */
    public static synchronized void play(int resId) {
        // Stopping first frees the previous player before the field is overwritten; otherwise that
        // player would keep playing with nothing left to stop it.
        stop();
        Context context = MiChatApplication.getInstance();
        player = MediaPlayer.create(context, resId);
        // create() returns null when the resource cannot be prepared; play() then does nothing and
        // player stays null.
        if (player == null) {
            return;
        }
        // Looping depends on the id value. Both ringtone constants equal R.raw.music, so any play
        // of that resource loops and never completes until stop(), while send_message plays once.
        player.setLooping(resId == CALL_WAIT_RES || resId == CALLED_WAIT_RES);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                release(mp);
            }
        });
        player.start();
    }

    /**
     * 播放文件或网址；结束或出错时回调 soundId
     */
    public static synchronized void playFile(String path, final int soundId, final PlayerCallback callback) {
        stop();
        final MediaPlayer mediaPlayer = new MediaPlayer();
        // The player is stored before preparing so that isPlaying() and stop() see it. prepare()
        // blocks while the class lock is held, so for a network path other calls wait until it is
        // ready or fails.
        player = mediaPlayer;
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    release(mp);
                    if (callback != null) {
                        callback.onComplete(soundId);
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    release(mp);
                    if (callback != null) {
                        callback.error(soundId);
                    }
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener and the callback gets error() only.
                    return true;
                }
            });
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            // Any failure in setDataSource, prepare or start lands here: the player is freed, the
            // field is cleared and error() is reported with the same soundId.
            release(mediaPlayer);
            if (callback != null) {
                callback.error(soundId);
            }
        }
    }

    public static synchronized boolean isPlaying() {
        try {
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public static synchronized void stop() {
        if (player != null) {
            MediaPlayer old = player;
            try {
                // stop() throws IllegalStateException in some states, such as a player that was
                // never prepared; the exception is ignored so that release still runs.
                old.stop();
            } catch (IllegalStateException ignored) {
            }
            release(old);
        }
    }

    private static synchronized void release(MediaPlayer mp) {
        mp.release();
        // Clears the shared field only when mp is still the current player, so freeing an older
        // player never drops a newer one.
        if (player == mp) {
            player = null;
        }
    }

    /**
     * 音频时长(毫秒)；取不到时为 0
     */
    public static int getAudioDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Paths starting with "http", which covers https, go through the URL overload with an
            // empty header map; anything else is read as a local path.
            if (path.startsWith("http")) {
                retriever.setDataSource(path, new HashMap<String, String>());
            } else {
                retriever.setDataSource(path);
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration comes back as milliseconds text, so "3500" gives 3500. A missing value
            // gives 0, and unparsable text or a null path lands in the catch and also gives 0.
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 播放语音消息用的媒体音量
     */
    public static int getCallVolume(AudioManager audioManager) {
        // Returns the STREAM_MUSIC index on that stream's own scale, from 0 to its maximum, not a
        // percentage.
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static void raiseCallVolume(AudioManager audioManager) {
        audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
    }

    public static void lowerCallVolume(AudioManager audioManager) {
        audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }

    public static void raiseVolume(AudioManager audioManager) {
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
    }

    public static void lowerVolume(AudioManager audioManager) {
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }
}
