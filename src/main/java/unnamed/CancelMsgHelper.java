package unnamed;

import com.mm.michat.chat.bean.CustomCancelMsgBean;
import com.tencent.TIMMessage;

/**
 * Holds the cancel-message state and its handler.
 */
public class CancelMsgHelper {
    public static String TAG = CancelMsgHelper.class.getSimpleName();

    static CustomCancelMsgBean cancelMsg = null;

    /**
     * Takes no action on the given message.
     */
    public static void handleCancel(TIMMessage timMessage) {
    }
}
