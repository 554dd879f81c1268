/*
 * Records 16 kHz mono 16-bit PCM from the microphone and plays it back. Each record method loops
 * on the calling thread until stopRecord, called from elsewhere, clears the recording flag.
 * startRecordingToTemp writes raw PCM to a new cache file. recordToOutput and recordToFile pass
 * the audio in 640-byte chunks to PcmMp3Encoder, which writes into the output stream, and then
 * release the recorder. The audioRecord field and the recording flag are shared by all these
 * methods and by releaseRecorder. playFile plays a raw PCM file with an AudioTrack.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.util.Log;

import com.mm.michat.utils.FileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 录音辅助类
 */
public class VoiceRecorder {

	public static VoiceRecorder instance = null;
	String TAG = VoiceRecorder.class.getSimpleName();
    /**
     * Each record loop keeps reading while this is true; stopRecord sets it to false.
     */
    boolean recording = false; //是否在录制
    /**
     * The record-to-file methods reuse an existing recorder and create one when null;
     * releaseRecorder sets it back to null.
     */
    AudioRecord audioRecord = null;//录音的AudioRecord变量
    
    /**
     * Replaced by startRecordingToTemp on every call.
     */
    public String tempPath = "";
    /**
     * Set by recordToOutput; a failed recording in recordToOutput or recordToFile sets it to null.
     */
    public String outputPath = "";
    
    public static VoiceRecorder getInstance() {
        if (instance == null) {
            instance = new VoiceRecorder();
        }
        return instance;
    }

    public String getTempPath() {
		return tempPath;
	}

	public String getOutputPath() {
		return outputPath;
	}
 
	/**
     * 开始录制PCM音频到文件
     */
	public void startRecordingToTemp() {
        Log.i(TAG, "开始录音");
        // The millisecond prefix gives each call a separate file name of the form
        // <millis>tempAudio.pcm.
        tempPath = FileUtil.getCachePath(System.currentTimeMillis()+"tempAudio.pcm");
        File audioFile = new File(tempPath); //新建文件
	    Log.i(TAG, "生成文件");
	    if (audioFile.exists()) {
	    	audioFile.delete();
	    }
        Log.i(TAG, "删除文件");
        try {
            audioFile.createNewFile();//创建一个新的文件
            Log.i(TAG, "创建文件");
        } catch (IOException e) {
        	 Log.i(TAG, "未能创建");
            // File creation is the only failure here that reaches the caller; errors after this
            // point are logged and swallowed.
            throw new IllegalStateException("未能创建" + audioFile.toString());
        }
        try {
            FileOutputStream fos = new FileOutputStream(audioFile);// 建立一个可存取字节的文件
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            DataOutputStream dos = new DataOutputStream(bos);
            int audioSource = MediaRecorder.AudioSource.MIC;//声音来源是麦克风
            int sampleRateInHz = 16000;//16kHz采样率
            int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;//单声道
            int audioFormat = AudioFormat.ENCODING_PCM_16BIT;//16Bit
            int minBufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);//计算要分配的最小缓冲区
            audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, minBufferSize);//创建录音机
            // The buffer is twice the minimum size, yet each read asks for at most minBufferSize
            // bytes.
            byte[] buffer = new byte[minBufferSize * 2];// 缓冲区
            int read;//读取的长度
            audioRecord.startRecording();//开始录制
            Log.i(TAG, "开始录音");
            recording =true;// 设置正在录制的标志位为true
            while (recording ) {// 当正在录制时
                // Blocks until audio arrives; a zero or negative result (an error code) writes
                // nothing.
                read = audioRecord.read(buffer, 0, minBufferSize);// 录制数据
                if (read > 0) {// 读取了数据
                    dos.write(buffer, 0, read);// 写数据进文件
                    dos.flush();// 清空缓冲区
                }
            }

            // Reached once stopRecord ends the loop; the recorder is stopped and released here,
            // not by releaseRecorder.
            if (audioRecord != null) {
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
            }
            if(dos != null){
            	dos.close();
            }
        } catch (Throwable e) {
            Log.e(TAG, "录音失败 " + e.toString());
        }
    }
	
	/**
     * 开始录音，编码后写入文件
     */
	public void recordToOutput(String filePath) throws IllegalStateException{
        Log.i(TAG, "开始录音");
        // The destination comes from ChatMessageHelper.buildAudioPath, and the result is kept in
        // outputPath.
        outputPath = ChatMessageHelper.buildAudioPath(filePath);
        Logger.d(TAG, outputPath);
        File audioFile = new File(outputPath); //新建文件
	    Log.i(TAG, "生成文件");
	    if (audioFile.exists()) {
	    	audioFile.delete();
	    }
        Logger.i(TAG, "删除文件");
        Logger.d(TAG,"父文件是否存在"+ (audioFile.getParentFile().exists()));
        try {
        	// A failure to create the file is only reported to the event reporter; opening the
        	// stream below then throws and lands in the catch.
        	if (!audioFile.getParentFile().exists()) {
        		audioFile.getParentFile().mkdirs();
			}
			audioFile.createNewFile();//创建一个新的文件
            Logger.i(TAG, "创建文件"); 
        } catch (IOException e) {
        	 Log.i(TAG, "未能创建");
        	 UmengEventReporter.getInstance().reportRecordPcmFailed(e.getMessage());
        	 
        } catch (Exception e) {
        	UmengEventReporter.getInstance().reportRecordPcmFailed(e.getMessage());
        }
        try {
            FileOutputStream fos = new FileOutputStream(audioFile);// 建立一个可存取字节的文件
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            DataOutputStream dos = new DataOutputStream(bos);
            if(audioRecord == null){
               	// 1280 bytes is 40 ms of audio: 16000 samples/s × 2 bytes = 32000 bytes/s, and
               	// 1280 / 32000 = 0.04 s.
               	audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, 1280);//设置录音
             }
            byte[] buffer = new byte[5120];// 缓冲区
            // cutBuffer (7680 bytes) collects reads until two 640-byte chunks are ready;
            // remainBuffer holds the leftover bytes while they move to the front.
            byte[] cutBuffer = new byte[640*12];
            byte[] remainBuffer = new byte[1280*6];
            audioRecord.startRecording();//开始录制
            recording =true;// 设置正在录制的标志位为true
            int buferInd = 0;
            while (recording ) {// 当正在录制时
				// Reads at most 1280 bytes even though the buffer holds 5120.
				int read = audioRecord.read(buffer, 0, 1280);
				if (read > 0) {// 读取了数据

					// Appends at buferInd. Each read adds at most 1280 bytes, and the inner loop
					// drains below 1280, so buferInd stays under 2560, inside cutBuffer.
					System.arraycopy(buffer, 0, cutBuffer, buferInd, read);
					buferInd += read;

					// Example: buferInd 1000 plus a 1280-byte read gives 2280. One pass encodes
					// bytes 0–1279 as two 640-byte chunks, leaving 1000 bytes that move to the
					// front.
					while (buferInd >= 1280) {

						byte[] lengthbuffer1 = new byte[640];
						byte[] lengthbuffer2 = new byte[640];
						                              
						//把remainder以前的先写入lengthbuffer1，再写入lengthbuffer2，最后写入remainBuffer
						System.arraycopy(cutBuffer, 0, lengthbuffer1, 0, 640);
						System.arraycopy(cutBuffer, 640, lengthbuffer2, 0, 640);
						// Each 640-byte chunk is 320 samples, or 20 ms at 16 kHz.
						PcmMp3Encoder.getInstance().encodeChunk(lengthbuffer1,640, dos);
						PcmMp3Encoder.getInstance().encodeChunk(lengthbuffer2,640, dos);
						
						buferInd -= 1280;
						System.arraycopy(cutBuffer, 1280, remainBuffer, 0, buferInd);
						System.arraycopy(remainBuffer, 0, cutBuffer, 0, buferInd);
						
					}
				}
			}
            if(dos != null){
            	Log.e(TAG, "dos close");
            	dos.close();
            }
            // Closes the encoder after the stream; releaseRecorder in the finally block closes it
            // again when a recorder is still held.
            PcmMp3Encoder.close();
        } catch (Exception e) {
            Log.e(TAG, "录音失败 " + e.toString());
            UmengEventReporter.getInstance().reportRecordPcmFailed("录音失败2.0"+e.getMessage());
            // A null outputPath tells callers of getOutputPath that this recording failed.
            outputPath = null;
        }  finally {
        	// Runs on success and on failure, so the recorder is always stopped and released here.
        	releaseRecorder();
        }
    }
	
	/**
     * 开始录音，编码后写入指定路径
     */
	public void recordToFile(String savePath) throws IllegalStateException{
        Log.i(TAG, "开始录音");
        Logger.d(TAG, savePath);
        // Follows the same steps as recordToOutput, but writes to the given path unchanged and
        // does not store it in outputPath on success.
        File audioFile = new File(savePath); //新建文件
	    Log.i(TAG, "生成文件");
	    if (audioFile.exists()) {
	    	audioFile.delete();
	    }
        Logger.i(TAG, "删除文件");
        Logger.d(TAG,"父文件是否存在"+ (audioFile.getParentFile().exists()));
        try {
        	if (!audioFile.getParentFile().exists()) {
        		audioFile.getParentFile().mkdirs();
			}
			audioFile.createNewFile();//创建一个新的文件
            Logger.i(TAG, "创建文件"); 
        } catch (IOException e) {
        	 Log.i(TAG, "未能创建");
        	 UmengEventReporter.getInstance().reportRecordPcmFailed(e.getMessage());
        } catch (Exception e) {
        	UmengEventReporter.getInstance().reportRecordPcmFailed(e.getMessage());
        }
        try {
            FileOutputStream fos = new FileOutputStream(audioFile);// 建立一个可存取字节的文件
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            DataOutputStream dos = new DataOutputStream(bos);
            if(audioRecord == null){
               	audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, 1280);//设置录音
             }
            byte[] buffer = new byte[5120];// 缓冲区
            byte[] cutBuffer = new byte[640*12];
            byte[] remainBuffer = new byte[1280*6];
            audioRecord.startRecording();//开始录制
            recording =true;// 设置正在录制的标志位为true
            int buferInd = 0;
            while (recording ) {// 当正在录制时
				int read = audioRecord.read(buffer, 0, 1280);
				if (read > 0) {// 读取了数据

					System.arraycopy(buffer, 0, cutBuffer, buferInd, read);
					buferInd += read;

					while (buferInd >= 1280) {

						byte[] lengthbuffer1 = new byte[640];
						byte[] lengthbuffer2 = new byte[640];
						                              
						//把remainder以前的先写入lengthbuffer1，再写入lengthbuffer2，最后写入remainBuffer
						System.arraycopy(cutBuffer, 0, lengthbuffer1, 0, 640);
						System.arraycopy(cutBuffer, 640, lengthbuffer2, 0, 640);
						PcmMp3Encoder.getInstance().encodeChunk(lengthbuffer1,640, dos);
						PcmMp3Encoder.getInstance().encodeChunk(lengthbuffer2,640, dos);
						
						buferInd -= 1280;
						System.arraycopy(cutBuffer, 1280, remainBuffer, 0, buferInd);
						System.arraycopy(remainBuffer, 0, cutBuffer, 0, buferInd);
						
					}
				}
			}
            if(dos != null){
            	Log.e(TAG, "dos close");
            	dos.close();
            }
            PcmMp3Encoder.close();
        } catch (Exception e) {
            Log.e(TAG, "录音失败 " + e.toString());
            outputPath = null;
        }  finally {
        	releaseRecorder();
        }
    }

    /**
     * Reads the file as little-endian shorts, matching the native order AudioRecord captures in,
     * usually little-endian. An odd file length leaves the last byte unread. The
     * whole file is held in memory and played in one blocking write.
     */
    public void playFile(File file) {
        if (file != null) {
            // Counts 16-bit samples: a 32000-byte file gives 16000 shorts, one second at 16 kHz.
            int musicLength = (int) (file.length() / 2);
            short[] music = new short[musicLength];
            try {
                InputStream is = new FileInputStream(file);
                BufferedInputStream bis = new BufferedInputStream(is);
                DataInputStream dis = new DataInputStream(bis);

                int i = 0;
                while (dis.available() > 0) {
                    // readShort reads big-endian, so reverseBytes turns each value into
                    // little-endian order.
                    music[i] = Short.reverseBytes(dis.readShort());
                    i++;
                }

                dis.close();

                // The track's buffer is the whole clip in bytes, so the write below takes all of
                // it in one call.
                AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 16000,
                        AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT,
                        musicLength * 2
                        , AudioTrack.MODE_STREAM);
                audioTrack.play();
                audioTrack.write(music, 0, musicLength);
                audioTrack.stop();
            } catch (Throwable t) {
                Log.e(TAG, "播放失败");
            }

        }
    }
    /**
     * Only clears the flag; the record loop exits after its current read returns, and that method
     * then closes the file and the recorder itself.
     */
    public void stopRecord(){
    	try {
    		 recording =false;
		} catch (Exception e) {
			e.printStackTrace();
		}
       
    }
    
    /**
     * Stops, then releases the recorder and closes the encoder. If stop throws
     * IllegalStateException, the catch still releases the recorder. A NullPointerException is
     * ignored.
     */
    public void releaseRecorder() {
		try {
			if (audioRecord != null) {
				Log.e(TAG, "close release 1 ");
			      audioRecord.stop();
			      Log.e(TAG, "close release 2 ");
			      audioRecord.release();
			      Log.e(TAG, "close release 3 ");
			      audioRecord = null;
			      PcmMp3Encoder.close();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			if (audioRecord != null) {
				Log.e(TAG, "close release 4 ");
			      Log.e(TAG, "close release 5 ");
			      audioRecord.release();
			      Log.e(TAG, "close release 6 ");
			      audioRecord = null;
			      PcmMp3Encoder.close();
			}
		} catch (NullPointerException e) {
		}
       
    }
}
