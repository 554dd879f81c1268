/*
 * Queues outgoing video messages and uploads them from a background worker thread. sendVideo
 * copies fields from a chat list entry into a MessageVideoBean, updates or removes that entry
 * through dispatchStatus, and enqueues the bean. The worker repeats drainQueue, which hands each
 * bean to uploadVideo and then removes it. uploadVideo saves the bean and uploads the video file.
 * On success it builds a CustomMessage with the returned URLs for
 * ChatMessageSender.sendVideoWithPay; on failure it flags the list entry and passes the bean to
 * VideoMessageSaver. The pending list is static, while the draining flag belongs to the instance.
 */
package unnamed;

import android.app.Activity;

import com.mm.michat.chat.bean.MessageVideoBean;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.model.CustomVideoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VideoMessageSender {
    public static VideoMessageSender instance = null;

    public static VideoMessageSender getInstance() {
        if (instance == null) {
            instance = new VideoMessageSender();
        }
        return instance;
    }

    private String TAG = VideoMessageSender.class.getSimpleName();

    /**
     * Static list shared by every instance. enqueue appends to it and drainQueue removes from it.
     */
    public static List<MessageVideoBean> pendingVideoMessages = new ArrayList();
    public static int failureCode = 5678;
    public static int videoMessageType = 120002;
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
    void markSendFailed(MessageVideoBean messageVideoBean) {
        if (ChatMessageSender.getInstance().mAdapter != null) {
            List<ChatMessageBean> chatMessageList = ChatMessageSender.getInstance().mAdapter.getMessages();
            if (chatMessageList != null) {
                for (ChatMessageBean msg : chatMessageList) {
                    if (msg.getMsg_id().equals(messageVideoBean.getMsg_id())) {
                        msg.setFileSize(failureCode);
                        msg.setStatus(MessageStatus.sendFail);
                        ChatMessageSender.getInstance().mAdapter.updateVideoMessage(msg, messageVideoBean);
                        break;
                    }
                }
            }
        }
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
     * The duration comes from getExpireTime, the video path from getLocalFile and the cover path
     * from getFileKey. The bean is built before dispatchStatus removes the entry from the list.
     */
    public void sendVideo(ChatMessageBean chatMessageBean, Activity mContext, ChatAdapter<ChatMessageBean> chatAdapter) {

        MessageVideoBean messageVideoBean = new MessageVideoBean();
        messageVideoBean.setDuration(chatMessageBean.getExpireTime());
        messageVideoBean.setVideofilePath(chatMessageBean.getLocalFile());
        messageVideoBean.setConverfilePath(chatMessageBean.getFileKey());
        messageVideoBean.setTarget_id(chatMessageBean.getUser_id());
        messageVideoBean.setMsg_id(chatMessageBean.getMsg_id());
        messageVideoBean.setMsg_rand(chatMessageBean.getMsg_rand());
        messageVideoBean.setMsg_sel(chatMessageBean.getMsg_seq());
        // Converts milliseconds to whole seconds: 12345 ms becomes 12.
        messageVideoBean.setTimestamp(System.currentTimeMillis() / 1000L);
        dispatchStatus(chatMessageBean);
        enqueue(messageVideoBean);
    }

    /**
     * The message is saved before the upload starts. On failure, the list entry is flagged and the
     * bean is handed to VideoMessageSaver.sendVideoMessage.
     */
    private void uploadVideo(MessageVideoBean messageVideoBean) {

        VideoMessageSaver.getInstance().saveMessage(messageVideoBean);

        new FileUploadService().uploadVideoFile("video", new File(messageVideoBean.getVideofilePath()), "N", messageVideoBean, new VideoUploadCallback() {
            @Override
            public void onSuccess(Object response, MessageVideoBean bean) {
                onUploadSuccess((UploadResult) response, bean);
            }

            public void onUploadSuccess(UploadResult uploadResult2, MessageVideoBean bean) {
                sendUploadedVideo(uploadResult2, bean);
            }

            @Override
            public void onFail(int code, String message, MessageVideoBean bean) {
                markSendFailed(bean);
                VideoMessageSaver.getInstance().sendVideoMessage(bean);
            }
        });

    }

    /**
     * With no upload result, the thumbnail and video URLs are empty strings. The local paths,
     * duration and target id are carried over in both cases.
     */
    private void sendUploadedVideo(UploadResult uploadResult2, MessageVideoBean bean) {
        CustomMessage customMsg;
        if (uploadResult2 != null) {

            customMsg = new CustomMessage(new CustomVideoInfo(uploadResult2.thumburl, uploadResult2.url, bean.getDuration(), bean.getVideofilePath(), bean.getConverfilePath(), bean.getTarget_id()));
        } else {
            customMsg = new CustomMessage(new CustomVideoInfo("", "", bean.getDuration(), bean.getVideofilePath(), bean.getConverfilePath(), bean.getTarget_id()));

        }
        ChatMessageSender.getInstance().sendVideoWithPay(customMsg, bean);
    }

    /**
     * Each bean is removed after uploadVideo whether or not that call threw, so a bean is
     * processed once per enqueue.
     */
    synchronized boolean drainQueue() {
        try {
            draining = false;
            Iterator iterator = pendingVideoMessages.iterator();
            while (iterator.hasNext()) {
                try {
                    MessageVideoBean messageVideoBean = (MessageVideoBean) iterator.next();
                    uploadVideo(messageVideoBean);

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
                while (pendingVideoMessages.size() > 0) {
                    try {

                        draining = drainQueue();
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
    public synchronized void enqueue(MessageVideoBean messageVideoBean) {
        pendingVideoMessages.add(messageVideoBean);
        startDraining();
    }

    /**
     * Reads the file length every 500 ms until it stops growing, then returns true; a null file
     * returns false. Example: lengths 100, 250, 250 end on the third read after two sleeps. A
     * first read of 0, which File.length also gives for a missing file, returns true at once.
     */
    public static boolean waitForFileStable(File file) throws Exception {
        if (file == null) {
            return false;
        } else {
            long oldLen = 0;
            while (true) {
                long newLen = file.length();

                if (newLen - oldLen <= 0) {
                    break;
                }

                Logger.d("SendMessageVideoUtils", "newLen - oldLen) > 0---newLen=" + newLen + "---oldLen=" + oldLen);
                System.out.println(file.length());
                Thread.sleep(500);
                oldLen = newLen;
            }
            Logger.d("SendMessageVideoUtils", "done");
            System.out.println("done");
            return true;
        }
    }


}
