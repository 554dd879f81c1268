/*
 * Plays short send and new-message tones through a SoundPool held by one shared instance. init
 * loads both raw samples, and a load-complete callback sets loaded. playSound then picks the audio
 * mode and stream from whether a wired headset is plugged in, requests transient audio focus, and
 * plays the sample only when focus is granted. audioMode and streamType are instance state shared
 * by playSound, its focus listener and setMode. init must run before playSound, because playSound
 * dereferences mcontext and soundPool.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.mm.michat.R;

import java.util.HashMap;

/**
 * 播放提示音，java单例
 */
public class MessageTonePlayer implements CallUiListener {

    private static MessageTonePlayer instance = null;

    public static MessageTonePlayer getInstance() {
        if (instance == null) {
            instance = new MessageTonePlayer();
        }
        return instance;
    }

    SoundPool soundPool;
    HashMap<Integer, Integer> soundIds;
    /**
     * Kept from init so playSound can reach the AudioManager and call init again with the same
     * context.
     */
    Context mcontext;
    /**
     * Set true by the first load-complete callback of any pool and never set back to false, so it
     * stays true after init replaces the pool.
     */
    Boolean loaded = false;
    int audioMode = AudioManager.MODE_RINGTONE;
    /**
     * Recomputed by every playSound, so the duck branch of a focus listener reads the stream
     * chosen by the latest call, not by the call that requested focus.
     */
    int streamType = AudioManager.STREAM_RING;

    public MessageTonePlayer() {

    }

    public void init(Context context) {
        this.mcontext = context;
        // A pool of at most 2 simultaneous streams. Key 1 maps to the send sound and key 2 to the
        // new-message sound; the values are pool sample ids.
        soundPool = new SoundPool(2, AudioManager.STREAM_RING, 0);
        soundIds = new HashMap<>();

        // load returns the sample ids at once, but they only play after loading finishes, which
        // the listener below reports through loaded.
        soundIds.put(1, soundPool.load(context, R.raw.send_message, 1));
        soundIds.put(2, soundPool.load(context, R.raw.new_message, 1));

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId,
                                       int status) {
                // Set on the first completed load of any sample, without checking status.
                loaded = true;
            }
        });
    }


    /**
     * With a wired headset, the call mode and voice-call stream are used; otherwise the ringtone
     * mode and ring stream. Playback happens when the focus request is granted. loop is passed to
     * SoundPool.play, where 0 plays once and -1 repeats forever.
     */
    public void playSound(final int sound, final int loop) {

        final AudioManager audioManager = (AudioManager) mcontext.getSystemService(Context.AUDIO_SERVICE);

        if (!audioManager.isWiredHeadsetOn()) {
            audioMode = AudioManager.MODE_RINGTONE;
        } else {

            audioMode = AudioManager.MODE_IN_CALL;
        }

        // Example: with a headset plugged in, this sets MODE_IN_CALL and streamType becomes
        // STREAM_VOICE_CALL; without one, MODE_RINGTONE with STREAM_RING.
        audioManager.setMode(audioMode);
        if (audioMode == AudioManager.MODE_IN_CALL) {

            streamType = AudioManager.STREAM_VOICE_CALL;
        } else if (audioMode == AudioManager.MODE_RINGTONE) {

            streamType = AudioManager.STREAM_RING;
        }
        // the mode value is passed as the stream type of the focus request
        int result = audioManager.requestAudioFocus(new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                // No branch pauses, stops or replays the pool; each logs the focus-change code.
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {

                    Logger.d(focusChange);

                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {

                    Logger.d(focusChange);
                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                    Logger.d(focusChange);


                    float actVolume = (float) audioManager.getStreamVolume(streamType);
                    float maxVolume = (float) audioManager.getStreamMaxVolume(streamType);
                    float volume = actVolume / maxVolume;

                } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {

                    Logger.d(focusChange);
                }
            }
        }, audioMode, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
        // If focus is refused, nothing plays and the request is not retried.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            if (loaded) {
                // sound must be 1 or 2, because any other key gives null from soundIds and
                // unboxing it throws. Both channels play at full volume, with priority 1 and
                // normal rate.
                soundPool.play(soundIds.get(sound), 1f, 1f, 1, loop, 1f);
            } else {
                // Not loaded yet: init builds a new pool and id map instead of playing.
                init(mcontext);
            }
        }


    }

    /**
     * 1 selects MODE_IN_COMMUNICATION, and any other value selects ringtone mode. playSound
     * overwrites audioMode on every call.
     */
    @Override
    public void setMode(int mode) {

        if (mode == 1) {
            audioMode = AudioManager.MODE_IN_COMMUNICATION;
        } else {

            audioMode = AudioManager.MODE_RINGTONE;
        }
    }
}
