/*
 * Queues outgoing voice messages and uploads them from a background worker thread. sendVoice
 * copies fields from a chat list entry into a MessageVoiceBean, updates or removes that entry
 * through dispatchStatus, and enqueues the bean. The worker repeats drainQueue under the instance
 * lock, handing each bean to uploadVoice and then removing it. uploadVoice saves the bean and
 * uploads the audio file. On success it builds a CustomMessage with the returned URL and passes it
 * to ChatMessageSender.sendVoiceWithPay; on failure it flags the list entry and saves the bean
 * again with an empty string. The pending list is static, while the draining flag belongs to the
 * instance.
 */
package unnamed;

import android.app.Activity;

import com.mm.michat.chat.bean.MessageVoiceBean;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.model.CustomVoiceInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VoiceMessageSender {
    public static VoiceMessageSender instance = null;

    public static VoiceMessageSender getInstance() {
        if (instance == null) {
            instance = new VoiceMessageSender();
        }
        return instance;
    }

    private String TAG = VoiceMessageSender.class.getSimpleName();
    public static int failureCode = 5678;
    public static int voiceMessageType = 120001;

    /**
     * Static list shared by every instance. enqueue appends to it and drainQueue removes from it.
     */
    public static List<MessageVoiceBean> pendingVoiceMessages = new ArrayList();
    /**
     * startDraining spawns a worker only while this is true. drainQueue clears it, and the worker
     * stores drainQueue's return value back into it.
     */
    public boolean draining = true;

    /**
     * Finds the first adapter message with the same msg id, sets its file size to failureCode and
     * its status to sendFail, and refreshes that row. Does nothing when there is no adapter or no
     * message list.
     */
    void markSendFailed(MessageVoiceBean messageVoiceBean) {
        if (ChatMessageSender.getInstance().mAdapter != null) {
            List<ChatMessageBean> chatMessageList = ChatMessageSender.getInstance().mAdapter.getMessages();
            if (chatMessageList != null) {
                for (ChatMessageBean msg : chatMessageList) {
                    if (msg.getMsg_id().equals(messageVoiceBean.getMsg_id())) {
                        msg.setFileSize(failureCode);
                        msg.setStatus(MessageStatus.sendFail);
                        ChatMessageSender.getInstance().mAdapter.updateVoiceMessage(msg, messageVoiceBean);
                        break;
                    }
                }
            }
        }
    }

    /**
     * The bean's file path comes from getRemoteUrl, and uploadVoice later opens that value as a
     * local File. The duration comes from getExpireTime.
     */
    public void sendVoice(ChatMessageBean chatMessageBean, Activity mContext, ChatAdapter<ChatMessageBean> chatAdapter) {

        MessageVoiceBean messageVoiceBean = new MessageVoiceBean();
        messageVoiceBean.setDuration(chatMessageBean.getExpireTime());
        messageVoiceBean.setFilePath(chatMessageBean.getRemoteUrl());
        messageVoiceBean.setTarget_id(chatMessageBean.getUser_id());
        messageVoiceBean.setMsg_id(chatMessageBean.getMsg_id());
        messageVoiceBean.setMsg_rand(chatMessageBean.getMsg_rand());
        messageVoiceBean.setMsg_sel(chatMessageBean.getMsg_seq());
        // Converts milliseconds to whole seconds: 12345 ms becomes 12.
        messageVoiceBean.setTimestamp(System.currentTimeMillis() / 1000L);
        dispatchStatus(chatMessageBean);
        enqueue(messageVoiceBean);
    }

    /**
     * When the status is 3, the stored row's STATUS column is set to sendSucc. Whenever an adapter
     * exists, the entry is then removed from the adapter's list.
     */
    void dispatchStatus(ChatMessageBean chatMessageBean) {

        if (ChatMessageSender.getInstance().mAdapter != null) {

            if (chatMessageBean.getStatus() == 3 && chatMessageBean != null) {

                ChatMessageTable.updateIntColumn(chatMessageBean.getUser_id(), chatMessageBean.getMsg_id(), chatMessageBean.getMsg_seq(), ChatMessageTable.STATUS, MessageStatus.sendSucc);
            }

            (ChatMessageSender.getInstance().mAdapter).removeMessage(chatMessageBean);
        }
    }

    /**
     * The bean is saved through VoiceMessageSaver before the upload begins, so a record exists
     * whichever callback fires.
     */
    private void uploadVoice(MessageVoiceBean messageVoiceBean) {
        VoiceMessageSaver.getInstance().saveMessage(messageVoiceBean);

        new FileUploadService().uploadVoiceFile("voice", new File(messageVoiceBean.getFilePath()), "N", messageVoiceBean, new VoiceUploadCallback() {

            @Override
            public void onSuccess(Object response, MessageVoiceBean bean) {
                // The response is cast to UploadResult. A null response reaches sendUploadedVoice
                // as null and is sent with an empty URL.
                onUploadSuccess((UploadResult) response, bean);
            }

            // The message is handed on for sending before the result is logged. Both log lines
            // print a null URL when there is no upload result.
            public void onUploadSuccess(UploadResult uploadResult2, MessageVoiceBean bean) {
                sendUploadedVoice(uploadResult2, bean);
                Logger.d(TAG, "onSuccess----uploadVoiceFile----UpLoadBean=" + (uploadResult2 != null ? uploadResult2.url : null) + "----messageVoiceBean=" + bean.getMsg_id());
                DebugLog.writeLog(TAG, "onSuccess---uploadVoiceFile----UpLoadBean=" + (uploadResult2 != null ? uploadResult2.url : null) + "----messageVoiceBean=" + bean.getMsg_id());
            }

            @Override
            public void onFail(int i, String message, MessageVoiceBean bean) {

                markSendFailed(bean);
                VoiceMessageSaver.getInstance().saveVoiceMessage(bean, "");
                Logger.d(TAG, "onFail---uploadVoiceFile----error=" + i + "----message=" + message + "----messageVoiceBean=" + bean.getMsg_id());
                DebugLog.writeLog(TAG, "onFail---uploadVoiceFile----error=" + i + "----message=" + message + "----messageVoiceBean=" + bean.getMsg_id());

            }
        });
    }


    /**
     * With no upload result the URL is an empty string. The duration, local path and target id are
     * carried over in both cases.
     */
    private void sendUploadedVoice(UploadResult uploadResult2, MessageVoiceBean bean) {
        CustomMessage customMsg;
        if (uploadResult2 != null) {
            customMsg = new CustomMessage(new CustomVoiceInfo(uploadResult2.url, bean.getDuration(), bean.getFilePath(), bean.getTarget_id()));
        } else {
            customMsg = new CustomMessage(new CustomVoiceInfo("", bean.getDuration(), bean.getFilePath(), bean.getTarget_id()));
        }
        ChatMessageSender.getInstance().sendVoiceWithPay(customMsg, bean);
    }

    /**
     * Each bean is removed after uploadVoice whether or not that call threw, so a bean is
     * processed once per enqueue. Returns true, which the worker stores into draining.
     */
    synchronized boolean drainQueue() {
        try {
            draining = false;
            Iterator iterator = pendingVoiceMessages.iterator();
            while (iterator.hasNext()) {
                try {
                    MessageVoiceBean messageVoiceBean = (MessageVoiceBean) iterator.next();
                    uploadVoice(messageVoiceBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                iterator.remove();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    synchronized void startDraining() {
        if (!draining) {
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                // The size is checked again after each pass, so beans enqueued while a pass ran
                // are picked up before the thread ends.
                while (pendingVoiceMessages.size() > 0) {
                    try {
                        // drainQueue is itself synchronized on this instance. Because the lock is
                        // reentrant, this block adds only the write of draining to the locked
                        // region.
                        synchronized (VoiceMessageSender.this) {
                            draining = drainQueue();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Appends the bean and then tries to start a worker, both under the instance lock.
     */
    public synchronized void enqueue(MessageVoiceBean messageVoiceBean) {
        pendingVoiceMessages.add(messageVoiceBean);
        startDraining();
    }

    /**
     * Waits 500 ms, then reads the file length every 500 ms until it stops growing, and returns
     * true; a null file returns false. Example: lengths 40, 40 end on the second read, after 1000
     * ms of sleep in total.
     */
    public static boolean waitForFileStable(File file) throws Exception {
        if (file == null) {
            Logger.d("MiChatActivity", "file文件为空");
            return false;
        } else {
            Thread.sleep(500);
            long oldLen = 0;
            while (true) {
                Logger.d("MiChatActivity", "文件OK" + file.length());
                Logger.d("MiChatActivity", "文件OK" + file.getAbsolutePath());
                long newLen = file.length();

                if (newLen - oldLen <= 0) {
                    break;
                }

                Logger.d("MiChatActivity", "newLen - oldLen) > 0---newLen=" + newLen + "---oldLen=" + oldLen);
                System.out.println(file.length());
                Thread.sleep(500);
                oldLen = newLen;
            }
            Logger.d("MiChatActivity", "done");
            System.out.println("done");
            return true;
        }
    }


}
