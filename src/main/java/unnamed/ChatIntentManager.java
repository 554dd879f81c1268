/*
 * Starts MiChatActivity with the peer's info as an extra, using the cached profile when the caller
 * has only a user id.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.home.params.OtherUserInfoReqParam;

/**
 * 打开与某个用户的聊天
 */
public class ChatIntentManager {

    public static void navToChat(Context context, OtherUserInfoReqParam userInfo) {
        Intent intent = new Intent(context, MiChatActivity.class);
        intent.putExtra(MiChatActivity.EXTRA_PERSONAL_INFO, userInfo);
        // Starting an activity from a context that is not an activity, such as the application
        // object that openChatByUserId passes, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 用缓存的资料打开聊天；没有缓存时只带 userid
     */
    public static void openChatByUserId(String userid) {
        OtherUserInfoReqParam userInfo = OtherUserInfoDb.loadOtherUserParam(userid);
        if (userInfo == null) {
            userInfo = new OtherUserInfoReqParam();
            userInfo.userid = userid;
        }
        // The application context is used, so callers without an activity, such as the message
        // banner, can still open the chat.
        navToChat(MiChatApplication.getInstance(), userInfo);
    }
}
