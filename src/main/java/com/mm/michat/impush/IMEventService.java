/*
 * Keeps a long-lived service that receives incoming IM messages, hands each one to
 * ImMessageDispatcher on a worker thread, and shows it as a system notification and an in-app
 * popup. onCreate registers with the EventBus and two notifiers and starts the IM login. update()
 * queues each message from TimMessageNotifier under the instance lock, starts a background drain,
 * then builds the notification text. The service binds to LiveServiceA and binds again whenever
 * that connection drops, and it returns its own stub to clients that bind to it. An AppExitEvent
 * sets the exiting flag, logs out and stops the service, and restartService checks that flag
 * before starting the service again.
 */
package com.mm.michat.impush;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.CallMessageType;
import com.mm.michat.chat.bean.NewMessageBean;
import com.mm.michat.chat.bean.SendFailedBean;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.common.KeepLiveService.KeepliveService;
import com.mm.michat.common.KeepLiveService.LiveServiceA;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.utils.BadgeUtil;
import com.tencent.TIMConversationType;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupReceiveMessageOpt;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.ilivesdk.ILiveCallBack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ChatMessagePopup;
import unnamed.CallManager;
import unnamed.ForegroundTracker;
import unnamed.ImageMessage;
import unnamed.ChatMessageFactory;
import unnamed.KeepAliveManager;
import unnamed.IProcessConnection;
import unnamed.ILiveLoginHelper;
import unnamed.NetworkStatus;
import unnamed.ThreadPool;
import unnamed.OtherUserInfoDb;
import unnamed.AppExitEvent;
import unnamed.PushRegistrar;
import unnamed.TimMessageNotifier;
import unnamed.ImEventNotifier;
import unnamed.ImKeepAliveTimer;
import unnamed.SystemUtils;
import unnamed.ImMessageDispatcher;
import unnamed.PreferenceStore;
import unnamed.StringUtils;
import unnamed.DebugLog;
import unnamed.BadgeSender;
import org.greenrobot.eventbus.Subscribe;
import unnamed.Logger;

/**
 * 交流消息通知
 */

public class IMEventService extends KeepliveService implements ChatMessagePopup.DismissListener, Observer {

    /**
     * Title and text of the latest popup, shared by all instances; showPopup skips a message whose
     * text equals lastPopupContent until onDismiss clears both.
     */
    private static String lastPopupSender;
    private static String lastPopupContent;
    private static final String TAG = IMEventService.class.getSimpleName();
    /**
     * onCreate sets this to false when the newMessageDetail setting is 0; while it is false,
     * notifications and popups show a generic text and no photo.
     */
    public static boolean notifyEnabled = true;

    ExecutorService executor = null;

    /**
     * Counts the calls to update() that pass the TimMessageNotifier check, for logging.
     */
    int receivedCount = 0;
    /**
     * Queue shared by update(), which adds under the lock on this, and the worker, which removes
     * entries inside the synchronized drainMessages.
     */
    List<NewMessageBean> pendingMessages = new ArrayList<>();
    /**
     * Decides whether processPendingMessages submits a worker. drainMessages sets it to false
     * while it drains, and the worker stores the true it returns afterwards. A message that
     * arrives in that window is not given a new worker; the running worker's size loop picks it up
     * instead.
     */
    boolean processing = true;


    public static List<SendFailedBean> sendFailedBeans = new ArrayList<>();

    NotificationManager notificationManager;

    private ServiceConnection liveConnection;

    private IBinder binder;
    private ChatMessagePopup popupView;
    Context context;
    /**
     * Running count of queue entries removed in drainMessages, logged after each dispatch.
     */
    long removedCount;
    /**
     * Passed to Notification.Builder.setPriority, where 1 is the high priority level.
     */
    private final int priorityLevel = 1;
    /**
     * Set on app exit so that restartService does not start the service again after a deliberate
     * shutdown.
     */
    private boolean exiting = false;

    @Override
    public void onCreate() {
        super.onCreate();
        DebugLog.d(TAG, "onCreate");
        // Registering with the EventBus here lets the network and exit subscribers below receive
        // events for the whole life of the service.
        EventBus.getDefault().register(this);
        registerEvents();
        KeepAliveManager.getInstance().startForeground(this);
        context = this;

        // The stub is returned from onBind, and the connection is reused by both onStartCommand
        // and the rebind in onServiceDisconnected.
        binder = new LiveServiceStub();
        liveConnection = new LiveServiceConnection();

        notificationManager = (NotificationManager) MiChatApplication.getInstance().getSystemService(MiChatApplication.getInstance().NOTIFICATION_SERVICE);
        // The preference is read once per service creation, so a later change to the setting takes
        // effect only when the service is created again.
        if (PreferenceStore.getSysSetting(PreferenceStore.newMessageDetail) == 0) {
            notifyEnabled = false;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DebugLog.d(TAG, "onStartCommand");
        try {
            Logger.d("IMEventService", "onStartCommand");
            // Each start command binds to LiveServiceA again. Exceptions are only logged, so
            // START_STICKY is still returned and the system recreates the service after it is
            // killed.
            bindService(new Intent(this, LiveServiceA.class), liveConnection, BIND_IMPORTANT);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        return START_STICKY;
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(NetworkStatus networkStateEvent) {
        DebugLog.d(TAG, "onEventBus");
        if (networkStateEvent == null)
            return;
        if (networkStateEvent.isConnected() && StringUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
            if (MiChatApplication.imLoginEnabled) {
                DebugLog.d("ILIVELoginService", "接受网络变化监听正在登陆LogToILVE");
                ILiveLoginHelper.getInstance().loginILive();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(AppExitEvent exitAppEvent) {
        if (exitAppEvent == null)
            return;
        exiting = true;
        PushRegistrar.unregister();
        // ILIVE 退出登录
        ILiveLoginHelper.getInstance().logout(new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                Logger.d();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
        stopSelf();
    }


    /**
     * Sets up call handling, subscribes this service to both notifiers and starts the IM login.
     * update() acts only on TimMessageNotifier, so notifications from ImEventNotifier return at
     * once.
     */
    private void registerEvents() {
        CallManager.getInstance().init(getApplicationContext());
        TimMessageNotifier.getInstance().addObserver(this);
        ImEventNotifier.getInstance().addObserver(this);
        ILiveLoginHelper.getInstance().loginILive();

        DebugLog.d("ILIVELoginService", "registerEvent正在登陆LogToILVE");


    }

    /**
     * Mirror of registerEvents without the logout; called from onDestroy so the notifiers stop
     * calling a destroyed service.
     */
    private void unregisterEvents() {
        TimMessageNotifier.getInstance().deleteObserver(this);
        ImEventNotifier.getInstance().deleteObserver(this);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Logger.d("IMEventService", "IMEventService----------------start");
        DebugLog.d(TAG, "onStart");
    }

    @Override
    public void update(final Observable observable, final Object data) {

        try {
            Log.i(TAG, "recvice_total_num1111 = " + receivedCount);
            DebugLog.d(TAG, "recvice_total_num1111 = " + receivedCount);
            if (!(observable instanceof TimMessageNotifier))
                return;
            Log.i(TAG, "recvice_total_num = " + receivedCount);
            DebugLog.d(TAG, "recvice_total_num = " + receivedCount);

            receivedCount += 1;
            NewMessageBean newMessageBean = new NewMessageBean();
            newMessageBean.setObservable(observable);
            newMessageBean.setData(data);
            // Same monitor as processPendingMessages and drainMessages, so an add waits while a
            // drain is in progress.
            synchronized (this) {
                pendingMessages.add(newMessageBean);
            }
            processPendingMessages();
            try {
                showMessageNotification((TIMMessage) data);
            } catch (Exception e) {
                DebugLog.d(TAG, "initPopupView--error---" + e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Synchronized with drainMessages. It submits a ThreadPool task only while processing is true,
     * and that task keeps calling drainMessages until the queue is empty.
     */
    synchronized void processPendingMessages() {
        if (processing) {
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    while (pendingMessages.size() > 0) {
                        try {
                            processing = drainMessages();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
        }
    }

    /**
     * Holds the lock for the whole drain. Each entry is removed before it is dispatched, so a
     * dispatch that throws ends this pass and drops that entry; later entries stay for the
     * worker's next loop. With messages A and B queued, both are dispatched in order and the log
     * shows counts 0 and 1. It always returns true, which opens the gate again.
     */
    synchronized boolean drainMessages() {
        try {
            processing = false;
            Iterator iterator = pendingMessages.iterator();
            while (iterator.hasNext()) {
                NewMessageBean messageBean = (NewMessageBean) iterator.next();
                Object data = messageBean.getData();
                Observable observable = messageBean.getObservable();
                iterator.remove();
                ImMessageDispatcher.dispatch(observable, data, context);
                Log.i(TAG, "array_list_remove_count  = " + removedCount++);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    /**
     * Chooses a display text from the first message element: image, sound and video get fixed
     * phrases, and other elements go through the custom type code. Codes 130 to 136, codes not
     * listed here, and any exception leave the text empty, and an empty text makes
     * showMessageNotification return without notifying.
     */
    String getMessageSummary(TIMMessage timMessage) {
        String text = "";
        try {
            if (timMessage.getElement(0).getType() == TIMElemType.Image) {
                text = "发来一张 [图片]";
            } else if (timMessage.getElement(0).getType() == TIMElemType.Sound) {
                text = "发来一条 " + CustomMessage.voiceLabel;
            } else if (timMessage.getElement(0).getType() == TIMElemType.Video) {
                text = "发来一个 " + CustomMessage.shortVideoLabel;
            } else {
                ChatMessage chatMessage = ChatMessageFactory.createMessage(timMessage, 0);
                int messageType = ChatMessageFactory.getCustomType(chatMessage.getMessage());
                if (messageType >= 130 && messageType <= 136) {
                    text = "";
                } else if (messageType == 129) {
                    CallMessageType callMessage = ChatMessageFactory.getCallMessage(chatMessage.getMessage());
                    // Code 129 produces a video or audio request text (CallType 2 or 1) only while
                    // missCallCount is exactly 1; otherwise the text stays empty and nothing is
                    // shown.
                    if (MiChatApplication.missCallCount == 1) {
                        if (callMessage.CallType == 2) {
                            text = "发来一个 " + CustomMessage.videoChatLabel + "请求";
                        } else if (callMessage.CallType == 1) {
                            text = "发来一个 " + CustomMessage.audioChatLabel + "请求";
                        }
                    }
                } else if (messageType == 814) {
                    text = "发来一条 " + CustomMessage.voiceLabel;
                } else if (messageType == 815) {
                    text = "发来一个 " + CustomMessage.shortVideoLabel;
                } else if (messageType == 809) {
                    text = "发来一个 " + CustomMessage.locationLabel;
                } else if (messageType == 810) {
                    text = "发来一个 " + CustomMessage.demandPhotoLabel;
                } else if (messageType == 804) {
                    text = "发来一个 [消息撤回]";
                } else if (messageType == 801) {
                    text = "发来一个 " + CustomMessage.cardLabel;
                } else if (messageType == 808) {
                    text = "发来一个 " + CustomMessage.smallGameLabel;
                } else if (messageType == 800) {
                    text = "发来一个 " + CustomMessage.giftLabel;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    @TargetApi(16)
    void showMessageNotification(TIMMessage timMessage) {
        try {
            // Any one of these returns without a notification or popup: a null message, a group or
            // non-C2C conversation, the keep-alive peer, the app in the foreground on the message
            // tab or with certain peers, a popup already showing, being in a live room, the user's
            // own message, or a receive-but-do-not-notify flag. The null check comes first, so the
            // later calls never run on null.
            if (timMessage == null
                    || timMessage.getConversation().getType() == TIMConversationType.Group || ImKeepAliveTimer.keepAliveUserId.equals(timMessage.getConversation().getPeer())
                    || (ForegroundTracker.getInstance().isForeground() && (HomeActivity.targetTab.equals("message")
                    || timMessage.getConversation().getPeer().equals(MiChatApplication.appUrl) || timMessage.getConversation().getPeer().equals(MiChatApplication.locationName)))
                    || ChatMessagePopup.isShowing
                    || (timMessage.getConversation().getType() != TIMConversationType.Group && timMessage.getConversation().getType() != TIMConversationType.C2C)
                    || LiveConstants.isInLiveRoom
                    || timMessage.isSelf()
                    || timMessage.getRecvFlag() == TIMGroupReceiveMessageOpt.ReceiveNotNotify) {//忽略和自己的会话
                return;
            }
            ChatMessage chatMessage = ChatMessageFactory.createMessage(timMessage, 0);
            if (chatMessage == null) {
                return;
            }
            // The badge is updated before the text is checked, so it still increases when an empty
            // summary stops the notification.
            updateBadge();
            String title = chatMessage.getSender();
            String text;
            // Text elements use the ChatMessage type name; every other element type is summarised
            // by getMessageSummary.
            if (timMessage.getElement(0).getType() == TIMElemType.Text) {
                text = chatMessage.getTypeName();
            } else {
                text = getMessageSummary(timMessage);
            }

            if (StringUtils.isEmpty(text)) {
                return;
            }
            String photoUrl = "";
            if (chatMessage != null) {
                if (chatMessage instanceof ImageMessage) {
                    photoUrl = ((ImageMessage) chatMessage).getThumbPath();
                }
            }
            // A locally cached profile for the peer replaces the sender id with the peer's
            // nickname when that nickname is not empty.
            final OtherUserInfoReqParam otherUserInfoReqParam = OtherUserInfoDb.loadOtherUserParam(timMessage.getConversation().getPeer());
            if (otherUserInfoReqParam != null && !StringUtils.isEmpty(otherUserInfoReqParam.nickname)) {
                title = otherUserInfoReqParam.nickname;
            }
            Log.d(TAG, "recv msg " + text);
            if (!notifyEnabled) {//接收消息详情通知是否开启
                text = "发来一条新消息";
                photoUrl = "";
            }
            // The system notification is posted only while the app is in the background; the popup
            // below is attempted in both cases.
            if (!ForegroundTracker.getInstance().isForeground()) {
                Notification.Builder mBuilder = new Notification.Builder(MiChatApplication.getInstance());
                Intent messageIntent = new Intent(MiChatApplication.getInstance(), HomeActivity.class);
                messageIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Request code 0 and notification id 1 are fixed, so each new message replaces the
                // previous notification instead of stacking.
                PendingIntent pendingIntent = PendingIntent.getActivity(MiChatApplication.getInstance(), 0, messageIntent, 0);
                mBuilder.setContentTitle(title)
                        .setContentText(text)
                        .setContentIntent(pendingIntent)
                        .setTicker(title + ":" + text)
                        .setWhen(System.currentTimeMillis())
                        .setPriority(priorityLevel)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setSmallIcon(R.drawable.app_logo);
                // Android O and later require a channel; createNotificationChannel is called
                // before the id is set on the builder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    SystemUtils.createNotificationChannel("yonghuxiaoxi");
                    mBuilder.setChannelId("yonghuxiaoxi");
                }
                Notification notification = mBuilder.build();
                notification.flags |= Notification.FLAG_AUTO_CANCEL;//自动取消
                notificationManager.notify(1, notification);
            }
            // A cached avatar is passed with isLoadUrl false. When no profile is cached, the
            // avatar is empty and isLoadUrl is true. A profile without an avatar gives an empty
            // avatar and false.
            if (otherUserInfoReqParam != null && !StringUtils.isEmpty(otherUserInfoReqParam.smallheadpho))
                showPopup(title, text, chatMessage.getSender(), photoUrl, otherUserInfoReqParam.smallheadpho, false);
            else if (otherUserInfoReqParam == null) {
                showPopup(title, text, chatMessage.getSender(), photoUrl, "", true);
            } else {
                showPopup(title, text, chatMessage.getSender(), photoUrl, "", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips when a popup is showing, the text repeats the last popup, or any required string is
     * null. An existing view is updated in place; otherwise a new one is created with the
     * application context and this service as its dismiss listener.
     */
    private void showPopup(String title, String text, String sender, String photoUrl, String smallheadpho, boolean isLoadUrl) {
        try {
            if (ChatMessagePopup.isShowing || (lastPopupContent != null && lastPopupContent.equals(text))
                    || text == null || title == null || sender == null) {
                return;
            }
            lastPopupSender = title;
            lastPopupContent = text;
            if (popupView != null) {
                popupView.update(title, text, sender, photoUrl, smallheadpho, isLoadUrl);
            } else {
                popupView = new ChatMessagePopup(getApplication(), title, text, sender, photoUrl, smallheadpho, isLoadUrl);
                popupView.setListener(this);
                popupView.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the launcher badge to callUserCount + 1 through both badge helpers; for example, a
     * count of 3 shows 4.
     */
    void updateBadge() {
        BadgeUtil.setBadgeCount(MiChatApplication.callUserCount + 1);
        BadgeSender.sendBadge(MiChatApplication.getInstance(), MiChatApplication.callUserCount + 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.d(TAG, "onDestroy");
        EventBus.getDefault().unregister(this);
        unregisterEvents();
        // Detaching the listener stops a popup that is still showing from calling onDismiss on the
        // destroyed service.
        if (popupView != null) {
            popupView.setListener(null);
            popupView = null;
        }
    }

    @Override
    public void onDismiss() {
        lastPopupSender = null;
        lastPopupContent = null;
        popupView = null;
    }

    /**
     * Starts this service again unless an app exit is in progress.
     */
    public void restartService() {
        if (!exiting) {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), IMEventService.class);
            DebugLog.d("restartService", "LiveServiceA被杀死，重启...");
            startService(intent);
        }
    }

    /**
     * Binder given to processes that bind here; it reports TAG as the name and always answers
     * alive, and its keep-alive calls do nothing.
     */
    class LiveServiceStub extends IProcessConnection.ProcessConnectionStub {

        @Override
        public String getServerName() throws RemoteException {
            return TAG;
        }

        @Override
        public void startKeepAlive() throws RemoteException {

        }

        @Override
        public void stopKeepAlive() throws RemoteException {

        }

        @Override
        public boolean isAlive() throws RemoteException {
            return true;
        }
    }


    /**
     * Connection to LiveServiceA. On connect it only logs the peer's name. On disconnect it starts
     * LiveServiceA again (as a foreground service on Android O and later) and binds to it with the
     * same connection object, so the pair keep restoring each other.
     */
    class LiveServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            DebugLog.d("onServiceConnected", "bind LiveServiceA");
            try {
                IProcessConnection connection = IProcessConnection.ProcessConnectionStub.asInterface(service);
                Logger.d("local connect to live: " + connection.getServerName());
                Logger.d("IMEventService", "onServiceConnected");
            } catch (RemoteException e) {
                Logger.d("IMEventService", e.getMessage());
                DebugLog.d("onServiceConnected  Exception == ", e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            try {
                // 启动守护进程
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(new Intent(IMEventService.this, LiveServiceA.class));
                } else {
                    startService(new Intent(IMEventService.this, LiveServiceA.class));
                }
                // 绑定守护进程
                bindService(new Intent(IMEventService.this, LiveServiceA.class), liveConnection, BIND_IMPORTANT);
            } catch (Exception e) {
                Logger.d("onServiceDisconnected  Exception == ", e.getMessage());
                DebugLog.d("onServiceDisconnected  Exception == ", e.getMessage());
            }
            DebugLog.d("onServiceDisconnected", "unbind LiveServiceA");
        }
    }
}
