/*
 * Keeps one shared listener that fans live-room custom commands out to any registered observers.
 */
package unnamed;

import com.tencent.livesdk.ILVCustomCmd;
import com.tencent.livesdk.ILVLiveConfig;

import java.util.Observable;

/**
 * Receives the custom commands that the other members send into the live room (the live SDK's
 * message listener, registered by LiveSdkManager) and hands each on to the Observable's observers.
 */
public class LiveMsgListenerFactory extends Observable implements ILVLiveConfig.ILVLiveMsgListener {

    private static LiveMsgListenerFactory instance;

    public static synchronized LiveMsgListenerFactory getInstance() {
        if (instance == null) {
            instance = new LiveMsgListenerFactory();
        }
        return instance;
    }

    @Override
    public void onNewCustomMsg(ILVCustomCmd cmd, String senderId) {
        // Observable.notifyObservers does nothing unless the changed flag is set, so this call
        // must come first; notifyObservers clears the flag again. The sender id is not passed on.
        setChanged();
        notifyObservers(cmd);
    }
}
