/*
 * Lazily created holder whose initLiveSdk sets up the iLive live manager with
 * LiveMsgListenerFactory's instance as the message listener. Each call builds a fresh config and
 * calls init again.
 */
package unnamed;

import com.tencent.livesdk.ILVLiveConfig;
import com.tencent.livesdk.ILVLiveManager;

public class LiveSdkManager {
    public static LiveSdkManager instance = null;

    public static LiveSdkManager getInstance() {
        if (instance == null) {
            instance = new LiveSdkManager();
        }
        return instance;
    }

    public void initLiveSdk(){
        ILVLiveConfig config = new ILVLiveConfig();
        config.setLiveMsgListener(LiveMsgListenerFactory.getInstance());
        ILVLiveManager.getInstance().init(config);
    }
}
