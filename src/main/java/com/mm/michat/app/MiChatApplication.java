/*
 * Application class that initialises the app's SDKs and services in the main process, and keeps
 * process-wide state in static fields shared across the app. onCreate runs the setup in a fixed
 * order: database and services, screen receiver, host list, logging and DbFlow, the numbered
 * module initialisers, AppContext, networking, IM and call SDKs, and the saved location. It then
 * starts background services unless the app is locked, builds the OkHttp client and registers
 * foreground tracking. In the IM main process it also turns read receipts into read marks and
 * EventBus events, and shows notifications for offline pushes. Activities are tracked in a static
 * list so exit and killProcessNow can finish them all.
 */
package com.mm.michat.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.mm.framework.http.cookie.CookieJarImpl;
import com.mm.framework.http.cookie.store.MemoryCookieStore;

import com.mm.framework.http.log.LoggerInterceptor;
import com.mm.michat.R;
import com.mm.michat.chat.bean.CallUserListBean;
import com.mm.michat.chat.bean.OutLineReceiveCallBean;
import com.mm.michat.chat.bean.UnReadUserTopListBean;
import com.mm.michat.chat.model.MissCallRecordBean;
import com.mm.michat.common.BroadcastReceiver.ScreenBroadcastReceiver;
import com.mm.michat.common.KeepLiveService.LiveServiceA;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.impush.IMEventService;
import com.mm.michat.utils.FileUtil;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupReceiveMessageOpt;
import com.tencent.TIMManager;
import com.tencent.TIMMessageReceipt;
import com.tencent.TIMMessageReceiptListener;
import com.tencent.TIMOfflinePushListener;
import com.tencent.TIMOfflinePushNotification;
import com.tencent.qalsdk.sdk.MsfSdkUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppContext;
import unnamed.AppInitializer;
import unnamed.CallManager;
import unnamed.ChatMessageHelper;
import unnamed.AccountUtils;
import unnamed.SystemUtils;
import unnamed.ConfigFlags;
import unnamed.ReadReceiptEvent;
import unnamed.KeepAliveJobManager;
import unnamed.AppConstants;
import unnamed.OkHttpUtils;
import unnamed.HostSwitchInterceptor;
import unnamed.OtherUserInfoDb;
import unnamed.PushRegistrar;
import unnamed.IMSdkInitializer;
import unnamed.PreferenceStore;
import unnamed.StringUtils;
import unnamed.ServiceManager;
import unnamed.KeywordFilter;
import unnamed.ModuleInitializer;
import unnamed.NetworkInitializer;
import unnamed.Logger;
import unnamed.ForegroundTracker;

public class MiChatApplication extends MultiDexApplication {

    private static final String TAG = MiChatApplication.class.getSimpleName();
    /**
     * Set in the constructor, so getInstance returns this object as soon as the framework creates
     * the application, before onCreate runs.
     */
    private static MiChatApplication instance;
    /**
     * Held weakly, so keeping the current activity here does not stop it from being garbage
     * collected.
     */
    private static WeakReference<Activity> activityRef;
    /**
     * Public maps that other classes fill; nothing in this class writes them.
     */
    public HashMap<Integer, String> idLabelMap = new HashMap<>();
    public HashMap<Integer, String> idValueMap = new HashMap<>();
    public JCVideoPlayerStandard videoPlayer;
    public static String isappcheck = "-1";
    public static String goldName = "聊币";
    public static String latitude; // 维度
    public static String longitude; // 经度
    public static String locationName;
    public static ArrayList<String> pendingNames = new ArrayList<>();
    public static List<String> cachedNames = new ArrayList<>();
    /**
     * Filled lazily by ensureUserLists from the pipe-separated girlLabel (typeTwoList) and
     * boyLabel (typeOneList) preferences.
     */
    public static List<String> typeTwoList = new ArrayList<>();
    public static List<String> typeOneList = new ArrayList<>();

    public static boolean flagS = false;
    public static boolean flagT = false;
    public static boolean flagU = false;
    /**
     * The current API host. It starts as AppConstants.INITIAL_HOST, and loadHostConfig replaces it
     * from preferences before the OkHttp client's HostSwitchInterceptor is given this value.
     */
    public static String HOST = AppConstants.INITIAL_HOST;
    /**
     * Set by loadHostConfig, which puts the three fallback hosts here when the stored list is
     * empty, fails to parse or parses to nothing.
     */
    public static List<String> hostList = new ArrayList<>();
    /**
     * Backup addresses parsed from the stored ipList preference; stays empty while that preference
     * is empty.
     */
    public static List<String> backupHostList = new ArrayList<>();
    public static List<MissCallRecordBean> missCallRecords = new ArrayList<>();
    public static List<CallUserListBean> callUserList = new ArrayList<>();
    public static int missCallCount = 0;
    public static int callUserCount = 0;
    public static List<OutLineReceiveCallBean> outLineCallBeans = new ArrayList<>();
    public static boolean flagV = false;
    /**
     * Activities registered through addActivity; exit and killProcessNow finish them together.
     */
    public static List<Activity> activityStack = new ArrayList<Activity>();
    public static int activityCount = 0;
    public static long lastTimeA = 0;
    public static long lastTimeB = 0;
    public static boolean flagW = false;
    public static boolean flagX = false;
    public static boolean flagY = true;
    public static boolean flagZ = false;
    public static boolean flagTa = false;
    public static boolean flagTb = false;
    public static int loginState = 1;
    public static List<UnReadUserTopListBean> unReadUserTopList = new ArrayList<>();
    public static String appUrl = "";
    public static String tokenValue = "";
    public static String billUrl = "";
    public static boolean flagTc = false;
    public static boolean flagTd = false;
    public static String rfValue = "";
    public static String rgValue = "";
    public static boolean flagTe = false;
    // IM and live SDK signed in (ILiveLoginHelper); the call screens wait for it.
    public static boolean isLoginOk = false;
    public static boolean imLoggedIn = false;
    // The IM may sign in again by itself (network back, keep-alive tick).
    public static boolean imLoginEnabled = true;
    public static boolean canReloginIm = true;
    // Ad banners the user closed stay closed for the rest of the process.
    public static boolean adClosed = false;
    public static boolean mainAdClosed = false;
    public static boolean adClosedByUser = false;
    public static boolean skipAutoRefresh = false;

    public MiChatApplication(){
        instance = this;
    }

    public static MiChatApplication getInstance(){
        return instance;
    }

    public void setActivityRef(WeakReference<Activity> activityRef) {
        MiChatApplication.activityRef = activityRef;
    }
    public WeakReference<Activity> getActivityRef() {
        return activityRef;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Every process of the app creates this Application. The setup runs only when the process
        // name matches the package name or cannot be read, so other processes skip it.
        String currentProcessName = SystemUtils.getCurrentProcessName();
        if (StringUtils.isEmpty(currentProcessName)||currentProcessName.equals(getApplicationContext().getPackageName())) { //获得当前进程的名字
            // An exception in any step skips all remaining steps in this block without a trace.
            // enableDelayedFlag and the keyword fetch below still run.
            try {
                AccountUtils.getInstance().reInitDataBase(getInstance());
                ServiceManager.getInstance().init();
                FileUtil.init();
                AppInitializer.init(this);
                // receiver screen on/off broadcast receiver
                registerScreenReceiver();
                // Load/validate server host
                loadHostConfig();
                // Inizializer loggers
                Logger.init(false);
                // DbFlow needs FlowManager.init before any of its database access; here it runs
                // ahead of the module initialisers.
                FlowManager.init(new FlowConfig.Builder(this).build());
                ModuleInitializer.initFirstModule(getInstance());

                ModuleInitializer.initSecondModule(getInstance());

                ModuleInitializer.initThirdModule(getInstance());

                ModuleInitializer.initFourthModule(getInstance());

                ModuleInitializer.initFifthModule(getInstance());

                ModuleInitializer.initSixthModule(getInstance());

                // AppContext receives the app id and key that ModuleInitializer exposes.
                AppContext.init(this, ModuleInitializer.APP_ID, ModuleInitializer.APP_KEY);

                NetworkInitializer.init(getInstance());

                IMSdkInitializer.start(getInstance());

                CallManager.getInstance().initSdk2(getInstance());

                // Both values fall back to empty strings when no location has been saved.
                latitude = new PreferenceStore(PreferenceStore.sysSettingFile).getString("latitude","");
                longitude = new PreferenceStore(PreferenceStore.sysSettingFile).getString("longitude","");

                  // Background services start only when the isLock preference is false or unset.
                  if (!new PreferenceStore(PreferenceStore.sysSettingFile).getBoolean(PreferenceStore.isLock, false)) {
                      startBackgroundServices();
                  }

                  // Cookies are kept only in memory, so they are gone when the process ends.
                  // Connect and read timeouts are 10 s each, and HostSwitchInterceptor gets the
                  // host and lists that loadHostConfig produced.
                  CookieJarImpl cookieJar = new CookieJarImpl(new MemoryCookieStore());
                  OkHttpClient okHttpClient = new OkHttpClient.Builder()
                      .connectTimeout(10000, TimeUnit.MILLISECONDS)
                      .readTimeout(10000, TimeUnit.MILLISECONDS)
                      .addInterceptor(new LoggerInterceptor(""))
                      .cookieJar(cookieJar)
                      .retryOnConnectionFailure(true)
                      .addInterceptor(new HostSwitchInterceptor(HOST, hostList, backupHostList))
                      .build();
                  OkHttpUtils.getInstance(okHttpClient);

                ForegroundTracker.register(this);

                // The read-receipt and offline-push listeners are set only in the process that
                // MsfSdkUtils reports as main.
                if (MsfSdkUtils.isMainProcess(this)) {
                    TIMManager.getInstance().enableReadReceipt();
                    TIMManager.getInstance().setMessageReceiptListener(new TIMMessageReceiptListener() {
                        @Override
                        public void onRecvReceipt(List<TIMMessageReceipt> receipts) {
                            // For each receipt, the peer id of its conversation is marked read
                            // through ChatMessageHelper and a ReadReceiptEvent carrying the ids
                            // array is posted on the default EventBus. An empty list does nothing,
                            // and failures are printed.
                            if (receipts != null) {
                                try {
                                    int len = receipts.size();
                                    Log.i("MiChatApplication", "onRecvReceipt size = " + len);
                                    if (len != 0) {
                                        String[] ids = new String[len];
                                        for (int i = 0; i < receipts.size(); i++) {
                                            ids[i] = receipts.get(i).getConversation().getPeer();
                                            ChatMessageHelper.markConversationRead(ids[i]);
                                            EventBus.getDefault().post(new ReadReceiptEvent(ids));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    TIMManager.getInstance().setOfflinePushListener(new TIMOfflinePushListener() {
                        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void handleNotification(TIMOfflinePushNotification notification) {
                            // Only pushes with the ReceiveAndNotify option produce a notification;
                            // other options are ignored.
                            if (notification.getGroupReceiveMsgOpt() == TIMGroupReceiveMessageOpt.ReceiveAndNotify) {
                                showMessageNotification(notification.getContent(), notification.getConversationId(), notification.getConversationType());

                            }
                        }
                    });
                }

            } catch (Exception e) {
            }

            // Runs even when the setup above threw.
            enableDelayedFlag();

            KeywordFilter.getInstance().fetchKeywordList();
        }
    }

    /**
     * For gender "2", fills typeTwoList from girlLabel when it is empty; for "1", fills
     * typeOneList from boyLabel. It returns true only when that list was filled by this call. Any
     * other gender fills whichever of the two lists is empty and returns false. A list that
     * already has items is left alone. For "a|b|c" the list becomes [a, b, c]. mGender must not be
     * null.
     */
    public static boolean ensureUserLists(String mGender) {
        boolean bret = false;
        if (mGender.equals("2")) {
            if (typeTwoList.size() < 1) {
                String strVal = new PreferenceStore(PreferenceStore.sysSettingFile).getString(PreferenceStore.girlLabel, "");

                // "[|]" is a regex class matching a literal pipe, since a bare "|" would split
                // between every character. Copying into a new ArrayList makes the list resizable,
                // which the Arrays.asList view is not.
                if (!StringUtils.isEmpty(strVal) && strVal.split("[|]").length > 0) {
                    List<String> templist = Arrays.asList(strVal.split("[|]"));
                    typeTwoList = new ArrayList<>(templist);
                    bret = true;
                }
            }
        } else if (mGender.equals("1")) {
            if (typeOneList.size() < 1) {
                String strVal = new PreferenceStore(PreferenceStore.sysSettingFile).getString(PreferenceStore.boyLabel, "");
                if (!StringUtils.isEmpty(strVal) && strVal.split("[|]").length > 0) {
                    List<String> templist = Arrays.asList(strVal.split("[|]"));
                    typeOneList = new ArrayList<>(templist);
                    bret = true;
                }
            }

        } else {
            if (typeTwoList.size() < 1) {
                String strVal = new PreferenceStore(PreferenceStore.sysSettingFile).getString(PreferenceStore.girlLabel, "");

                if (!StringUtils.isEmpty(strVal) && strVal.split("[|]").length > 0) {
                    List<String> templist = Arrays.asList(strVal.split("[|]"));
                    typeTwoList = new ArrayList<>(templist);
                }
            }
            if (typeOneList.size() < 1) {
                String strVal = new PreferenceStore(PreferenceStore.sysSettingFile).getString(PreferenceStore.boyLabel, "");
                if (!StringUtils.isEmpty(strVal) && strVal.split("[|]").length > 0) {
                    List<String> templist = Arrays.asList(strVal.split("[|]"));
                    typeOneList = new ArrayList<>(templist);
                }
            }

        }
        return bret;
    }

    /**
     * Starts IMEventService and LiveServiceA, schedules the keep-alive job on Lollipop (API 21)
     * and later, and registers for push. onCreate calls it only when the isLock preference is not
     * set.
     */
    public void startBackgroundServices() {
        startService(new Intent(this, IMEventService.class));
        startService(new Intent(this, LiveServiceA.class));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            KeepAliveJobManager.getInstance(this).scheduleJob();
        }
        PushRegistrar.register();
    }

    /**
     * HOST falls back to AppConstants.getDefaultHost when no currentHost has been saved.
     */
    private void loadHostConfig() {
        HOST = new PreferenceStore(PreferenceStore.sysSettingFile).getString(PreferenceStore.currentHost, AppConstants.getDefaultHost(getInstance()));
        String hosts = new PreferenceStore(PreferenceStore.sysSettingFile).getString(PreferenceStore.hostList, "");
        try {
            if (!StringUtils.isEmpty(hosts)) {
                hostList = AppConstants.parseHostList(hosts);
                if (hostList == null) hostList = new ArrayList<>();
                if (hostList.size() <= 0) {
                    hostList.add(AppConstants.FALLBACK_HOST_1);
                    hostList.add(AppConstants.FALLBACK_HOST_2);
                    hostList.add(AppConstants.FALLBACK_HOST_3);
                }
            } else {
                hostList.add(AppConstants.FALLBACK_HOST_1);
                hostList.add(AppConstants.FALLBACK_HOST_2);
                hostList.add(AppConstants.FALLBACK_HOST_3);
            }
            String ips = new PreferenceStore(PreferenceStore.sysSettingFile).getString(PreferenceStore.ipList, "");
            if (!StringUtils.isEmpty(ips)) {
                backupHostList = AppConstants.parseIpList(ips);
            }
        } catch (Exception err) {
            Logger.e(err.getMessage());
            hostList.clear();
            hostList.add(AppConstants.FALLBACK_HOST_1);
            hostList.add(AppConstants.FALLBACK_HOST_2);
            hostList.add(AppConstants.FALLBACK_HOST_3);
        }
    }

    /**
     * The title is the stored nickname for the id, or the id itself when there is none. The intent
     * opens HomeActivity and brings an existing instance to the front. Its personal_info extra is
     * an OtherUserInfoReqParam holding the id, or null when the id is null and the conversation is
     * not C2C.
     */
    @RequiresApi(api = 16)
    void showMessageNotification(String content, String id, TIMConversationType socialType) {
        NotificationManager notificationManager = (NotificationManager) MiChatApplication.getInstance().getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(MiChatApplication.getInstance());
        String title = OtherUserInfoDb.getNickname(id);
        if (StringUtils.isEmpty(title))
            title = id;
        OtherUserInfoReqParam otherUserInfoBean = null;
        Intent notificationIntent;
        notificationIntent = new Intent(Intent.ACTION_MAIN);
        notificationIntent.setComponent(new ComponentName("com.mm.michat", HomeActivity.class.getName()));//正名+全称

        if (socialType == TIMConversationType.C2C || id != null) {
            otherUserInfoBean = new OtherUserInfoReqParam();
            otherUserInfoBean.userid = id;
        }
        notificationIntent.putExtra("personal_info", otherUserInfoBean);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Request code 0, FLAG_UPDATE_CURRENT so the extras follow the latest message, and notify
        // id 0: each new message replaces the previous notification instead of stacking.
        PendingIntent contentIntent = PendingIntent.getActivity(MiChatApplication.getInstance(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentTitle(title)
                .setContentText(content)
                .setContentIntent(contentIntent)
                .setTicker(id + ":" + content)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.app_logo);
        // Android O and later require a notification channel, so the channel is created with the
        // same id that the builder then uses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "yonghuxiaoxi";
            SystemUtils.createNotificationChannel(channelName);
            builder.setChannelId(channelName);
        }
        Notification notification = builder.build();
        // FLAG_AUTO_CANCEL removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(0, notification);
    }

    /**
     * Sets ConfigFlags.debugEnabled after ConfigFlags.timeoutMs. onCreate runs on the main thread,
     * so this Handler posts to the main looper.
     */
    void enableDelayedFlag() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ConfigFlags.debugEnabled = true;
            }
        }, ConfigFlags.timeoutMs);
    }

    /**
     * Registered in code with the highest priority for screen on, screen off and user present.
     * SCREEN_ON and SCREEN_OFF reach only receivers registered this way, not ones declared in the
     * manifest.
     */
    public void registerScreenReceiver() {
        ScreenBroadcastReceiver receiver = new ScreenBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(Integer.MAX_VALUE);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(receiver, filter);

    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Removes the activity from the list and also finishes it; null is ignored.
     */
    public void removeActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * Finishes every tracked activity, then ends the JVM with status 0. The list itself is not
     * cleared.
     */
    public void exit() {
        for (Activity activity : activityStack) {
            if (activity != null) {
                activity.finish();
            }
        }
        System.exit(0);
    }


    /**
     * Same as exit, but kills the process by its pid instead of calling System.exit.
     */
    public void killProcessNow() {
        for (Activity activity : activityStack) {
            if (activity != null){
                activity.finish();
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
