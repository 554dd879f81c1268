package unnamed;

import android.content.Context;

import cn.smssdk.SMSSDK;

/**
 * Stand-in for the SMS SDK's initializer: registers the first event handler with SMSSDK.
 */
public class SdkInitializer {

    private MessageDispatcher dispatcher;

    public void setDispatcher(MessageDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void init(Context context) {
        if (context == null) {
            throw new IllegalStateException("SMSSDK needs the application context");
        }
        if (dispatcher != null) {
            SMSSDK.registerEventHandler(dispatcher);
        }
    }
}
