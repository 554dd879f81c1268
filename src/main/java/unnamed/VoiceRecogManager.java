/*
 * Records voice through a speech recognizer, attaches the recognized text and duration to a
 * per-recording record, and sends each finished recording as a voice message. init must run before
 * startVoice, because startVoice calls start on the recognizer that init builds. Each startVoice
 * creates a new current record, and stopRecording marks it as cancelled or not before stopping.
 * The listener's exit callback then queues that record in the static pending list and starts a
 * worker thread. The worker converts each queued PCM file to MP3 and posts a message to the
 * handler, which checks the file and sends it. The list is guarded by this instance's lock, and
 * the isIdle flag stops a second worker from starting.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mm.michat.R;
import com.mm.michat.chat.bean.BaiduRecordBean;
import com.mm.michat.utils.FileUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VoiceRecogManager {
    String TAG = VoiceRecogManager.class.getSimpleName();

    Context context;

    /**
     * Static and built only once by init, so later init calls keep the existing recognizer until
     * release clears it.
     */
    public static AsrRecognizer asrRecognizer = null;

    public static VoiceRecogManager instance = null;

    public static boolean asrEnabled = true;
    public long record_duration = 0;
    String recogResult = "";
    public static boolean isRecording = false;

    public static boolean isPaused = false;

    boolean canStart = true;

    boolean isCancelSend = false;

    /**
     * Queue of finished recordings waiting for conversion; it is added to in onAsrExit and drained
     * in processPendingRecords, both while holding this instance's lock.
     */
    public static List<BaiduRecordBean> pendingRecords = new ArrayList();

    /**
     * The record for the recording in progress; callbacks write the final text into it, and
     * updateRecordDuration writes the duration, before it is queued.
     */
    BaiduRecordBean currentRecord = null;

    /**
     * False while processPendingRecords runs; startPendingLoop returns without starting a thread
     * when it is false.
     */
    public boolean isIdle = true;

    /**
     * Creates the manager on first call and returns that same object until release sets instance
     * back to null.
     */
    public static VoiceRecogManager getInstance() {
        if (null == instance) {
            instance = new VoiceRecogManager();
        }
        return instance;
    }

    /**
     * Created with the no-argument constructor, so it handles messages on the looper of the thread
     * that builds the manager; sending and toasts therefore run there, not on the conversion
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    sendVoiceMessage(msg);
                    DebugLog.writeLog("RecogUtils", "sendVoiceMessage");
                    DebugLog.d("RecogUtils", "sendVoiceMessage");
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    /**
     * Handles a what == 1 message built by processPendingRecords. A cancelled record is dropped
     * with no toast. Otherwise the MP3 must exist, last at least 1 second and be at least 1024
     * bytes before it is sent; each failed check shows its own toast. For example, a duration of 0
     * shows the too-short warning and sends nothing.
     */
    void sendVoiceMessage(Message msg) {
        String filepath = "";
        long record_duration = 0;
        String recog_txt = "";
        boolean is_cancel_send = false;
        String record_id = "";
        String target_user_id = "";
        try {
            // The bundle holds the PCM path without a suffix; appending ".mp3" matches the output
            // name that processPendingRecords passes to the encoder.
            filepath = msg.getData().getString("filepath") + ".mp3";
            record_duration = msg.getData().getLong("record_duration");
            recog_txt = msg.getData().getString("recog_txt");
            is_cancel_send = msg.getData().getBoolean("is_cancel_send");
            record_id = msg.getData().getString("record_id");
            target_user_id = msg.getData().getString("target_userid");
            Log.i(TAG, "filePath = " + filepath + " record_duration = " + record_duration + " recog_txt =  " + recog_txt + " is_cancel_send =" + is_cancel_send);
            if (!is_cancel_send) {
                if (!FileUtil.fileExists(filepath)) {
                    ToastUtil.showToast("文件不存在！");
                } else if (record_duration < 1) {
                    //当录音时间小于1秒
                    ToastUtil.showToastWithIcon("录音时间太短！", R.drawable.toast_warning);
                    Log.i(TAG, "startSendVoiceMsg baidu record is limit");
                } else if (FileUtil.getFileSize(new File(filepath)) < 1024) {
                    ToastUtil.showToast("文件损坏，请重新录制！");
                } else {
                    //允许发送
                    //如果文件存在 大于1秒，发送
                    if (record_duration >= 1 && FileUtil.fileExists(filepath) && !is_cancel_send) {
                        // The send sound plays only when the voice setting equals 1 and no other
                        // sound is playing.
                        if (PreferenceStore.getSysSetting(PreferenceStore.newMessageVoice) == 1 && !SoundManager.isPlaying()) {
                            SoundManager.play(SoundManager.SEND_MESSAGE_RES);
                        }
                        // This pending entry comes from the queued record carried in this message.
                        ChatMessageSender.getInstance().addPendingMessage(record_duration, record_id, target_user_id);
                    }

                    // The message is built with the MP3 path, so what is sent is the converted
                    // file, not the PCM recording.
                    VoiceMessage mMiVoiceMessage = new VoiceMessage(record_duration, filepath, recog_txt, record_id);
                    ChatMessageSender.getInstance().sendToUser(mMiVoiceMessage, target_user_id);

                }
            }
        } catch (Exception e) {
            MobclickAgent.reportError(context, "startSendVoiceMsg语音失败:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Writes the duration into the current record, which is the value later copied into the send
     * bundle, and also keeps it in the field.
     */
    public void updateRecordDuration(long duration) {
        if (null != currentRecord) {
            currentRecord.setRecord_duration(duration);
        }
        this.record_duration = duration;
    }

    public void init(Context context) {
        try {
            this.context = context;
            if (null == asrRecognizer) {
                // The listener methods run as callbacks from the recognizer; only
                // onAsrFinalResult, onAsrAudioData and onAsrExit change state here.
                asrRecognizer = new AsrRecognizer(context, new AsrListener() {
                    @Override
                    public void onAsrReady() {
                        Log.i(TAG, "onAsrReady");
                    }

                    @Override
                    public void onAsrBegin() {
                        Log.i(TAG, "onAsrBegin");
                        DebugLog.writeLog("RecogUtils", "onAsrBegin");
                        DebugLog.d("RecogUtils", "onAsrBegin");
                    }

                    @Override
                    public void onAsrEnd() {
                        DebugLog.writeLog("RecogUtils", "onAsrEnd");
                        Log.i(TAG, "onAsrEnd");
                    }

                    @Override
                    public void onAsrPartialResult(String[] results, AsrResult resultData) {
                        Log.i(TAG, "onAsrPartialResult = " + results[0]);
                    }

                    @Override
                    public void onAsrFinalResult(String[] results, AsrResult resultData) {
                        Log.i(TAG, "onAsrFinalResult = " + results[0]);
                        // Only the first candidate is kept, and it is stored on the current record
                        // so it travels with that record when it is queued.
                        recogResult = results[0];
                        if (null != currentRecord) {
                            currentRecord.setRecog_result(recogResult);
                        }
                        DebugLog.writeLog("RecogUtils", "onAsrFinalResult = " + results[0]);
                        DebugLog.d("RecogUtils", "onAsrFinalResult = " + results[0]);
                    }

                    @Override
                    public void onAsrEndResult(AsrResult resultData) {
                        Log.i(TAG, "onAsrEnd");
                    }

                    @Override
                    public void onAsrFinishError(int errorCode, int subErrorCode, String errorMessage, String descMessage) {
                        String err = "识别错误, 错误码：" + errorCode + "," + subErrorCode;
                        Log.i(TAG, "onAsrFinishError = " + err);
                        DebugLog.writeLog("RecogUtils", "onAsrFinishError = " + err);
                        MobclickAgent.reportError(context, "onAsrFinishError语音识别失败: 错误码errorCode:" + errorCode + "---subErrorCode" + subErrorCode + "---错误提示errorMessage" + errorMessage + "----descMessage" + descMessage);
                        DebugLog.d("RecogUtils", "onAsrFinishError = " + err);
                    }

                    @Override
                    public void onAsrLongFinish() {
                        Log.i(TAG, "onAsrLongFinish = ");
                    }

                    @Override
                    public void onAsrVolumeChanged(int i, int i1) {

                    }

                    @Override
                    public void onAsrAudioData(byte[] data, int offset, int length) {
                        // 声浪显示
                        VolumeMeter.getInstance().computeRms(data, data.length / 2);
                    }

                    @Override
                    public void onAsrExit() {
                        DebugLog.writeLog("RecogUtils", "onAsrExit");
                        DebugLog.d("RecogUtils", "onAsrExit");
                        // The exit callback ends one recording; whatever record is current at this
                        // point is the one that gets queued.
                        isRecording = false;

                        // queue the finished recording for conversion and sending
                        synchronized (VoiceRecogManager.this) {
                            // Takes the same lock as processPendingRecords, so an add cannot
                            // happen while that method is iterating the list.
                            pendingRecords.add(currentRecord);
                        }
                        startPendingLoop();
                    }

                    @Override
                    public void onAsrOnlineNluResult(String s) {
                        Log.i(TAG, "onAsrOnlineNluResult = " + s);
                    }

                    @Override
                    public void onAsrOnlineNluEmpty() {
                        Log.i(TAG, "onAsrOnlineNluResult  ");
                    }

                    @Override
                    public void onOfflineUnLoaded() {
                        Log.i(TAG, "onOfflineUnLoaded ");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Converts the fixed PCM and MP3 cache paths on a new thread and then posts an empty what == 1
     * message to the handler.
     */
    void disposeDataAndSend() {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PcmMp3Encoder.getInstance().convertPcmToMp3(FileUtil.PCM_FILE_PATH, FileUtil.MP3_FILE_PATH);
                    mHandler.sendEmptyMessage(1);
                }
            }).start();


        } catch (Exception e) {
            DebugLog.d("RecogUtils  dipose_data_and_send ", e.getMessage());
            DebugLog.writeLog("RecogUtils  dipose_data_and_send ", e.getMessage());
        }
    }


    /**
     * Gives each recording its own record. The current time in milliseconds serves as both the
     * record id and the file name suffix; a time of 12345 gives id "12345" and path
     * RECORD_PATH_PREFIX + "12345".
     */
    public void startVoice(String targetUserId) {
        try {
            isRecording = true;
            currentRecord = new BaiduRecordBean();

            long currentTime = System.currentTimeMillis();
            String filePath = FileUtil.RECORD_PATH_PREFIX + currentTime;
            currentRecord.setRecordFilePath(filePath);
            currentRecord.setRecord_id(currentTime + "");
            currentRecord.setTarget_user_id(targetUserId);
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("accept-audio-data", true);
            // The recognizer is told to write its audio to the same path that is stored in the
            // record, which is the PCM file that processPendingRecords later converts and deletes.
            params.put("outfile", filePath);
            params.put("decoder", 2);
            params.put("vad", "touch");
            params.put("accept-audio-volume", false);
            asrRecognizer.start(params);
            // Clears the text from any earlier recording, so a recording with no final result
            // leaves the text empty.
            recogResult = "";
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "startVoice Exception ");
        }
    }

    /**
     * The cancel flag is stored on the record before stop is called, so the record already carries
     * it when the exit callback queues it and sendVoiceMessage can skip it.
     */
    public void stopRecording(boolean is_cancel_send) {
        try {
            if (null != currentRecord) {
                currentRecord.setCancelSend(is_cancel_send);
            }
            isCancelSend = is_cancel_send;
            if (null != asrRecognizer) {
                asrRecognizer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls cancel on the recognizer directly and does not set the record's cancel flag, unlike
     * stopRecording.
     */
    public void cancelRecording() {
        try {
            if (null != asrRecognizer) {
                asrRecognizer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears both static references, so the next getInstance and init calls build a new manager
     * and a new recognizer.
     */
    public void release() {
        try {
            if (null != asrRecognizer) {
                asrRecognizer.release();
                asrRecognizer = null;
            }
            if (null != instance) {
                instance = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the fixed PCM and MP3 cache files used by disposeDataAndSend; queued recordings use
     * their own timestamped files.
     */
    private void deleteCacheFiles() {
        try {
            FileUtil.deleteFile(FileUtil.MP3_FILE_PATH);
            FileUtil.deleteFile(FileUtil.PCM_FILE_PATH);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True once sending has been cancelled or when init has not yet supplied a context.
     */
    boolean shouldAbort() {
        return isCancelSend || context == null;
    }

    // converts each queued PCM recording to MP3 and hands it to the handler for sending
    synchronized boolean processPendingRecords() {
        try {
            isIdle = false;
            Iterator<BaiduRecordBean> iter = pendingRecords.iterator();
            while (iter.hasNext()) {
                BaiduRecordBean record = iter.next();
                // The conversion result decides whether a message is posted, but the PCM source is
                // deleted and the entry removed in either case, so a failed conversion is dropped
                // rather than retried.
                boolean is_finished = PcmMp3Encoder.getInstance().convertPcmToMp3(record.getRecordFilePath(), record.getRecordFilePath() + ".mp3");
                try {
                    FileUtil.deleteFile(record.getRecordFilePath());//删除录音PCM文件
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (is_finished) {
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putLong("record_duration", record.getRecord_duration());
                    bundle.putString("filepath", record.getRecordFilePath());
                    bundle.putString("recog_txt", record.getRecog_result());
                    bundle.putBoolean("is_cancel_send", record.isCancelSend());
                    bundle.putString("record_id", record.getRecord_id());
                    bundle.putString("target_userid", record.getTarget_user_id());
                    msg.setData(bundle);
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                }
                // Removing through the iterator while holding the lock keeps the list consistent;
                // entries added later wait for the next pass of the worker's loop.
                iter.remove();
            }
        } catch (Exception e) {
            MobclickAgent.reportError(context, "dispose_voice__message语音识别: " + "错误:" + e.getMessage());
            e.printStackTrace();
            // Earlier entries in this pass were already removed, so the record that threw is at
            // index 0; dropping it stops the worker from failing on it again on every loop.
            if (!pendingRecords.isEmpty()) {
                pendingRecords.remove(0);
            }
        }
        // Always returns true; the worker assigns this to isIdle, so the flag goes back to true
        // after each pass.
        return true;
    }

    /**
     * Starts at most one worker while isIdle is true. The worker keeps calling
     * processPendingRecords until the list is empty, which also picks up records queued during a
     * pass.
     */
    synchronized void startPendingLoop() {
        if (isIdle == false) {
            return;
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (pendingRecords.size() > 0) {
                        try {
                            isIdle = processPendingRecords();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }

    }


}
