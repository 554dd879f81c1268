/*
 * Plays a short tone on the alarm stream from a lazily created, process-wide SoundPool that holds
 * one stream.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.luck.picture.lib.R;

/**
 * Holds a single shared pool and sound for the whole process; release() clears the pool so the
 * next play call loads the sound again.
 */
public class AlarmTonePlayer {
  private static SoundPool soundPool;
  private static int soundId;

  //播放提示音
  public static void playSound(Context context, boolean enableVideoMix) {
    // The pool is built and the sound loaded even when enableVideoMix is false, so a later call
    // can play without loading again.
    if (soundPool == null) {
      soundPool = new SoundPool(1, AudioManager.STREAM_ALARM, 0);
      soundId = soundPool.load(context, R.raw.music, 1);
    }
    if (enableVideoMix) {
      // A loop value of 1 repeats once, so the sound plays twice.
      soundPool.play(soundId, 0.1f, 0.5f, 0, 1, 1);
    }
  }

  //释放提示音
  public static void release() {
    if (soundPool != null) {
      soundPool.stop(soundId);
    }
    soundPool = null;
  }
}
