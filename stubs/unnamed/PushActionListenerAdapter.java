package unnamed;

import java.util.List;

/**
 * Stand-in for OPPO push's empty callback adapter (OPPO's push SDK isn't served; the app names it
 * PushActionListenerAdapter): every callback does nothing, so a subclass overrides only what it needs.
 */
public abstract class PushActionListenerAdapter implements PushActionListener {

    @Override
    public void onRegister(int code, String registerId) {
    }

    @Override
    public void onUnRegister(int code) {
    }

    @Override
    public void onGetAliases(int code, List<PushSubscribeResult> aliases) {
    }

    @Override
    public void onSetAliases(int code, List<PushSubscribeResult> aliases) {
    }

    @Override
    public void onUnsetAliases(int code, List<PushSubscribeResult> aliases) {
    }

    @Override
    public void onSetTags(int code, List<PushSubscribeResult> tags) {
    }

    @Override
    public void onUnsetTags(int code, List<PushSubscribeResult> tags) {
    }

    @Override
    public void onGetTags(int code, List<PushSubscribeResult> tags) {
    }

    @Override
    public void onGetPushStatus(int code, int status) {
    }

    @Override
    public void onGetNotificationStatus(int code, int status) {
    }

    @Override
    public void onSetPushTime(int code, String result) {
    }
}
