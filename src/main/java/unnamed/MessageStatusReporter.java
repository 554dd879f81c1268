/*
 * Queues send results for chat messages and applies them on a background worker thread. Each
 * dispatch method packs the message, success flag, error code and optional pay record into a
 * MessageSendResultBean, appends it to the shared static list and calls startDraining. The worker
 * calls drainQueue for as long as the list is non-empty. drainQueue marks each successful entry as
 * sent, or stores the error details and marks the entry failed. The static draining flag decides
 * whether startDraining spawns a new worker, and the list and the flag are shared by every
 * instance.
 */
package unnamed;

import android.util.Log;

import com.mm.michat.chat.bean.MessageSendResultBean;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.model.MsgPay;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageStatusReporter {
    public static MessageStatusReporter instance = null;

    /**
     * Lazily creates the instance on the first call and returns that same object afterwards.
     */
    public static MessageStatusReporter getInstance() {
        if (instance == null) {
            instance = new MessageStatusReporter();
        }
        return instance;
    }


    String TAG = MessageStatusReporter.class.getSimpleName();
    /**
     * Starts true so that the first startDraining call spawns a worker. drainQueue sets it to
     * false on entry, and the worker writes drainQueue's true return value back into it.
     */
    static boolean draining = true;
    /**
     * Results waiting for drainQueue, kept in arrival order. The dispatch methods append to it,
     * and drainQueue removes each entry as it is processed.
     */
    public static List<MessageSendResultBean> pendingResultMessages = new ArrayList();


    /**
     * Records a result with no error message set. Because it is synchronized on the instance, it
     * cannot append while drainQueue, which is also synchronized, is iterating the list on the
     * same instance.
     */
    public synchronized void dispatchCustomMessageStatus(ChatMessage tCustomMessage, boolean tIsSendSuccess, int tErrorCode, MsgPay tMsgPay) {

        MessageSendResultBean messageSendResultBean = new MessageSendResultBean();
        messageSendResultBean.setChatMessage(tCustomMessage);
        messageSendResultBean.setErrorCode(tErrorCode);
        messageSendResultBean.setSendSuccess(tIsSendSuccess);
        messageSendResultBean.setMsgPay(tMsgPay);

        pendingResultMessages.add(messageSendResultBean);
        startDraining();
    }

    /**
     * Same as dispatchCustomMessageStatus, but also stores tErrorMessage, which drainQueue writes
     * through saveMeta when the send failed.
     */
    public synchronized void dispatchCustomMessageStatusWithErrorMessage(ChatMessage tCustomMessage, boolean tIsSendSuccess, int tErrorCode, String tErrorMessage, MsgPay tMsgPay) {

        MessageSendResultBean messageSendResultBean = new MessageSendResultBean();
        messageSendResultBean.setChatMessage(tCustomMessage);
        messageSendResultBean.setErrorCode(tErrorCode);
        messageSendResultBean.setSendSuccess(tIsSendSuccess);
        messageSendResultBean.setMsgPay(tMsgPay);
        messageSendResultBean.setErrorMessage(tErrorMessage);

        pendingResultMessages.add(messageSendResultBean);
        startDraining();
    }

    /**
     * Walks the whole list in order, clears draining for the pass and always returns true.
     */
    synchronized boolean drainQueue() {
        try {
            draining = false;
            Iterator iterator = pendingResultMessages.iterator();
            while (iterator.hasNext()) {
                MessageSendResultBean messageSendResultBean = (MessageSendResultBean) iterator.next();
                boolean tIsSendSuccess = messageSendResultBean.isSendSuccess();
                Log.i(TAG, "dipose_send_message_status = " + tIsSendSuccess);
                DebugLog.writeLog(TAG, "dipose_send_message_status " + "---->MsgId()=" + messageSendResultBean.getChatMessage().getMsgId() + ", MsgSeq=" + messageSendResultBean.getChatMessage().getMsgSeq());

                DebugLog.writeLog(TAG, "dipose_send_message_status " + "---->MsgId()=" + messageSendResultBean.getChatMessage().getMsgId() + ", MsgSeq=" + messageSendResultBean.getChatMessage().getMsgSeq() + " issuccess=" + messageSendResultBean.isSendSuccess() + " message=" + messageSendResultBean.getChatMessage() + "  tErrorCode=" + messageSendResultBean.getErrorCode());

                // On success the message is marked sent, and when a pay record is attached its
                // Num, cast to int, is stored as the message code. On failure the error code and
                // message are stored before the message is marked failed.
                if (messageSendResultBean.isSendSuccess()) {
                    ChatMessageHelper.markSendSucc(messageSendResultBean.getChatMessage());
                    if (messageSendResultBean.getMsgPay() != null) {
                        DebugLog.writeLog(TAG, "dipose_send_message_status " + "---->MsgId() pay=" + messageSendResultBean.getMsgPay().Num + "  tErrorCode=" + messageSendResultBean.getErrorCode());
                        ChatMessageHelper.saveCode(messageSendResultBean.getChatMessage(), (int) messageSendResultBean.getMsgPay().Num);
                    }
                } else {
                    ChatMessageHelper.saveCode(messageSendResultBean.getChatMessage(), messageSendResultBean.getErrorCode());
                    ChatMessageHelper.saveMeta(messageSendResultBean.getChatMessage(), messageSendResultBean.getErrorMessage());
                    ChatMessageHelper.markSendFail(messageSendResultBean.getChatMessage());
                }
                // Entries are removed only after they are handled. An exception ends the pass and
                // drops the current entry, so the worker loop does not retry it forever.
                iterator.remove();
            }
        } catch (Exception e) {
            DebugLog.writeLog(TAG, "dipose_send_message_status " + " Exception =" + e.getMessage());
            e.printStackTrace();
            // Entries handled earlier in the pass were already removed, so index 0 is the entry
            // whose handling threw.
            if (!pendingResultMessages.isEmpty()) {
                pendingResultMessages.remove(0);
            }
        }
        return true;
    }

    /**
     * Spawns a worker only while draining is true. The worker repeats drainQueue until the list is
     * empty, so a result added after one pass ends is handled by the next pass.
     */
    synchronized void startDraining() {
        if (!draining) {
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                // The size is read without the lock, while each drainQueue call takes the instance
                // lock.
                while (pendingResultMessages.size() > 0) {
                    try {

                        draining = drainQueue();
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }
        }).start();
    }

}
