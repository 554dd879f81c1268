/*
 * Plays raw 16-bit mono PCM at 16000 Hz from files through AudioTrack. playFile reads the whole
 * file into a short array and queues it in one blocking write to a stream-mode track kept in the
 * audioTrack field until stop releases it. streamFile builds a separate local track and feeds it
 * from a background thread in chunks of twice the minimum buffer size, recording progress in the
 * shared offset field.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

public class AudioFilePlayer {
	String TAG = AudioFilePlayer.class.getSimpleName();
	public static AudioFilePlayer instance = null;
	AudioTrack audioTrack = null;
	int sampleRate = 16000;
	int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
	int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
	private int minBufferSize;
	/**
	 * Byte position in the streamed file that has already been written to a track. Only the
	 * streaming thread advances it, and each pass resumes reading from it.
	 */
	int offset = 0;

	public static AudioFilePlayer getInstance() {
		if (instance == null) {
			instance = new AudioFilePlayer();
		}
		return instance;
	}

	public void prepare(String path) {
	}

	/**
	 * Releases only the track created by playFile; the track made in streamFile is local and its
	 * own thread stops and releases it.
	 */
	public void stop() {
		if (audioTrack != null) {
			audioTrack.stop();
			audioTrack.release();
			audioTrack = null;
		}
	}

	public void playFile(File file) {
		if (file != null) {
			// Two bytes per sample, so a 32000-byte file gives 16000 shorts, which is one second
			// at 16000 Hz.
			short[] bytes = new short[(int) (file.length() / 2)];
			int i = 0;
			try {
				FileInputStream stream = new FileInputStream(file);
				BufferedInputStream buff = new BufferedInputStream(stream);
				DataInputStream in = new DataInputStream(buff);
				// Reads little-endian shorts, the native order AudioRecord captures in.
				while (in.available() > 0) {
					bytes[i] = Short.reverseBytes(in.readShort());
					i++;
				}
				in.close();
				// The track is built once, with a buffer the size of the first file played, and is
				// reused by later calls until stop clears it.
				if(audioTrack == null){
				
					audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
						channelConfig, audioFormat, bytes.length * 2,
						AudioTrack.MODE_STREAM);
				}
				audioTrack.play();
				audioTrack.write(bytes, 0, bytes.length);
				// In stream mode the write call blocks until every sample is queued, and stop then
				// lets the queued audio finish before the track halts.
				audioTrack.stop();

			} catch (Throwable e) {
				// Any failure, including opening or reading the file, is only logged, and the
				// caller gets no signal.
				Log.e(TAG, "播放失败");
			}

		}

	}
	FileInputStream fileStream;
	public void streamFile(String path){

		final File file = new File(path);

		minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig,
				audioFormat);
		// The track buffer and the read chunk are both twice the minimum size the platform reports
		// for this format.
		final 	AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
				channelConfig, audioFormat, minBufferSize * 2,
				AudioTrack.MODE_STREAM);
		// The marker position is counted in frames, and both listener callbacks only log.
		track.setNotificationMarkerPosition(minBufferSize);
		track.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {

			@Override
			public void onPeriodicNotification(AudioTrack track) {
				Log.i(TAG, "onPeriodicNotification");
			}

			@Override
			public void onMarkerReached(AudioTrack track) {
				Log.i(TAG, "onMarkerReached");

			}
		});
		final byte[] buffer = new byte[minBufferSize * 2];

		track.play();
		new Thread(new Runnable() {

			@Override
			public void run() {
				while(true){
					try {
						// Each pass opens the file again and skips past offset, so every open
						// yields one chunk; a read of 0 or -1 means the end of the file.
						fileStream = new FileInputStream(file);
						fileStream.skip(offset);
						int read = fileStream.read(buffer, 0, minBufferSize * 2);
						if (read <= 0) {
							break;
						}

						// offset advances by the bytes written, and the loop ends at end of file
						// or on an error.
						track.write(buffer, 0, read);
						offset += read;
					} catch (Exception e) {
						e.printStackTrace();
						break;
					} finally {
						try {
							if (fileStream != null) {
								// The stream is closed after every chunk, and the next pass
								// reopens it.
								fileStream.close();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				track.stop();
				track.release();
			}
		}).start();
		
	}
}
