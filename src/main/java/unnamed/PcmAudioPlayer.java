/*
 * Plays audio decoded by the native JniUtils player through a 16000 Hz mono 16-bit AudioTrack,
 * shared through getInstance. play stops current playback, waits for the old feeder thread, opens
 * the source, builds the track if needed, requests audio focus and starts a thread that copies
 * chunks from getAudioBuf into the track. That loop ends when the playing flag is cleared or when
 * mThread points to another thread. stopPlayback clears the flag, stops the track and closes the
 * source, keeping both objects for reuse; release also frees them and drops the listener.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.mm.chat.audio.JniUtils;
import com.mm.michat.app.MiChatApplication;
import com.umeng.analytics.MobclickAgent;

public class PcmAudioPlayer {
	private String TAG = PcmAudioPlayer.class.getSimpleName();

	private static PcmAudioPlayer instance = null;

	/**
	 * Written by play, by stopPlayback and by the focus callback, and read by the feeder thread,
	 * hence volatile.
	 */
	private volatile boolean playing;

	private int bufferSize;

	/**
	 * Created on the first call, under the class lock.
	 */
	public static PcmAudioPlayer getInstance() {
		if (instance == null) {
			synchronized (PcmAudioPlayer.class) {
				if (instance == null) {
					instance = new PcmAudioPlayer();
				}
			}
		}
		return instance;
	}

	public boolean isPlaying() {
		return this.playing;
	}

	private int sampleRate;

	private JniUtils jniPlayer = null;

	PlaybackListener listener = null;

	/**
	 * Assigning a new thread retires the old feeder, because its loop checks that it is still the
	 * current mThread.
	 */
	private volatile Thread mThread;
	private AudioTrack audioTrack;

	public synchronized void play(String url, PlaybackListener listener) {
		try {
			// Passing false ends the previous playback without calling complete on the old
			// listener. The join waits for that feeder and is skipped when play runs on the feeder
			// itself, since a thread joining itself would block forever.
			stopPlayback(false);
			if (mThread != null && mThread != Thread.currentThread()) {
				mThread.join();
			}
			this.listener = listener;

			if (jniPlayer == null) {
				jniPlayer = new JniUtils();
			}

			// -1 means the source could not be opened. playing stays false from the stop above, so
			// nothing below starts.
			if (jniPlayer.initAudioPlayer(url, 0) == -1) {
				Log.i(TAG, "Couldn't open file '" + url + "'");
				jniPlayer.closeAduioFile();
			} else {
				this.playing = true;
				initAudioTrack();
			}

			// A stopped or paused track is started with a focus listener. Any other state releases
			// focus and stops with complete; the feeder below still starts, but its loop ends at
			// once because playing is now false.
			if (playing && audioTrack != null) {
				if (audioTrack.getPlayState()==AudioTrack.PLAYSTATE_STOPPED) {
					// On permanent focus loss, playback stops and complete fires. Transient losses
					// and focus gain are only logged, so audio keeps playing through them.
					AudioFocusHelper.getInstance().setAudioFocusChangeListener(new AudioManager.OnAudioFocusChangeListener() {
						@Override
						public void onAudioFocusChange(int focusChange) {
							switch (focusChange) {
								case AudioManager.AUDIOFOCUS_LOSS:
									Logger.d("setAudioFocusChangeListener","focusChange 失去焦点== "+focusChange);
									stopPlayback(true);
									break;
								case AudioManager.AUDIOFOCUS_GAIN:
									Logger.d("setAudioFocusChangeListener","AUDIOFOCUS_GAIN == 取得焦点"+focusChange);
									break;

								case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
									Logger.d("setAudioFocusChangeListener","AUDIOFOCUS_LOSS_TRANSIENT 暂时性失去焦点== "+focusChange);
									break;

								case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
									Logger.d("setAudioFocusChangeListener","AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK 暂时性失去焦点 可播放== "+focusChange);

									break;
							}
						}
					});
					// Playback and listener.start run whether or not startFocus grants focus.
					if(AudioFocusHelper.getInstance().startFocus()){
						audioTrack.play();
						listener.start();
					}else {
						audioTrack.play();
						listener.start();
					}
				}else if (audioTrack.getPlayState()==AudioTrack.PLAYSTATE_PAUSED){
					AudioFocusHelper.getInstance().setAudioFocusChangeListener(new AudioManager.OnAudioFocusChangeListener() {
						@Override
						public void onAudioFocusChange(int focusChange) {
							switch (focusChange) {
								case AudioManager.AUDIOFOCUS_LOSS:
									Logger.d("setAudioFocusChangeListener","AUDIOFOCUS_LOSS == " + focusChange);
									stopPlayback(true);
									break;
								case AudioManager.AUDIOFOCUS_GAIN:
									Logger.d("setAudioFocusChangeListener","AUDIOFOCUS_GAIN == " + focusChange);
									break;

								case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
									Logger.d("setAudioFocusChangeListener","AUDIOFOCUS_LOSS_TRANSIENT == " + focusChange);

									break;
								case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
									Logger.d("setAudioFocusChangeListener","AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK == " + focusChange);

									break;

							}
						}
					});
					if(AudioFocusHelper.getInstance().startFocus()){
						audioTrack.play();
						listener.start();
					}else {
						audioTrack.play();
						listener.start();
					}
				}else {
					AudioFocusHelper.getInstance().stopFocus();
					stopPlayback(true);
				}

				// 1024 * 1024 shorts, about 2 MiB, are allocated on each play, and each pass uses
				// only the first bufferSize entries.
				final short[] tempBuffer = new short[1024 * 1024];
				mThread = new Thread(new Runnable() {
					public void run() {

						android.os.Process
								.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
						while (PcmAudioPlayer.this.playing && mThread == Thread.currentThread()) {
							// Samples are pulled and written only while the track is not paused.
							if (audioTrack != null
									&& audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PAUSED) {
								int bytes_pkg = jniPlayer.getAudioBuf(tempBuffer,
										bufferSize);
								try {
									audioTrack.write(tempBuffer, 0, bufferSize);

								} catch (Exception e) {
									stopPlayback(true);
									Log.i(TAG, "exception  info1111 = "+e.toString());
								}
								// A count of zero or less ends playback with complete and releases
								// focus. continue then rechecks playing, now false, so the loop
								// exits.
								if (bytes_pkg > 0) {

								} else {
									stopPlayback(true);
									AudioFocusHelper.getInstance().stopFocus();
									continue;
								}
								try {
									Thread.sleep(1);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}
					}
				});
				mThread.start();
			}
		} catch (Exception e) {

			// Any failure is reported through MobclickAgent, after which playback stops with
			// complete and focus is released.
			MobclickAgent.reportError(MiChatApplication.getInstance(),"mAudioTrack 播放失败"+e.getMessage());
			e.printStackTrace();
			Logger.i(TAG, "exception  info2222 = "+e.toString());

			stopPlayback(true);
			AudioFocusHelper.getInstance().stopFocus();
		}
	}

	private void initAudioTrack() {
		// The track is built only when none exists, so bufferSize is recomputed only after release
		// has cleared the track.
		if (audioTrack == null) {
			sampleRate = 16000;
			Log.i(TAG, "samplerate  = " + sampleRate);
			bufferSize = AudioTrack.getMinBufferSize(sampleRate,
					AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT);
			audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
					AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT, bufferSize,
					AudioTrack.MODE_STREAM);
		}
	}

	/**
	 * result decides whether complete fires. Because the track and native player are nulled, the
	 * next play creates both again, and the listener is always dropped.
	 */
	public void release(boolean result) {
		try {
			if (audioTrack != null) {
				audioTrack.stop();
				audioTrack.release();
				audioTrack = null;
			}
			if (jniPlayer != null) {
				jniPlayer.closeAduioFile();
				jniPlayer = null;
			}
			if (listener != null && result) {
				listener.complete();
			}
			if (listener != null) {
				listener = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * playing is cleared first, so the feeder exits at its next check. The track and native player
	 * stay allocated for the next play.
	 */
	public void stopPlayback(boolean result) {
		try {
			Log.i(TAG, "stop");
			playing = false;
			if (audioTrack != null) {
				audioTrack.stop();
			}
			if (jniPlayer != null) {
				jniPlayer.closeAduioFile();
			}
			if (listener != null && result) {
				listener.complete();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// After a failure, only stopping the track is retried, and any error from that retry
			// is swallowed too.
			stopTrackQuietly();
			Log.i(TAG, "exception  info = "+e.toString());

		}
	}

	void stopTrackQuietly() {

		try {
			if (audioTrack != null) {
				audioTrack.stop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
