/*
 * Holds third-party ids as static fields and runs the startup module steps. initFirstModule
 * restores the QQ and WeChat ids from the system settings file into the static fields. initQq,
 * initWx and initWxTixian write the current fields back to that file, so the fields must be set
 * before those calls. The second and third steps set the analytics scenario and create the
 * notification channel.
 */
package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 启动时各模块的初始化，以及第三方 SDK 的 id 和 key(占位值；QQ、微信的 id 由系统参数下发后写入)
 */
public class ModuleInitializer {

    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String PAY_APP_ID = "YOUR_PAY_APP_ID";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
    public static final String DEFAULT_WITHDRAW_APP_ID = "YOUR_WITHDRAW_APP_ID";
    public static final String MI_PUSH_APP_ID = "YOUR_MI_PUSH_APP_ID";
    public static final String MI_PUSH_APP_KEY = "YOUR_MI_PUSH_APP_KEY";
    public static final String OPPO_PUSH_APP_KEY = "YOUR_OPPO_PUSH_APP_KEY";
    public static final String OPPO_PUSH_APP_SECRET = "YOUR_OPPO_PUSH_APP_SECRET";
    public static final String KEY_SUFFIX = "YOUR_KEY_SUFFIX";
    public static final String DES_IV = "YOUR_DES_IV";
    public static final String CIPHER_PARAM = "YOUR_CIPHER_PARAM";
    /**
     * Unlike the constants above, these two can be reassigned at run time; both start from
     * PAY_APP_ID.
     */
    public static String payAppId = PAY_APP_ID;
    public static String payConfig = PAY_APP_ID;

    /**
     * Filled from the settings file by initFirstModule and written back by initQq, initWx and
     * initWxTixian.
     */
    public static String qqAppId = "";
    public static String qqAppSecret = "";
    public static String wxAppId = "";
    public static String wxAppSecret = "";
    public static String wxTixianAppId = "";
    public static String wxTixianAppSecret = "";

    /**
     * Each call builds a new PreferenceStore on the system settings file; every read and write in
     * this class goes through that file.
     */
    private static PreferenceStore settings() {
        return new PreferenceStore(PreferenceStore.sysSettingFile);
    }

    /**
     * 取回上次保存的 QQ、微信的 id
     */
    public static void initFirstModule(Context context) {
        PreferenceStore store = settings();
        // The current field value is the default, so a key absent from the file leaves the field
        // as it was.
        qqAppId = store.getString(PreferenceStore.qqAppId, qqAppId);
        qqAppSecret = store.getString(PreferenceStore.qqAppKey, qqAppSecret);
        wxAppId = store.getString(PreferenceStore.wxAppId, wxAppId);
        wxAppSecret = store.getString(PreferenceStore.wxAppSecret, wxAppSecret);
        wxTixianAppId = store.getString(PreferenceStore.wxWithdrawAppId, wxTixianAppId);
        wxTixianAppSecret = store.getString(PreferenceStore.wxWithdrawAppSecret, wxTixianAppSecret);
    }

    /**
     * 统计
     */
    public static void initSecondModule(Context context) {
        // E_UM_NORMAL selects the analytics library's normal scenario type.
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    /**
     * 通知渠道
     */
    public static void initThirdModule(Context context) {
        SystemUtils.createNotificationChannel(context.getPackageName());
    }

    // 以下三个模块在这个版本里没有要初始化的内容
    public static void initFourthModule(Context context) {
    }

    public static void initFifthModule(Context context) {
    }

    public static void initSixthModule(Context context) {
    }

    /**
     * 保存下发的 QQ id
     */
    public static void initQq(Context context) {
        // Writes whatever the fields hold at this moment; the next initFirstModule reads these
        // values back.
        settings().putStringPref(PreferenceStore.qqAppId, qqAppId);
        settings().putStringPref(PreferenceStore.qqAppKey, qqAppSecret);
    }

    public static void initWx(Context context) {
        settings().putStringPref(PreferenceStore.wxAppId, wxAppId);
        settings().putStringPref(PreferenceStore.wxAppSecret, wxAppSecret);
    }

    public static void initWxTixian(Context context) {
        settings().putStringPref(PreferenceStore.wxWithdrawAppId, wxTixianAppId);
        settings().putStringPref(PreferenceStore.wxWithdrawAppSecret, wxTixianAppSecret);
    }
}
