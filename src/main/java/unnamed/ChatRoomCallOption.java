/*
 * Passes the host id to ILVCallOption and adds nothing of its own.
 */
package unnamed;

import com.tencent.callsdk.ILVCallOption;

/**
 * 发起或接听通话时的选项
 */
public class ChatRoomCallOption extends ILVCallOption {
    public ChatRoomCallOption(String hostId) {
        super(hostId);
    }
}
