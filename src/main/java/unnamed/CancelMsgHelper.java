/*
 * Turns a received revoke notice into a local update. It reads the first element of an IM message
 * as a UTF-8 JSON custom payload and parses it with Gson. It then copies the sender, message id,
 * sequence and revoke text into a ChatMessageBean, stores the new description through
 * ChatMessageHelper, and posts a CancelMessageEvent on the default EventBus.
 */
package unnamed;

import com.mm.michat.chat.bean.CustomCancelMsgBean;
import com.google.gson.Gson;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

import org.greenrobot.eventbus.EventBus;

public class CancelMsgHelper {
    public static String TAG = CancelMsgHelper.class.getSimpleName();

    static CustomCancelMsgBean cancelMsg = null;

    /**
     * 对方撤回了一条消息：把本地那条改成撤回提示(RevokeDesc)，打开的聊天收到 CancelMessageEvent
     */
    public static void handleCancel(TIMMessage timMessage) {
        // Only a message whose first element is a custom element is handled; null, empty or other
        // kinds return silently with nothing stored or posted.
        if (timMessage == null || timMessage.getElementCount() == 0 || !(timMessage.getElement(0) instanceof TIMCustomElem)) {
            return;
        }
        try {
            String json = new String(((TIMCustomElem) timMessage.getElement(0)).getData(), "UTF-8");
            CustomCancelMsgBean cancel = new Gson().fromJson(json, CustomCancelMsgBean.class);
            // A payload without MsgRandom is dropped, since MsgRandom supplies the bean's msg_id.
            if (cancel == null || cancel.MsgRandom == null) {
                return;
            }
            ChatMessageBean bean = new ChatMessageBean();
            bean.setUser_id(timMessage.getSender());
            bean.setMsg_id(cancel.MsgRandom);
            bean.setMsg_seq(cancel.MsgSeq);
            // A missing revoke text is stored as an empty string, so the description is never
            // null.
            bean.setDesrc(cancel.RevokeDesc == null ? "" : cancel.RevokeDesc);
            ChatMessageHelper.updateDescription(bean);
            EventBus.getDefault().post(new CancelMessageEvent(bean));
        } catch (Exception e) {
            Logger.e("handleCancel", e.toString());
        }
    }
}
