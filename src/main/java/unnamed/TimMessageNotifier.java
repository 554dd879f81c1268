/*
 * Relays each new Tencent IM message to java.util.Observable observers, one notification per
 * message, through a lazily created singleton that adds itself to TIMManager in its constructor.
 * clear removes that listener and resets the singleton, so the next getInstance builds and
 * registers a new one.
 */
package unnamed;

import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.List;
import java.util.Observable;

public class TimMessageNotifier extends Observable implements TIMMessageListener {

    private volatile static TimMessageNotifier instance = null;

    private TimMessageNotifier() {
        TIMManager.getInstance().addMessageListener(this);
    }

    public static TimMessageNotifier getInstance(){
        // Double-checked locking: the volatile field makes the fully built instance visible to
        // other threads, and the lock lets only one thread construct and register it.
        if(instance == null){
            synchronized (TimMessageNotifier.class){
                if(instance == null){
                    instance = new TimMessageNotifier();
                }
            }
        }
        return instance;
    }


    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        for (TIMMessage item:list
             ) {
            // setChanged must come before each notifyObservers, because Observable skips notifying
            // when the flag is unset and clears it after each notification.
            setChanged();
            notifyObservers(item);
        }

        // Returning false does not end the listener chain, so other listeners on TIMManager still
        // get these messages.
        return false;
    }

    public void notifyMessage(TIMMessage message){
        // Lets other code push a message to the same observers outside the TIMManager callback,
        // with the same setChanged step first.
        setChanged();
        notifyObservers(message);
    }

    /**
     * Unregisters the listener from TIMManager and drops the reference, so a later
     * getInstance() registers exactly one listener.
     */
    public void clear(){
        TIMManager.getInstance().removeMessageListener(this);
        instance = null;
    }
}
