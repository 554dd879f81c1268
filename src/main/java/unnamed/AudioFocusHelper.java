/*
 * Keeps one shared audio-focus session on the music stream. getInstance resets a static
 * application context on every call and lazily builds one instance with double-checked locking.
 * The constructor or setAudioFocusChangeListener gets the AudioManager from that context. A
 * listener must be set before startFocus or requestFocusWithHint. These request focus only while
 * idle, and stopFocus or destroyFocus abandon it only while focused. release drops the manager,
 * listener and instance, so the next getInstance builds a new helper.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;

import com.mm.michat.app.MiChatApplication;

/**
 * 音频帮助类
 */
public class AudioFocusHelper {
    private static final String TAG = "AudioFocusHelper";

    private static final int STATE_IDLE = 0;
    private static final int STATE_FOCUSED = 2;

    private static Context mContext = null;

    private static volatile AudioFocusHelper instance; //单例

    private AudioManager mAudioManager = null;
    private OnAudioFocusChangeListener mAudioFocusChangeListener = null;

    /**
     * Becomes STATE_FOCUSED only when the system returns AUDIOFOCUS_REQUEST_GRANTED, so a denied
     * request leaves it idle.
     */
    private int focusState = STATE_IDLE;

    /**
     * 单例
     *
     * @return AudioFocusHelper
     */
    public static AudioFocusHelper getInstance() {
        // Set before the null check so the constructor can reach the system service.
        mContext = MiChatApplication.getInstance().getApplicationContext();

        if (instance == null) {
            synchronized (AudioFocusHelper.class) {
                if (instance == null) {
                    instance = new AudioFocusHelper();
                }
            }
        }
        return instance;
    }

    private AudioFocusHelper() {
        if (mContext != null) {
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        }
    }

    /**
     * 设置焦点监听
     *
     * @param listener 监听的回调
     */
    public void setAudioFocusChangeListener(OnAudioFocusChangeListener listener) {
        // Gets the manager again if the constructor ran while the context was null.
        if (mAudioManager == null && mContext != null) {
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        }
        this.mAudioFocusChangeListener = listener;
        Logger.d(TAG, "setAudioFocusChangeListener");
    }

    /**
     * 请求焦点
     *
     * @return 是否获取到音频焦点
     */
    public boolean startFocus() {
        Logger.d(TAG, "startFocus");

        // With no listener, nothing is requested. A second call while focused returns true without
        // asking the system again.
        if (mAudioManager != null && focusState != STATE_FOCUSED && mAudioFocusChangeListener != null) {
            if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == mAudioManager.requestAudioFocus(mAudioFocusChangeListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)) {
                focusState = STATE_FOCUSED;
            }
        }

        return focusState == STATE_FOCUSED;
    }


    /**
     * 按指定的焦点类型请求焦点
     *
     * @param focusGainHint  焦点获取类型，如 AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
     * @return True    成功
     */
    public boolean requestFocusWithHint(int focusGainHint) {
        Logger.d(TAG, "startFocus");

        // Same rule as startFocus, except the caller picks the hint, for example
        // AUDIOFOCUS_GAIN_TRANSIENT instead of the exclusive transient gain.
        if (mAudioManager != null && focusState != STATE_FOCUSED && mAudioFocusChangeListener != null) {
            if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == mAudioManager.requestAudioFocus(mAudioFocusChangeListener,
                    AudioManager.STREAM_MUSIC, focusGainHint)) {
                focusState = STATE_FOCUSED;
            }
        }

        return focusState == STATE_FOCUSED;
    }



    /**
     * 放弃音频焦点
     *
     * @return 是否放弃成功
     */
    public boolean stopFocus() {
        Logger.d(TAG, "stopFocus");
        if (mAudioManager != null && focusState == STATE_FOCUSED && mAudioFocusChangeListener != null) {
            if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == mAudioManager.abandonAudioFocus(mAudioFocusChangeListener)) {
                focusState = STATE_IDLE;
            }
        }
        // Also true when the helper was already idle and nothing was abandoned.
        return focusState == STATE_IDLE;
    }

    /**
     * 放弃音频焦点并清除监听
     *
     * @return 是否放弃成功
     */
    public boolean destroyFocus() {
        Logger.d(TAG, "destoryFocus");
        if (mAudioManager != null && focusState == STATE_FOCUSED && mAudioFocusChangeListener != null) {
            if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == mAudioManager.abandonAudioFocus(mAudioFocusChangeListener)) {
                focusState = STATE_IDLE;
            }
        }

        // The listener is cleared even if abandoning was not granted. Until a new one is set,
        // stopFocus cannot pass its listener check.
        if (mAudioFocusChangeListener != null) {
            mAudioFocusChangeListener = null;
        }
        return focusState == STATE_IDLE;
    }

    public void release() {
        mAudioFocusChangeListener = null;
        mAudioManager = null;
        // Any caller still holding this object now has no manager, so its request and abandon
        // calls only report the current state.
        instance = null;
    }
}
