/*
 * Registers and unregisters the app for push messages with exactly one service, picked by
 * PushChannelSelector in the order Huawei, vivo, OPPO, with MiPush as the fallback when no vendor
 * branch applies or the vendor SDK is unsupported. Results from OPPO arrive in the shared static
 * pushCallback and from vivo in an inline listener; both save the id under
 * PreferenceStore.pushToken. unregister reads that key back only on Huawei, to deregister the
 * stored token.
 */
package unnamed;

import com.huawei.android.pushagent.PushManager;
import com.mm.michat.app.MiChatApplication;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Arrays;
import java.util.List;

public class PushRegistrar {
    /**
     * One static listener handed to every OPPO register call; only onRegister stores anything or
     * reports to analytics, and every other callback just logs.
     */
    private static PushActionListener pushCallback = new PushActionListenerAdapter() {

        /**
         * 注册回调，成功时返回注册id。
         */
        @Override
        public void onRegister(int code, String msg) {
            // Code 0 means success, and msg then carries the registration id, saved under the same
            // pushToken key the vivo branch writes.
            if (code == 0) {
                Logger.d("注册成功registerId:" + msg);
                PreferenceStore store = new PreferenceStore(PreferenceStore.sysSettingFile);
                store.putStringPref(PreferenceStore.pushToken, msg);
            } else {
                Logger.d("注册失败code=" + code + "," + "msg=" + msg);
                // Failures are reported to analytics with the code, message and current user id,
                // and no token is saved.
                UmengEventReporter.getInstance().reportPushToken("OPPO推送注册失败 异常码"+code+"---异常原因"+msg+"--用户id"+ UserSession.getUserid(),"","");
            }
        }

        /**
         * 解注册回调
         */
        @Override
        public void onUnRegister(int code) {
            if (code == 0) {
                Logger.d("注销成功code=" + code);
            } else {
                Logger.d("注销失败code=" + code);
            }
        }

        /**
         * 获取已设置的别名
         */
        @Override
        public void onGetAliases(int code, List<PushSubscribeResult> pushName) {
            // The list callbacks below share one pattern: code 0 logs the whole result list, any
            // other code logs only the code; a null list on success would throw
            // NullPointerException in toArray.
            if (code == 0) {
                Logger.d("获取别名成功code=" + code +
                        "," + "msg=" + Arrays.toString(pushName.toArray()));
            } else {
                Logger.d("获取别名失败code=" + code);
            }
        }

        /**
         * 设置别名回调
         */
        @Override
        public void onSetAliases(int code, List<PushSubscribeResult> pushName) {
            if (code == 0) {
                Logger.d("设置别名成功code=" + code +
                        "," + "msg=" + Arrays.toString(pushName.toArray()));
            } else {
                Logger.d("设置别名失败code=" + code);
            }
        }

        /**
         * 取消别名回调
         */
        @Override
        public void onUnsetAliases(int code, List<PushSubscribeResult> pushNames) {
            if (code == 0) {
                Logger.d("取消别名成功code=" + code +
                        "," + "msg=" + Arrays.toString(pushNames.toArray()));
            } else {
                Logger.d("取消别名失败code=" + code);
            }
        }

        /**
         * 设置标签回调
         */
        @Override
        public void onSetTags(int code, List<PushSubscribeResult> pushTags) {
            if (code == 0) {
                Logger.d("设置标签成功code=" + code +
                        "," + "msg=" + Arrays.toString(pushTags.toArray()));
            } else {
                Logger.d("设置标签失败code=" + code);
            }
        }

        /**
         * 取消标签回调
         */
        @Override
        public void onUnsetTags(int code, List<PushSubscribeResult> pushTags) {
            if (code == 0) {
                Logger.d("取消标签成功code=" + code +
                        "," + "msg=" + Arrays.toString(pushTags.toArray()));
            } else {
                Logger.d("取消标签失败code=" + code);
            }
        }

        /**
         * 获取标签回调
         */
        @Override
        public void onGetTags(int code, List<PushSubscribeResult> pushTags) {
            if (code == 0) {
                Logger.d("获取标签成功code=" + code +
                        "," + "msg=" + Arrays.toString(pushTags.toArray()));
            } else {
                Logger.d("获取标签失败code=" + code);
            }
        }


        /**
         * push状态回调
         */
        @Override
        public void onGetPushStatus(int code, int status) {
            // Both code and status must be 0 to count as normal; any other pair, such as code 0
            // with status 1, is logged as an error.
            if (code == 0 && status == 0) {
                Logger.d("Push状态正常code=" + code
                        + "," + "status=" + status);
            } else {
                Logger.d("Push状态错误code=" + code
                        + "," + "status=" + status);
            }
        }

        /**
         * 通知状态回调
         */
        @Override
        public void onGetNotificationStatus(int code, int status) {
            if (code == 0 && status == 0) {
                Logger.d("通知状态正常code=" + code
                        + "," + "status=" + status);
            } else {
                Logger.d("通知状态错误code=" + code
                        + "," + "status=" + status);
            }
        }

        /**
         * 设置推送时间段的结果回调。
         */
        @Override
        public void onSetPushTime(int code, String msg) {
            // Logged whatever the code, with no separate success branch.
            Logger.d("SetPushTimecode=" + code
                    + "," + "result:" + msg);
        }
    };
    /**
     * Only one branch runs per call, so a device that matches Huawei is never also checked for
     * vivo or OPPO.
     */
    public static void register(){
        // On Huawei only a token request is made here; this method stores no token for that
        // channel.
        if(PushChannelSelector.isHuawei()) {
            //华为
            PushManager.requestToken(MiChatApplication.getInstance());
        }

        else  if(PushChannelSelector.isVivo()) {
            //VIVO
            if (PushClient.getInstance(MiChatApplication.getInstance()).isSupport()) {
                // The vivo SDK path runs only when these two literals are equal; otherwise a
                // supported vivo device still registers with MiPush.
                if ("com.mm.tongchengshanyue".equals("com.mm.youliao")){
                    PushClient.getInstance(MiChatApplication.getInstance()).initialize();
                    PushClient.getInstance(MiChatApplication.getInstance()).turnOnPush(new IPushActionListener() {
                        @Override
                        public void onStateChanged(int state) {
                            // 0代表成功
                            if (state != 0) {
                                // Any nonzero state is a failure: it is logged and reported with
                                // the user id, and no id is saved.
                                Logger.d("打开push异常[" + state + "]");
                                UmengEventReporter.getInstance().reportPushToken("VIVO推送打开异常 异常码"+state+"--用户id"+ UserSession.getUserid(),"","");
                            } else {
                                Logger.d("打开push成功");
                                // On success the id is read back from the client and saved only if
                                // non-empty, so an empty id leaves any earlier saved token in
                                // place.
                                String regId = PushClient.getInstance(MiChatApplication.getInstance()).getRegId();
                                if(!StringUtils.isEmpty(regId)){
                                    PreferenceStore store = new PreferenceStore(PreferenceStore.sysSettingFile);
                                    store.putStringPref(PreferenceStore.pushToken,regId);
                                }
                            }
                        }
                    });
                }else{
                    MiPushClient.registerPush(MiChatApplication.getInstance(), ModuleInitializer.MI_PUSH_APP_ID, ModuleInitializer.MI_PUSH_APP_KEY);
                }
            } else {
                // Devices where the vivo client reports no support fall back to MiPush.
                MiPushClient.registerPush(MiChatApplication.getInstance(), ModuleInitializer.MI_PUSH_APP_ID, ModuleInitializer.MI_PUSH_APP_KEY);
            }
        }

        else  if(PushChannelSelector.isOppo()) {
            //OPPO
            if ("com.mm.tongchengshanyue".equals("com.mm.shanai")||
                    "com.mm.tongchengshanyue".equals("com.mm.youliao")||
                    "com.mm.tongchengshanyue".equals("com.mm.peiliao")||
                    "com.mm.tongchengshanyue".equals("com.mm.miliao")){
            // The OPPO SDK is used only when one of the literal comparisons above matches and the
            // device supports OPPO push; every other OPPO device registers with MiPush.
            if(OppoPushManager.isSupportPush(MiChatApplication.getInstance())){
                // Exceptions from register are caught and logged, so this method returns normally
                // and no MiPush fallback is tried in that case.
                try {
                    Logger.d("OPPO注册推送");
                    // 注册推送服务，注册结果通过pushCallback回调
                    OppoPushManager.getInstance().register(MiChatApplication.getInstance(), ModuleInitializer.OPPO_PUSH_APP_KEY, ModuleInitializer.OPPO_PUSH_APP_SECRET, pushCallback);

                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.d(e.getMessage());
                }
            }else {
                MiPushClient.registerPush(MiChatApplication.getInstance(), ModuleInitializer.MI_PUSH_APP_ID, ModuleInitializer.MI_PUSH_APP_KEY);
            }
            }else{
                MiPushClient.registerPush(MiChatApplication.getInstance(), ModuleInitializer.MI_PUSH_APP_ID, ModuleInitializer.MI_PUSH_APP_KEY);
            }
        }
        else {
            MiPushClient.registerPush(MiChatApplication.getInstance(), ModuleInitializer.MI_PUSH_APP_ID, ModuleInitializer.MI_PUSH_APP_KEY);
        }
    }
    /**
     * Uses the same channel order as register, Huawei, then vivo, then OPPO, then MiPush.
     */
    public static void unregister(){
        if(PushChannelSelector.isHuawei()) {
            // Huawei deregistration needs the saved token, so the call is skipped when none was
            // saved; the saved token stays in preferences afterwards.
            PreferenceStore store = new PreferenceStore(PreferenceStore.sysSettingFile);
            String token = store.getString(PreferenceStore.pushToken, "");
            if (!StringUtils.isEmpty(token)) {
                PushManager.deregisterToken(MiChatApplication.getInstance(), token);
            }
        }else if(PushChannelSelector.isVivo()) {
            if (PushClient.getInstance(MiChatApplication.getInstance()).isSupport()) {
               if ("com.mm.tongchengshanyue".equals("com.mm.youliao")){
                    // The state reported back by turnOffPush is ignored.
                    PushClient.getInstance(MiChatApplication.getInstance()).turnOffPush(new IPushActionListener() {
                       @Override
                       public void onStateChanged(int code) {

                       }
                   });
                }else{
                    MiPushClient.unregisterPush(MiChatApplication.getInstance());
                }
            } else {
                MiPushClient.unregisterPush(MiChatApplication.getInstance());
            }
        } else  if(PushChannelSelector.isOppo()) {
            //OPPO
            if ("com.mm.tongchengshanyue".equals("com.mm.shanai")||
                    "com.mm.tongchengshanyue".equals("com.mm.youliao")||
                    "com.mm.tongchengshanyue".equals("com.mm.peiliao")){
                if(OppoPushManager.isSupportPush(MiChatApplication.getInstance())){
                    // Errors from the OPPO unregister call are caught and logged, with no MiPush
                    // fallback.
                    try {
                        Logger.d("OPPO注册推送");
                        OppoPushManager.getInstance().unRegister();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.d(e.getMessage());
                    }
                }else {
                    MiPushClient.unregisterPush(MiChatApplication.getInstance());
                }
            }else{
                MiPushClient.unregisterPush(MiChatApplication.getInstance());
            }
        }
        else {
            // Devices on no vendor channel release MiPush, matching the fallback in register.
            MiPushClient.unregisterPush(MiChatApplication.getInstance());
        }

    }
}
