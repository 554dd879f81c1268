/*
 * Plays audio clips through one MediaPlayer held in static fields and switches output between
 * speaker and earpiece through the system AudioManager. Callers get the object from getInstance,
 * which rebuilds a missing player and looks up the AudioManager. play resets the player, loads the
 * file descriptor, prepares it synchronously and starts it under audio focus once prepared.
 * Completion, errors, permanent focus loss and failed loads all end in stop, which releases the
 * player and sets it to null, so getInstance must run again before the next play.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;

import java.io.FileInputStream;
import java.io.IOException;

public class MediaUtil {
	private static final String TAG = "MediaUtil";
    /**
     * Shared by every caller. stop sets it to null after release, and getInstance creates a fresh
     * one.
     */
    private static MediaPlayer player;
    private static MediaUtil instance = new MediaUtil();
    private static AudioManager audioManager = null;
    private StopListener stopListener;

    private MediaUtil() {
        player = new MediaPlayer();
    }

    /**
     * Repairs the static state on each call. A released player is replaced, and the AudioManager
     * is fetched from the application context on first use. play and setStopListener use the
     * player field directly, so call this after any stop.
     */
    public static MediaUtil getInstance() {
        if (player == null){
            player = new MediaPlayer();
        }
        if (instance == null){
            instance = new MediaUtil();
        }
        if (audioManager == null) {
            audioManager = (AudioManager) MiChatApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        }
        return instance;
    }
    
	public MediaPlayer getPlayer() {
		return player;
	}


	/**
	 * The completion callback goes on the player that exists now. A player created later by
	 * getInstance has none until this is called again. The listener is also stored so the next
	 * play can notify it first.
	 */
	public void setStopListener(final StopListener listener) {
		if (player != null) {
			player.setOnCompletionListener(new OnCompletionListener() {
				public void onCompletion(final MediaPlayer mp) {

					listener.onStop();
					Log.d(TAG, "onCompletion");
					// Releases the player once the clip ends, so the next clip needs a new one
					// from getInstance.
					MediaUtil.this.stop();

				}
			});
		}
		stopListener = listener;
	}

    /**
     * Holds the last stream given to play so getFileStream can return it. Nothing here closes it.
     */
    FileInputStream fileStream;

    public FileInputStream getFileStream() {
        return fileStream;
    }

    public void play(final FileInputStream fileStream) {
    	try {
			if (audioManager==null) {
				audioManager = (AudioManager) MiChatApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
			}
            this.fileStream = fileStream;
			if (stopListener != null) {
				stopListener.onStop();//让之前的播放恢复状态
			}
			player.setAudioStreamType(AudioManager.STREAM_MUSIC); //设置音频通道
			AudioFocusHelper.getInstance().setAudioFocusChangeListener(
					new AudioManager.OnAudioFocusChangeListener() {
						public void onAudioFocusChange(int focusChange) {
							switch (focusChange) {
								case AudioManager.AUDIOFOCUS_GAIN:
									Logger.d("setAudioFocusChangeListener", "AUDIOFOCUS_GAIN == 取得焦点" + focusChange);
									break;
								case AudioManager.AUDIOFOCUS_LOSS:
									Logger.d("setAudioFocusChangeListener", "focusChange 失去焦点== " + focusChange);

									// Only a permanent loss stops playback. Transient losses, with
									// or without ducking, are only logged.
									stop();
									break;
								case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
									Logger.d("setAudioFocusChangeListener", "AUDIOFOCUS_LOSS_TRANSIENT 暂时性失去焦点== " + focusChange);
									break;
								case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
									Logger.d("setAudioFocusChangeListener", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK 暂时性失去焦点 可播放== " + focusChange);
									break;
								default:
									break;
							}
						}
					});

            // Reset brings a player in any earlier state back to idle, which setDataSource
            // requires.
            player.reset();
            
            
            player.setDataSource(fileStream.getFD());
            
			// Blocks until the source is ready. A failure raises IOException and lands in the
			// catch below.
			player.prepare();
			player.setLooping(false);

			player.setOnPreparedListener(new OnPreparedListener() {
				public void onPrepared(final MediaPlayer mp) {
					AudioFocusHelper.getInstance().startFocus();

					player.start();
					Log.i(TAG, "onPrepared");
				}
			});
			player.setOnErrorListener(new OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
					Log.i(TAG, "onError---int i--" + what + "-----i1---" + extra);
					stop();
					AudioFocusHelper.getInstance().stopFocus();
					// Returning true marks the error as handled, so the player does not also call
					// the completion listener.
					return true;
				}
			});


        } catch (IOException e) {
            Log.e(TAG, "play error:" + e);
            stop();
			AudioFocusHelper.getInstance().stopFocus();
        }
    }



	public boolean isPlaying() {
		try {
			// isPlaying can throw IllegalStateException on a player in a bad state. The catch
			// turns that into false.
			if (player != null && player.isPlaying()) {
				Log.i(TAG, "isPlaying");
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}



	public void rewind() {
		try {
			if (player != null) {
				player.seekTo(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Stop, reset and release run in that order. A released player cannot be reused, hence the
	 * null. Focus is dropped even when no player was held.
	 */
	public void stop() {
		try {
			 if (player != null) {
             player.stop();
             player.reset();
             player.release();
             player = null;
             Log.i(TAG, "stop");
         }
			 AudioFocusHelper.getInstance().stopFocus();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	public long getDuration(String path) {

		// Builds a separate player for this path and releases it once the duration is read.
		// MediaPlayer.create returns null when the source cannot be opened, and the next line then throws.
		MediaPlayer durationPlayer = MediaPlayer.create(MiChatApplication.getInstance(), Uri.parse(path));
		long duration = durationPlayer.getDuration();
		durationPlayer.release();
		return duration;

	}



	/**
	 * 切换到扬声器
	 */
	public void changeToSpeaker() {
		try {
			long startTime = System.currentTimeMillis();
			// If the manager was not cached yet, this call only fetches it and leaves the speaker
			// unchanged. The speakerphone turns on only on a later call.
			if (audioManager==null) {
				audioManager = (AudioManager) MiChatApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
			}else{
				audioManager.setSpeakerphoneOn(true);
			}
			long endTime = System.currentTimeMillis();
			Log.i(TAG, "changeToSpeaker time =  " + (endTime-startTime));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void disableSpeaker(){
		try {
			// Same rule as changeToSpeaker. The first call only caches the manager.
			if (audioManager==null) {
				audioManager = (AudioManager) MiChatApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
			}else{
				audioManager.setSpeakerphoneOn(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 转换为听筒提示音
	 */
	public void changeToReceiver() {
		try {
			long startTime = System.currentTimeMillis();
			if (audioManager==null) {
				audioManager = (AudioManager) MiChatApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
			}else{

					// Communication mode exists from Honeycomb on. Older systems fall back to
					// in-call mode before the speaker is turned off.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
					}else{
						audioManager.setMode(AudioManager.MODE_IN_CALL);
					}
				audioManager.setSpeakerphoneOn(false);
			}
			long endTime = System.currentTimeMillis();
			Log.i(TAG, "changeToReceiver time =  " + (endTime-startTime));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return 判断是否插入耳机
	 */
	public boolean isWiredHeadsetOn()
	{
		// Uses the cached manager, so getInstance or a routing method must have run first.
		return audioManager.isWiredHeadsetOn();
	}

	public interface StopListener {
		void onStop();
	}
	public interface PlayerCallback {

		void onComplete();
		void onStart();
		void onStop();
	}
	
	
	/**
	 * Configures audio for  Calling functionality. This method sets right audio modes base on params
	 */
	public void configureAudio(AudioManager audioManager, boolean resetAudio, boolean isInSpeakingMode) {
		// Uses the manager passed in, not the cached field. Mode is set only when it differs from
		// the current one. A stored route of 0 toggles the speakerphone. Any other value forces
		// the route through CallManager instead.
		if (isInSpeakingMode) {
			int speakSpeakerMode = PreferenceStore.getSysSetting(PreferenceStore.speakAudioModeConfType);
			int speakRoute = PreferenceStore.getSysSetting(PreferenceStore.speakAudioRoute);

			int insideSpeakerMode = PreferenceStore.getSysSetting(PreferenceStore.insideAudioModeConfType);
			int insideRoute = PreferenceStore.getSysSetting(PreferenceStore.insideAudioRoute);

			if (resetAudio) {
				if ((audioManager.getMode() != speakSpeakerMode)){
					audioManager.setMode(speakSpeakerMode);
				}

				if (speakRoute == 0) {
					audioManager.setSpeakerphoneOn(true);
				} else {
					CallManager.setForceUse(0, 1);
				}

			} else {
				if ((audioManager.getMode() != insideSpeakerMode)){
					audioManager.setMode(insideSpeakerMode);
				}

				if (insideRoute == 0) {
					audioManager.setSpeakerphoneOn(false);
				} else {
					CallManager.setForceUse(0, 0);
				}
			}
		} else {
			// Outside speaking mode both branches read the inside settings. So resetAudio only
			// decides whether the route turns toward the speaker or away from it.
			int speakSpeakerMode = PreferenceStore.getSysSetting(PreferenceStore.insideAudioModeConfType);
			int speakRoute = PreferenceStore.getSysSetting(PreferenceStore.insideAudioRoute);

			int insideSpeakerMode = PreferenceStore.getSysSetting(PreferenceStore.insideAudioModeConfType);
			int insideRoute = PreferenceStore.getSysSetting(PreferenceStore.insideAudioRoute);


			if (resetAudio) {
				if ((audioManager.getMode() != speakSpeakerMode)){
					audioManager.setMode(speakSpeakerMode);
				}

				if (speakRoute == 0) {
					audioManager.setSpeakerphoneOn(true);
				} else {
					CallManager.setForceUse(0, 1);
				}

			} else {
				if ((audioManager.getMode() != insideSpeakerMode)){
					audioManager.setMode(insideSpeakerMode);
				}

				if (insideRoute == 0) {
					audioManager.setSpeakerphoneOn(false);
				} else {
					CallManager.setForceUse(0, 0);
				}
			}
		}
	}
}
