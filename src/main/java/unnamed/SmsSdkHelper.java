/*
 * Wraps the SMSSDK verification library in static calls that still respond when the library is
 * missing. Availability is checked lazily once and cached in a static state field. Each operation
 * either forwards to SMSSDK or, when unavailable, reports event 1, 2, 3 or 8 to pending listeners
 * with a Throwable as data. Listeners subclass SmsEventListener and register either with SMSSDK or
 * in a static pending set. initialize hands a listener's callback to SdkInitializer and turns any
 * thrown error into event 0.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.smssdk.SMSSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class SmsSdkHelper extends SmsBase implements TimedRequest {

    /** SMSSDK 是否可用（首次调用时检查并记录状态）。 */
    private synchronized static boolean isAvailable() {

        // The check runs only while state is 0; any nonzero result is kept and never rechecked,
        // and only 1 counts as available.
        if (state == 0)
            state = checkLibraryState("SMSSDK");

        return state == 1;

    }

    /** 开启/关闭弹窗读取通讯录模式 */
    public synchronized static void setContactsDialogMode(boolean b) {
        if (isAvailable())
            SMSSDK.setInitFlag(b ? SMSSDK.InitFlag.WARNNING_READCONTACT_DIALOG_MODE : SMSSDK.InitFlag.DEFAULT);
    }

    private static int state; // SMSSDK 库的检查状态：0 未检查，1 可用。

    /** 获取验证码时交给 SDK 的回调。 */
    public static interface ContactFilter {
        boolean accept(String name, String phone);
    }

    /**
     * 短信验证事件监听。SDK 不可用时，监听被记录下来，调用相关方法时会收到不可用的通知。
     */
    public static abstract class SmsEventListener implements TimedRequest {

        public SmsEventListener() {
            // When the SDK is missing, sdkCallback stays null; register and unregister then never
            // use it, but initialize passes that null to SdkInitializer.
            if (isAvailable())
                sdkCallback = new MessageDispatcher() {
                    @Override
                    public void notifyResult(final int event, final int result, final Object data) {
                        // SDK results are reposted through UiHandler, so onEvent runs from the
                        // handler rather than directly in the SDK's callback.
                        UiHandler.postCallback(0, new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message msg) {
                                SmsEventListener.this.onEvent(event, result, data);
                                return false;
                            }
                        });
                    }
                };
        }

        /**
         * Holds listeners registered while the SDK is unavailable, guarded by its own monitor
         * rather than the class lock; adding the same listener twice keeps one entry.
         */
        private static final HashSet<SmsEventListener> pendingListeners = new HashSet<SmsEventListener>();

        private Object sdkCallback;

        /** 注册监听；SDK 不可用时记录到待通知集合 */
        private void registerEventHandler() {
            if (isAvailable()) {
                SMSSDK.registerEventHandler((MessageDispatcher) sdkCallback);
            } else synchronized (pendingListeners) {
                pendingListeners.add(this);
            }
        }

        /** 取消注册监听；SDK 不可用时从待通知集合中移除 */
        private void unregisterEventHandler() {
            if (isAvailable()) {
                SMSSDK.unregisterEventHandler((MessageDispatcher) sdkCallback);
            } else synchronized (pendingListeners) {
                pendingListeners.remove(this);
            }
        }

        private static void notifyUnavailable(int event) {
            Throwable t = new Throwable("SMSSDK is not available");
            synchronized (pendingListeners) {
                // Unlike the SDK path, listeners are called directly on the caller's thread while
                // the set is locked, with result 0 and the Throwable as data.
                for (SmsEventListener listener : pendingListeners) {
                    listener.onEvent(event, 0, t);
                }
            }
        }

        /**
         * On the unavailable path, event is 0 for initialization failure, 1 for countries, 2 for
         * requesting a code, 3 for submitting it and 8 for uploadUserInfo.
         */
        protected abstract void onEvent(int event, int result, Object data);
    }

    /**
     * Register and unregister branch on the same cached availability, so a listener is removed
     * from the place it was added.
     */
    public static void registerListener(SmsEventListener lsn) {
        lsn.registerEventHandler();
    }

    public static void unregisterListener(SmsEventListener lsn) {
        lsn.unregisterEventHandler();
    }

    /** 获取分组的联系人；SDK 不可用时返回空表。 */
    public synchronized static HashMap<Character, ArrayList<String[]>> getContacts() {
        // A new empty map when unavailable lets callers iterate without a null check.
        return isAvailable() ? SMSSDK.getGroupedContacts() : new HashMap<Character, ArrayList<String[]>>();
    }

    /** 获取支持的国家；SDK 不可用时以事件 1 通知监听。 */
    public static void getSupportedCountries() {
        if (isAvailable())
            SMSSDK.getSupportedCountries();
        else
            SmsEventListener.notifyUnavailable(1);
    }

    /** 发送短信验证码。 */
    public static void sendVerificationCode(String country, String phone) {
        getVerificationCode(country, phone, null);
    }

    /**
     * 发送短信验证码。<br><br>
     * <p>
     * 【参数说明】
     * <p>
     * country 国家的区号，phone 手机号码，filter 可为 null。
     * <p>
     * SDK 不可用时以事件 2 通知监听。
     *
     * @see ContactFilter
     */
    public static void getVerificationCode(String country, String phone, final ContactFilter filter) {
        if (isAvailable())
            SMSSDK.getVerificationCode(country, phone, filter == null ? null : new StringPairMatcher() {
                @Override
                public boolean matches(String name, String phone) {
                    return filter.accept(name, phone);
                }
            });
        else
            SmsEventListener.notifyUnavailable(2);
    }

    /**
     * 提交短信验证码<br><br>
     * <p>
     * 【参数说明】
     * <p>
     * country 国家的区号，phone 手机号码，verificationCode 短信中收到的验证码
     * <p>
     * SDK 不可用时以事件 3 通知监听。
     *
     * @see SMSSDK#submitVerificationCode(String, String, String)
     */
    public synchronized static void submitVerificationCode(String country, String phone, String verificationCode) {
        if (isAvailable())
            SMSSDK.submitVerificationCode(country, phone, verificationCode);
        else
            SmsEventListener.notifyUnavailable(3);
    }

    /**
     * 上传用户信息<br><br>
     * <p>
     * 【参数说明】
     * <p>
     * zone 用户手机国际区号，number 用户手机号码
     * <p>
     * SDK 不可用时以事件 8 通知监听。
     *
     * @see SMSSDK#getVoiceVerifyCode(String, String)
     */
    public synchronized static void uploadUserInfo(String zone, String number) {
        if (isAvailable())
            SMSSDK.getVoiceVerifyCode(zone, number);
        else
            SmsEventListener.notifyUnavailable(8);
    }

    /** 初始化短信验证SDK；失败时把异常作为事件 0 交给监听 */
    public synchronized static void initialize(final SmsEventListener lsn) {
        try {
            SdkInitializer initializer = new SdkInitializer();
            if (lsn != null)
                initializer.setDispatcher((MessageDispatcher) lsn.sdkCallback);
            initializer.init(AppContext.getContext());
        } catch (final Throwable t) {
            // Errors from creating or running the initializer are posted as event 0 with result 0;
            // without a listener they are dropped.
            if (lsn != null)
                UiHandler.postCallback(0, new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        if (lsn != null)
                            lsn.onEvent(0, 0, t);
                        return false;
                    }
                });
        }
    }

}
