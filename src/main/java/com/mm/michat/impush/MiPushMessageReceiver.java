/*
 * Receives Xiaomi push callbacks and connects them to the IM layer and the server. Command and
 * register results keep the registration id, topic, alias, account and accept window in instance
 * fields. A successful register result becomes the TIM offline push token, and command results
 * upload the id to the server or report a failure. Pass-through messages start IMEventService and
 * LiveServiceA, and a notification click opens HomeActivity with the userId taken from the
 * message's JSON content.
 */
package com.mm.michat.impush;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.KeepLiveService.LiveServiceA;
import com.tencent.TIMManager;
import com.tencent.TIMOfflinePushToken;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import unnamed.Logger;
import unnamed.DataCallback;
import unnamed.UserSession;
import unnamed.UserInfoApi;
import unnamed.PermissionManager;
import unnamed.PreferenceStore;
import unnamed.StringUtils;
import unnamed.UmengEventReporter;

public class MiPushMessageReceiver extends PushMessageReceiver {
    /**
     * These fields hold only what callbacks on this receiver instance have set; apart from mRegId,
     * they are used only for logging.
     */
    private String mRegId;
    private String mTopic;
    private String mAlias;
    private String mAccount;
    private String mStartTime;
    private String mEndTime;
    /**
     * Sent as the business id with the offline push token in onReceiveRegisterResult.
     */
    private long mBussId = 72;
    private final String TAG = "MiPushMessageReceiver";

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Log.e(TAG, "onReceivePassThroughMessage is called. " + message.toString());
        Log.e(TAG, getSimpleDate() + " " + message.getContent());
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
        Log.e(TAG,
                "regId: " + mRegId + " | topic: " + mTopic + " | alias: " + mAlias
                        + " | account: " + mAccount + " | starttime: " + mStartTime
                        + " | endtime: " + mEndTime);


        context.getApplicationContext().startService(new Intent(context, IMEventService.class));
        context.getApplicationContext().startService(new Intent(context, LiveServiceA.class));
    }

    /**
     * Reads the "userId" field of the content parsed as JSON. Null content, invalid JSON or a
     * missing field leave the id empty and start nothing. NEW_TASK is required because the context
     * comes from a receiver and not an activity.
     */
    private void toHomeActivity(Context context, String substrPush) {
        try{
            if (substrPush != null) {
                String userId = "";
                try {
                    userId = new JSONObject(substrPush).getString("userId");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!userId.equals("")) {
                    Intent intent = new Intent();
                    intent.setClassName(MiChatApplication.getInstance().getPackageName(),
                            MiChatApplication.getInstance().getPackageName() + ".home.ui.activity.HomeActivity");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    intent.putExtra(MI_PUSH_USER_ID,userId);
                    context.startActivity(intent);
                }
            }

        }catch (Exception e) {
           e.printStackTrace();
        }
    }

    /**
     * Extra key under which toHomeActivity passes the userId to HomeActivity.
     */
    public static String MI_PUSH_USER_ID = "mi_push_user_id";

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Log.e(TAG, "onNotificationMessageClicked is called. " + message.toString());
        Log.e(TAG, getSimpleDate() + " " + message.getContent());
        // Navigation happens before the topic or alias is recorded; a failure there is caught
        // inside toHomeActivity and does not stop the logging.
        toHomeActivity(context, message.getContent());
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
        Log.e(TAG,
                "regId: " + mRegId + " | topic: " + mTopic + " | alias: " + mAlias
                        + " | account: " + mAccount + " | starttime: " + mStartTime
                        + " | endtime: " + mEndTime);

    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Log.e(TAG, "onNotificationMessageArrived is called. " + message.toString());
        // Stores the time each notification arrived through PermissionManager before logging.
        PermissionManager.getInstance().saveRecePushTimestamp(context, System.currentTimeMillis());
        Log.e(TAG, getSimpleDate() + " " + message.getContent());
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
        Log.e(TAG,
                "regId: " + mRegId + " | topic: " + mTopic + " | alias: " + mAlias
                        + " | account: " + mAccount + " | starttime: " + mStartTime
                        + " | endtime: " + mEndTime);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        Log.e(TAG, "onCommandResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> commandArguments = message.getCommandArguments();
        // Missing or short argument lists give null instead of an index error.
        String cmdArg1 = ((commandArguments != null && commandArguments
                .size() > 0) ? commandArguments.get(0) : null);
        String cmdArg2 = ((commandArguments != null && commandArguments
                .size() > 1) ? commandArguments.get(1) : null);
        Log.e(TAG,
                "cmd: " + command + " | arg1: " + cmdArg1 + " | arg2: " + cmdArg2
                        + " | result: " + message.getResultCode() + " | reason: " + message.getReason());
        // A result code of 0 counts as success; only then does the matching field take the first
        // argument. accept-time also stores the second argument as the end time.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        }else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("set-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
            }
        } else if ("unset-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }

        Log.e(TAG,
                "regId: " + mRegId + " | topic: " + mTopic + " | alias: " + mAlias
                        + " | account: " + mAccount + " | starttime: " + mStartTime
                        + " | endtime: " + mEndTime);

        // Saves the registration id as the push token when one is known and sends it to the server.
        // Otherwise it reports a failure with the result code, the reason and the user id. Because
        // mRegId belongs to this receiver instance, any command on an instance without a prior
        // successful register reports a failure.
        if (!StringUtils.isEmpty(mRegId)) {
            // The id is kept in the system settings file under the pushToken key before it is
            // uploaded.
            PreferenceStore preferenceStore = new PreferenceStore(PreferenceStore.sysSettingFile);
            preferenceStore.putStringPref(PreferenceStore.pushToken, mRegId);
            sendPushToken(mRegId);
        } else {
            if (message != null) {
                UmengEventReporter.getInstance().reportPushToken("MIUI推送注册失败 异常码" + message.getResultCode() + "---异常原因" +
                        message.getReason() + "--用户id" + UserSession.getUserid(), "", "");
            } else {
                UmengEventReporter.getInstance().reportPushToken("MIUI推送注册失败 message为空" +
                        "--用户id" + UserSession.getUserid(), null, null);
            }

        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        Log.e(TAG, "onReceiveRegisterResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> commandArguments = message.getCommandArguments();
        String cmdArg1 = ((commandArguments != null && commandArguments
                .size() > 0) ? commandArguments.get(0) : null);
        Log.e(TAG,
                "cmd: " + command + " | arg: " + cmdArg1 + " | result: " + message.getResultCode()
                        + " | reason: " + message.getReason());
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                TIMOfflinePushToken token = new TIMOfflinePushToken();
                token.setToken(mRegId);
                token.setBussid(mBussId);
                TIMManager.getInstance().setOfflinePushToken(token);
            }

        }

        Log.e(TAG,
                "regId: " + mRegId + " | topic: " + mTopic + " | alias: " + mAlias
                        + " | account: " + mAccount + " | starttime: " + mStartTime
                        + " | endtime: " + mEndTime);

    }

    @SuppressLint("SimpleDateFormat")
    private static String getSimpleDate() {
        return new SimpleDateFormat("MM-dd hh:mm:ss").format(new Date());
    }

    /**
     * 发送推送
     */
    void sendPushToken(String message_token) {
        UserInfoApi userInfoApi = new UserInfoApi();
        DataCallback<String> dataCallback = new DataCallback<String>() {

            @Override
            public void onSuccess(String data) {
                Log.i(TAG, " sendPushToken ok = " + data);
            }

            @Override
            public void onFail(int error, String message) {
                Logger.d(message);
                Log.i(TAG, " sendPushToken error = "
                        + error + " message=" + message);
            }
        };
        userInfoApi.uploadPushToken(message_token, dataCallback);
    }
}
