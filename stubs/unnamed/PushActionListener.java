package unnamed;

import java.util.List;

/**
 * Stand-in for OPPO push's callback interface (OPPO's push SDK isn't served; the app names it PushActionListener): the
 * results of OppoPushManager's calls, code 0 for success.
 */
public interface PushActionListener {

    void onRegister(int code, String registerId);

    void onUnRegister(int code);

    void onGetAliases(int code, List<PushSubscribeResult> aliases);

    void onSetAliases(int code, List<PushSubscribeResult> aliases);

    void onUnsetAliases(int code, List<PushSubscribeResult> aliases);

    void onSetTags(int code, List<PushSubscribeResult> tags);

    void onUnsetTags(int code, List<PushSubscribeResult> tags);

    void onGetTags(int code, List<PushSubscribeResult> tags);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);

    void onSetPushTime(int code, String result);
}
