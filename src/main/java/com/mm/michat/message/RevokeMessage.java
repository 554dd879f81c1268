/*
 * Revokes a sent chat message by sending a CustomMessage built from the current user id, an empty
 * string, and the original message's id, read time and sequence. It goes over a new C2C
 * ChatService stored in a static field. On success, the revoke message itself is removed, the
 * original bean's description is cleared and saved through ChatMessageHelper, and a
 * CancelMessageEvent is posted on EventBus. On failure, the error is logged, passed to the fail
 * callback and shown in a toast. The static chatService must be set by revokeMessage before either
 * send helper runs.
 */
package com.mm.michat.message;

import android.util.Log;

import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.tencent.TIMConversationType;

import org.greenrobot.eventbus.EventBus;

import unnamed.CancelMessageEvent;
import unnamed.ChatMessageBean;
import unnamed.ChatMessageHelper;
import unnamed.ChatMessageSender;
import unnamed.ChatService;
import unnamed.DataCallback;
import unnamed.FailCallback;
import unnamed.ToastUtil;
import unnamed.UserSession;

public class RevokeMessage {

    private static String TAG = RevokeMessage.class.getSimpleName();
    /**
     * Static and replaced on every revokeMessage call, so the send helpers use whichever
     * conversation was set last.
     */
    private static ChatService chatService = null;

    static RevokeMessage instance = null;

    public enum Enum_MSG_TYPE {
        MSG_TYPE_DEFAULT,
        MSG_TYPE_REVOKE,//撤回
    }

    public static RevokeMessage getInstance() {
        if (instance == null)  {
            instance = new RevokeMessage();
        }

        return instance;
    }

    public void revokeMessage(ChatMessageBean chatMessage) {
        // A msg id that is not a decimal long makes Long.parseLong throw NumberFormatException.
        // That exception is not caught here and reaches the caller before anything is sent.
        long msgId = Long.parseLong(chatMessage.getMsg_id());
        long sendTime = chatMessage.getReadTime();
        long msg_seq  = chatMessage.getMsg_seq();


        chatService = new ChatService(chatMessage.getUser_id(), TIMConversationType.C2C);
        CustomMessage message = new CustomMessage(UserSession.getUserid(),"",msgId,sendTime,msg_seq);//撤回

        // Goes through the callback variant, so a failure reaches handleGotoUrl and the toast.
        sendRevokeWithCallback(message,Enum_MSG_TYPE.MSG_TYPE_REVOKE, chatMessage, new FailCallback() {
            @Override
            public void onFail(int error, String message) {
                ChatMessageSender.getInstance().handleGotoUrl(error,message);
            }
        });

    }


    private void sendRevoke(ChatMessage message,Enum_MSG_TYPE type,ChatMessageBean  chatMessage){


        // Same success path as sendRevokeWithCallback, except it does not clear the bean's
        // description before updateDescription, and a failure only logs and shows a toast.
        chatService.sendMessage(message, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                ChatMessage sentMessage = (ChatMessage) data;
                if(type == Enum_MSG_TYPE.MSG_TYPE_REVOKE) {//撤回
                    if(message != null){
                        message.remove();
                    }
                    if(chatMessage != null){//添加描述
                        ChatMessageHelper.updateDescription(chatMessage);

                        EventBus.getDefault().post(new CancelMessageEvent(chatMessage));
                    }
                }

            }

            @Override
            public void onFail(int code, String message) {
                Log.i(TAG,"error =-"+ code+" message = " + message);

                ToastUtil.showToast("消息撤回失败");

            }
        });

    }



    //发送消息，带回调
    private void sendRevokeWithCallback(ChatMessage message,Enum_MSG_TYPE type,ChatMessageBean  chatMessage,FailCallback failCallback){


        chatService.sendMessage(message, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                ChatMessage sentMessage = (ChatMessage) data;
                // Local cleanup happens only for MSG_TYPE_REVOKE; other types just complete the
                // send.
                if(type == Enum_MSG_TYPE.MSG_TYPE_REVOKE) {//撤回
                    if(message != null){
                        // Calls remove() on the outgoing revoke message itself, not on the revoked
                        // chat message.
                        message.remove();
                    }
                    if(chatMessage != null){//添加描述
                        // Sets the description to an empty string before updateDescription, and
                        // CancelMessageEvent carries this updated bean.
                        chatMessage.setDesrc("");
                        ChatMessageHelper.updateDescription(chatMessage);

                        EventBus.getDefault().post(new CancelMessageEvent(chatMessage));
                    }
                }

            }

            @Override
            public void onFail(int code, String message) {
                Log.i(TAG,"error =-"+ code+" message = " + message);
                // The fail callback runs before the toast. Here message is the error text,
                // shadowing the outgoing message.
                failCallback.onFail(code,message);

                 ToastUtil.showToast("消息撤回失败");

            }
        });

    }


}
